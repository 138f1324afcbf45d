/*
 * Pages the high-score list forward by eight entries and reloads it; no upper bound is applied
 * here.
 */
package com.solbelor.gamebox;

import android.view.View;

final class IncrementClickListener implements View.OnClickListener {
    IncrementClickListener(final HighScore highScore) {
        this.highScore = highScore;
    }

    @Override
    public final void onClick(final View view) {
        this.highScore.offset += 8;
        this.highScore.reload();
    }

    private HighScore highScore;
}
