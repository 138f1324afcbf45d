/*
 * Action holding a button and another action; its run only calls that other action's run method.
 */
package com.solbelor.NinjaRun.hud;

final class ChainedAction extends Action
{
    private Button2 button;
    
    private final Action action;
    
    ChainedAction(Button2 button,
            final Action action)
    {
        this.button = button;
        this.action = action;
    }
    
    @Override
    public final void run()
    {
        this.action.run();
    }
}
