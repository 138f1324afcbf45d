/*
 * Pages the high-score list back by eight entries and reloads it.
 */
package com.solbelor.gamebox;

import android.view.View;

final class DecrementClickListener implements View.OnClickListener {
    DecrementClickListener(final HighScore highScore) {
        this.highScore = highScore;
    }

    @Override
    public final void onClick(final View view) {
        this.highScore.offset -= 8;
        // Clamping means an offset of 5 goes to 0, not -3.
        if (this.highScore.offset < 0) {
            this.highScore.offset = 0;
        }
        this.highScore.reload();
    }

    private HighScore highScore;
}
