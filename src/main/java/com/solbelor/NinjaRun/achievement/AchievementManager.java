/*
 * Static registry of the game's achievement groups. load must run first: it reads each group's
 * saved last-unlocked index from preferences and builds six groups of ProgressAchievements with
 * ascending targets. After that, setListener attaches one listener to every group, and
 * updateProgress feeds the current counts to each group. Unlocks are only queued through
 * saveLater; they reach preferences when saveAll runs. All state is static and shared by every
 * caller.
 */
package com.solbelor.NinjaRun.achievement;

import android.content.Context;

import com.solbelor.NinjaRun.R;
import com.solbelor.util.StringUtil;
import com.solbelor.util.prefs.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class AchievementManager
{
	/**
	 * Each group increments this once, when its index runs past its last item. updateProgress
	 * compares it with 5 to decide whether the finish-all group is checked.
	 */
	public static int finishedCount = 0;
	/**
	 * Makes load build the groups only on its first call; later calls keep the existing groups.
	 */
	private static boolean loaded = false;
	/**
	 * Group id, boxed as Integer, mapped to its AchievementGroup; the ids are listed above
	 * updateProgress.
	 */
	private static HashMap groups = new HashMap();
	/**
	 * Preference key mapped to the latest unlocked index. A second unlock in the same group before
	 * saveAll overwrites the first, so only the newest index is written.
	 */
	private static HashMap pendingSaves = new HashMap();
	/**
	 * These six fields hold each group's saved last-unlocked index as read by load, or -1 when
	 * nothing is stored, which makes the group start at its first item.
	 */
	private static int platformJumpCount = -1;
	private static int highSpeedRunCount = -1;
	private static int totalKillCount = -1;
	private static int totalJumpCount = -1;
	private static int totalRunCount = -1;
	private static int finishAllCount = -1;
	/**
	 * The target is passed as the format argument to the description string. For example, target
	 * 30 with the total-kill description text yields a description containing 30.
	 */
	private static final ProgressAchievement createAchievement(int target, int title, int desc, Context context)
	{
		ProgressAchievement achievement = new ProgressAchievement();
		achievement.target = target;
		achievement.title = context.getString(title);
		achievement.description = StringUtil.format(context.getString(desc), Integer.valueOf(achievement.target));
		return achievement;
	}
	private static final Achievement createPlatformJump(int target, int title, Context context)
	{
		return AchievementManager.createAchievement(target, title, R.string.achi_title_platform_jump_desc, context);
	}
	private static final Achievement createHighSpeedRun(int target, int title, Context context)
	{
		return AchievementManager.createAchievement(target, title, R.string.achi_title_high_speed_run_desc, context);
	}
	private static final Achievement createTotalKill(int target, int title, Context context)
	{
		return AchievementManager.createAchievement(target, title, R.string.achi_title_total_kill_desc, context);
	}
	private static final Achievement createTotalJump(int target, int title, Context context)
	{
		return AchievementManager.createAchievement(target, title, R.string.achi_title_total_jump_desc, context);
	}
	private static final Achievement createTotalRun(int target, int title, Context context)
	{
		return AchievementManager.createAchievement(target, title, R.string.achi_title_total_run_desc, context);
	}
	/**
	 * Returns a new list holding the items of every loaded group, in the order the HashMap's key
	 * iteration yields the groups.
	 */
	public static final ArrayList getAllAchievements()
	{
		ArrayList arr = new ArrayList();
		Iterator it = groups.keySet().iterator();
		while (true)
		{
			if (!it.hasNext())
			{
				break;
			}
			else
			{
				int id = ((Integer) it.next()).intValue();
				arr.addAll(((AchievementGroup) groups.get(Integer.valueOf(id))).getItems());
			}
		}
		return arr;
	}
	// Group ids: 2 platform jump, 3 high speed run, 4 total kill, 6 total jump, 5 total run, 7 finish all
	public static final void updateProgress(int platformJump, int highSpeedRun, int totalKill, int totalJump, int totalRun)
	{
		((AchievementGroup) groups.get(2)).update(platformJump);
		((AchievementGroup) groups.get(3)).update(highSpeedRun);
		((AchievementGroup) groups.get(4)).update(totalKill);
		((AchievementGroup) groups.get(6)).update(totalJump);
		((AchievementGroup) groups.get(5)).update(totalRun);
		// The finish-all group is checked only while exactly five groups are finished. Its single
		// item (target 5) unlocks on one call with progress 5; on the next call its index equals
		// its size, so it finishes and finishedCount becomes 6. After that this check is false and
		// the group is no longer updated.
		if (finishedCount == 5)
		{
			((AchievementGroup) groups.get(7)).update(finishedCount);
		}
	}
	/**
	 * Each group key is used twice: once to read the saved index and once as the group name that
	 * saveLater stores under. The reads and the saves therefore share the same preference entries.
	 */
	public static final void load(Context context)
	{
		if (!loaded)
		{
			platformJumpCount = PreferenceUtil.getInt(context, "platfrom_jump", -1);
			highSpeedRunCount = PreferenceUtil.getInt(context, "high_speed_run", -1);
			totalKillCount = PreferenceUtil.getInt(context, "total_kill", -1);
			totalJumpCount = PreferenceUtil.getInt(context, "total_jump", -1);
			totalRunCount = PreferenceUtil.getInt(context, "total_run", -1);
			finishAllCount = PreferenceUtil.getInt(context, "finish_all", -1);
			// Groups must be constructed before their items are added, because addItem compares
			// each position against the index the constructor set. A saved value of 1 here starts
			// tracking at the third item, whose target is 4.
			AchievementGroup platformJumpGroup = new AchievementGroup(platformJumpCount, "platfrom_jump");
			platformJumpGroup.addItem(AchievementManager.createPlatformJump(2, R.string.achi_title_platform_jump_1, context));
			platformJumpGroup.addItem(AchievementManager.createPlatformJump(3, R.string.achi_title_platform_jump_2, context));
			platformJumpGroup.addItem(AchievementManager.createPlatformJump(4, R.string.achi_title_platform_jump_3, context));
			groups.put(2, platformJumpGroup);
			AchievementGroup highSpeedRunGroup = new AchievementGroup(highSpeedRunCount, "high_speed_run");
			highSpeedRunGroup.addItem(AchievementManager.createHighSpeedRun(1000, R.string.achi_title_high_speed_run_1, context));
			highSpeedRunGroup.addItem(AchievementManager.createHighSpeedRun(3000, R.string.achi_title_high_speed_run_2, context));
			highSpeedRunGroup.addItem(AchievementManager.createHighSpeedRun(8000, R.string.achi_title_high_speed_run_3, context));
			highSpeedRunGroup.addItem(AchievementManager.createHighSpeedRun(15000, R.string.achi_title_high_speed_run_4, context));
			groups.put(3, highSpeedRunGroup);
			AchievementGroup totalKillGroup = new AchievementGroup(totalKillCount, "total_kill");
			totalKillGroup.addItem(AchievementManager.createTotalKill(30, R.string.achi_title_total_kill_1, context));
			totalKillGroup.addItem(AchievementManager.createTotalKill(100, R.string.achi_title_total_kill_2, context));
			totalKillGroup.addItem(AchievementManager.createTotalKill(200, R.string.achi_title_total_kill_3, context));
			groups.put(4, totalKillGroup);
			AchievementGroup totalJumpGroup = new AchievementGroup(totalJumpCount, "total_jump");
			totalJumpGroup.addItem(AchievementManager.createTotalJump(30, R.string.achi_title_total_jump_1, context));
			totalJumpGroup.addItem(AchievementManager.createTotalJump(80, R.string.achi_title_total_jump_2, context));
			totalJumpGroup.addItem(AchievementManager.createTotalJump(150, R.string.achi_title_total_jump_3, context));
			groups.put(6, totalJumpGroup);
			AchievementGroup totalRunGroup = new AchievementGroup(totalRunCount, "total_run");
			totalRunGroup.addItem(AchievementManager.createTotalRun(3000, R.string.achi_title_total_run_1, context));
			totalRunGroup.addItem(AchievementManager.createTotalRun(9000, R.string.achi_title_total_run_2, context));
			totalRunGroup.addItem(AchievementManager.createTotalRun(12000, R.string.achi_title_total_run_3, context));
			totalRunGroup.addItem(AchievementManager.createTotalRun(20000, R.string.achi_title_total_run_4, context));
			groups.put(5, totalRunGroup);
			AchievementGroup finishAllGroup = new AchievementGroup(finishAllCount, "finish_all");
			finishAllGroup.addItem(AchievementManager.createAchievement(5, R.string.achi_title_super_ninjia, R.string.achi_title_super_ninjia_desc, context));
			groups.put(7, finishAllGroup);
			// This is set only after all six groups are registered.
			loaded = true;
		}
	}
	/**
	 * Only groups already registered by load receive the listener, so this call must come after
	 * load.
	 */
	public static final void setListener(AchievementListener listener)
	{
		Iterator it = groups.keySet().iterator();
		while (true)
		{
			if (!it.hasNext())
			{
				break;
			}
			else
			{
				int id = ((Integer) it.next()).intValue();
				((AchievementGroup) groups.get(Integer.valueOf(id))).setListener(listener);
			}
		}
	}
	/**
	 * Defers the write: only the in-memory map changes here.
	 */
	public static final void saveLater(String key, int value)
	{
		pendingSaves.put(key, Integer.valueOf(value));
	}
	/**
	 * Writes each pending key with PreferenceUtil.putInt and then clears the map. An unlock
	 * therefore persists only if this runs after it; with nothing pending, no write happens.
	 */
	public static final void saveAll(Context context)
	{
		if (pendingSaves.size() > 0)
		{
			for (Iterator it = pendingSaves.keySet().iterator(); it.hasNext(); )
			{
				String key = (String) it.next();
				PreferenceUtil.putInt(context, key, ((Integer) pendingSaves.get(key)).intValue());
			}
			pendingSaves.clear();
		}
	}
}
