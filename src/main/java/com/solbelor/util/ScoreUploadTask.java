/*
 * upload starts the AsyncTask, doInBackground runs the task on a worker thread, and a cancel is
 * routed to the task's onCancelled on the UI thread.
 */
package com.solbelor.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs a BackgroundTask's run() on a background thread and hands a cancellation to its
 * onCancelled().
 */
public final class ScoreUploadTask extends AsyncTask<Void, Void, Void> {
	private BackgroundTask task;

	/**
	 * The context and the kind of upload (0 for a score) are what callers pass; the upload
	 * itself needs only the task.
	 */
	public ScoreUploadTask(Context context, BackgroundTask task, byte kind) {
		super();
		this.task = task;
	}

	public final void upload() {
		// An AsyncTask runs only once: calling upload a second time on the same object throws
		// IllegalStateException.
		execute();
	}

	@Override
	protected final Void doInBackground(final Void... args) {
		this.task.run();
		return null;
	}

	@Override
	protected final void onCancelled() {
		this.task.onCancelled();
	}
}
