/*
 * Action implementation with an empty run body, so calling it changes nothing.
 */
package com.solbelor.NinjaRun.hud;

final class EmptyAction extends Action
{
	@Override
	public final void run()
	{
	}
}
