/*
 * Action that stores another action and passes each run call on to it.
 */
package com.solbelor.NinjaRun.hud;

final class ForwardAction extends Action
{
	private final Action action;

	ForwardAction(final Action action)
	{
		this.action = action;
	}

	@Override
	public final void run()
	{
		this.action.run();
	}
}
