/*
 * Holds a numeric state that the render loop's pause and tick calls move along; a tick in state 1
 * exits the game.
 */
package com.solbelor.age.framework.lifecycle;

import com.solbelor.age.framework.AbsGameActivity;

/**
 * Activity controller abstraction with four states.
 */
public abstract class ActivityController {
    private AbsGameActivity activity;
    private int state;

    public ActivityController(AbsGameActivity activity) {
        this.activity = activity;
    }

    public final void resetState() {
        state = 3;
    }

    public final void advanceState() {
        // Traced: 2 and 3 swap on each tick, 4 moves to 1, and the initial 0 stays until
        // resetState sets 3.
        switch (state) {
        case 2:
            state = 3;
            break;
        case 3:
            state = 2;
            break;
        case 4:
            state = 1;
            break;
        case 1:
            activity.exitGame();
            break;
        default:
            break;
        }
    }
}
