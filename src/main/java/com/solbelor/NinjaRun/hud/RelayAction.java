package com.solbelor.NinjaRun.hud;

/**
 * Passes run straight to the wrapped action. A null action throws on run.
 */
final class RelayAction extends Action
{
	private final Action action;

	RelayAction(final Action action)
	{
		this.action = action;
	}

	@Override
	public final void run()
	{
		this.action.run();
	}
}
