/*
 * An ordered chain of achievements in which only the item at index is tested. Each update call
 * advances at most one item, so a count that passes several targets unlocks them over successive
 * calls.
 */
package com.solbelor.NinjaRun.achievement;

import java.util.ArrayList;

public final class AchievementGroup
{
	private int index = 0;
	private boolean finished = false;
	private String name = "";
	private ArrayList items = new ArrayList();
	private AchievementListener listener = null;
	// The saved value is the index of the last unlocked item, so tracking starts at the next one
	public AchievementGroup(int index, String name)
	{
		super();
		this.index = index + 1;
		this.name = name;
	}
	public final ArrayList getItems()
	{
		return this.items;
	}
	public final void update(int count)
	{
		// This branch is reached on the call after the last item unlocks, so each group adds to
		// finishedCount exactly once.
		if (this.index == this.items.size() && !this.finished)
		{
			this.finished = true;
			AchievementManager.finishedCount += 1;
		}
		else if (!this.finished)
		{
			Achievement achievement = (Achievement) this.items.get(this.index);
			if (achievement instanceof ProgressAchievement)
			{
				((ProgressAchievement) achievement).progress = count;
			}
			achievement.unlocked = achievement.isComplete();
			if (achievement.unlocked)
			{
				// The index of the item just unlocked is saved before the increment, which is the
				// value the constructor later expects back.
				AchievementManager.saveLater(this.name, this.index);
				if (this.listener != null)
				{
					this.listener.onAchieved(achievement);
				}
				this.index += 1;
			}
		}
	}
	public final void addItem(Achievement achievement)
	{
		this.items.add(achievement);
		// An item whose position is within the restored index is marked as already unlocked. For
		// example, a saved value of 1 gives index 2, so the first two items qualify.
		if (this.items.size() <= this.index)
		{
			achievement.unlocked = true;
		}
	}
	public final void setListener(AchievementListener listener)
	{
		this.listener = listener;
	}
}
