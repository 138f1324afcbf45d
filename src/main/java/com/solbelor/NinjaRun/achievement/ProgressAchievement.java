/*
 * Completes once progress reaches or exceeds target. A target of 0 is therefore already complete
 * while progress is 0.
 */
package com.solbelor.NinjaRun.achievement;

public final class ProgressAchievement extends Achievement
{
	public int progress = 0;
	public int target = 0;
	@Override
	public final boolean isComplete()
	{
		boolean complete = false;
		if (this.progress >= this.target)
		{
			complete = true;
		}
		return complete;
	}
}
