package com.solbelor.NinjaRun;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.tutorial.Tutorial;
import com.solbelor.NinjaRun.hud.Action;

final class JumpStateTask extends Action
{
	private GameLoop game;
	JumpStateTask(GameLoop game)
	{
		super();
		this.game = game;
	}
	@Override
	public final void run()
	{
		// Starts a dash; on stage 0, tutorial step 4 then gets onDashStarted.
		this.game.scene.player.startDash();
		if (GameAssets.stage == 0 && Tutorial.step == 4)
		{
			Tutorial.onDashStarted();
		}
	}
}
