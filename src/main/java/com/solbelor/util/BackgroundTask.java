package com.solbelor.util;

/**
 * Work that ScoreUploadTask runs off the UI thread.
 */
public interface BackgroundTask {

	/** Runs on a background thread. */
	void run();

	/** Called on the UI thread when the upload is cancelled. */
	void onCancelled();
}
