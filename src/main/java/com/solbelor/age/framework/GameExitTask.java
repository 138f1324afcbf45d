package com.solbelor.age.framework;

import android.os.AsyncTask;

import com.solbelor.age.bitmap.BitmapManager;
import com.solbelor.age.anim.Reporter;

/**
 * Task to clean the game when exit, release the bitmap , clean the resources
 * and so on.
 */
final class GameExitTask extends AsyncTask<Void, Integer, Void> {

    private AbsGameActivity activity;

    GameExitTask(AbsGameActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // Recycle the games bitmaps
        BitmapManager.recycleAll();
        Reporter.release();
        // Clean the fields
        this.activity.activityController = null;
        this.activity.gameView = null;
        this.activity.screenConfig = null;
        return null;
    }
}
