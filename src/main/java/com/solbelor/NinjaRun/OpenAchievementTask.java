/*
 * HUD action that plays the sword sound and opens AchievementActivity over the game activity,
 * which is left running.
 */
package com.solbelor.NinjaRun;

import android.content.Intent;

import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.hud.Action;

final class OpenAchievementTask extends Action
{
	private GameLoop game;
	OpenAchievementTask(GameLoop game)
	{
		super();
		this.game = game;
	}
	@Override
	public final void run()
	{
		SoundEffects.playSword();
		Intent intent = new Intent(this.game.activity, AchievementActivity.class);
		this.game.activity.startActivity(intent);
	}
}
