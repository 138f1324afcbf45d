/*
 * Base type for an unlockable entry; subclasses decide completion through isComplete.
 */
package com.solbelor.NinjaRun.achievement;

public abstract class Achievement
{
	public String title;
	public String description;
	public boolean unlocked = false;
	public abstract boolean isComplete();
}
