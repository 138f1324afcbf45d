/*
 * Action whose run method does nothing; Button2 starts with one of these.
 */
package com.solbelor.NinjaRun.hud;

final class ButtonIdleAction extends Action
{
	private Button2 button;
	ButtonIdleAction(Button2 button)
	{
		this.button = button;
	}
	@Override
	public final void run()
	{
	}
}
