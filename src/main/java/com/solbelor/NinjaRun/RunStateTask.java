package com.solbelor.NinjaRun;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.tutorial.Tutorial;
import com.solbelor.NinjaRun.hud.Action;

final class RunStateTask extends Action
{
	private GameLoop game;
	RunStateTask(GameLoop game)
	{
		super();
		this.game = game;
	}
	@Override
	public final void run()
	{
		// Throws a dart first; on stage 0, tutorial step 3 then calls onDartThrown.
		this.game.scene.player.throwDart();
		if (GameAssets.stage == 0 && Tutorial.step == 3)
		{
			Tutorial.onDartThrown();
		}
	}
}
