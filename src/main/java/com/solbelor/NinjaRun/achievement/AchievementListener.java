/*
 * Callback that AchievementGroup calls with each achievement it unlocks.
 */
package com.solbelor.NinjaRun.achievement;

public interface AchievementListener
{
	public void onAchieved(Achievement achievement);
}
