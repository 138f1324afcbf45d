/*
 * Retries loading scores: hides the retry button, shows the loading text and spinner, then starts
 * a new HighScoreLoadTask for the HighScore activity.
 */
package com.solbelor.gamebox;

import android.view.View;

import com.solbelor.NinjaRun.R;

final class RefreshClickListener implements View.OnClickListener {
    RefreshClickListener(final HighScore highScore) {
        this.highScore = highScore;
    }

    @Override
    public final void onClick(final View view) {
        this.highScore.retryButton.setVisibility(View.GONE);
        this.highScore.loadingText.setText(R.string.gamebox_loading);
        this.highScore.progressBar.setVisibility(View.VISIBLE);
        // Each click starts a separate task.
        new HighScoreLoadTask(this.highScore).execute(new Void[] { null });
    }

    private HighScore highScore;
}
