package com.solbelor.NinjaRun;

import com.solbelor.NinjaRun.achievement.Achievement;
import com.solbelor.NinjaRun.achievement.AchievementListener;

/**
 * Shows each unlocked achievement through the game banner as groups report it.
 */
final class AchievementBridge implements AchievementListener
{
	private GameLoop game;
	AchievementBridge(GameLoop game)
	{
		super();
		this.game = game;
	}
	@Override
	public final void onAchieved(Achievement achievement)
	{
		this.game.banner.show(achievement);
	}
}
