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
		// Falling (state 2) under a bamboo platform attaches the rope; on stage 0 step 6 is done.
		if (this.game.scene.player.grounded && this.game.scene.player.state == 2)
		{
			this.game.scene.player.attachRope();
			if (GameAssets.stage == 0 && Tutorial.step == 6)
			{
				Tutorial.onRopeAttached();
			}
		}
		else if (!this.game.scene.player.grounded && this.game.scene.player.active && this.game.scene.player.state != 4)
		{
			// Jumps only when not under or near a platform and not on the rope (state 4).
			this.game.scene.player.jump();
			// Tutorial steps only advance on the first stage
			if (GameAssets.stage == 0)
			{
				if (Tutorial.step == 1)
				{
					Tutorial.onJumped();
				}
				if (Tutorial.step == 2)
				{
					if (this.game.scene.player.jumpCount == 2)
					{
						// Step 2 waits until jumpCount reaches 2 (a double jump).
						Tutorial.onDoubleJumped();
					}
				}
			}
		}
	}
}
