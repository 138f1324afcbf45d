/*
 * Closes the GameBox activity when the attached view is clicked, by calling finish on the instance
 * passed in.
 */
package com.solbelor.gamebox;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    FinishClickListener(final GameBox gameBox) {
        this.gameBox = gameBox;
    }

    @Override
    public final void onClick(final View view) {
        this.gameBox.finish();
    }

    private GameBox gameBox;
}
