package com.solbelor.gamebox;

import android.os.Handler;
import android.os.Message;

final class HighScoreHandler extends Handler {
    HighScoreHandler(final HighScore highScore) {
        this.highScore = highScore;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // A what of 1 carries a ScoreMessage in obj for a loaded page, and 2 means failure.
        // Other codes are ignored.
        switch (msg.what) {
        case 2:
            this.highScore.showConnectionError();
            break;
        case 1:
            this.highScore.showScores((ScoreMessage) msg.obj);
            break;
        }
    }

    private HighScore highScore;
}
