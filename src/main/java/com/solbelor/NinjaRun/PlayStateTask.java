package com.solbelor.NinjaRun;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.tutorial.Tutorial;
import com.solbelor.NinjaRun.hud.Action;

final class PlayStateTask extends Action
{
	private GameLoop game;
	PlayStateTask(GameLoop game)
	{
		super();
		this.game = game;
	}
	@Override
	public final void run()
	{
		// Paused in phase 2: pause handling runs, and on stage 0 tutorial step 6 is torn down.
		if (this.game.scene.state.paused && this.game.scene.state.phase == 2)
		{
			this.game.scene.state.pauseIfNeeded();
			if (GameAssets.stage == 0 && Tutorial.step == 6)
			{
				Tutorial.onDestroy();
			}
		}
		else if (!this.game.scene.state.paused && this.game.scene.state.running && this.game.scene.state.phase != 4)
		{
			// Frames advance only while unpaused, running and not in phase 4.
			this.game.scene.state.updateFrame();
			// Tutorial steps only advance on the first stage
			if (GameAssets.stage == 0)
			{
				if (Tutorial.step == 1)
				{
					Tutorial.dismiss();
				}
				if (Tutorial.step == 2)
				{
					if (this.game.scene.state.subPhase == 2)
					{
						// Step 2 waits until subPhase reaches 2.
						Tutorial.onEnter();
					}
				}
			}
		}
	}
}
