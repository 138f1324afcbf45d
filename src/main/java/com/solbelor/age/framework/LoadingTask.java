/*
 * Calls the loading activity's load method on an AsyncTask background thread, so loading work
 * stays off the UI thread.
 */
package com.solbelor.age.framework;

import android.os.AsyncTask;

final class LoadingTask extends AsyncTask<Void, Void, Void> {

    private AbsLoadingActivity activity;

    LoadingTask(AbsLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        activity.load();
        return null;
    }

}
