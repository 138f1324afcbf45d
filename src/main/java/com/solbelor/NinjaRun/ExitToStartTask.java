/*
 * HUD action that leaves a game for the start screen: it plays the sword sound, sets activity
 * result 2, calls restartGame, launches StartActivity and finishes the game activity.
 */
package com.solbelor.NinjaRun;

import android.content.Intent;

import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.hud.Action;

final class ExitToStartTask extends Action
{
	private GameLoop game;
	ExitToStartTask(GameLoop game)
	{
		super();
		this.game = game;
	}
	@Override
	public final void run()
	{
		SoundEffects.playSword();
		NinjaRunActivity activity = this.game.activity;
		// The result is set before finish so it is in place when the activity closes.
		activity.setResult(2);
		activity.restartGame();
		Intent intent = new Intent(activity, StartActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
