/*
 * Defines the single parameterless run callback that Button2 and tutorial actions implement.
 */
package com.solbelor.NinjaRun.hud;

public abstract class Action
{
	public abstract void run();
}
