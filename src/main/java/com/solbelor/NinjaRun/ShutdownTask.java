/*
 * Runs its teardown on the AsyncTask worker thread instead of the caller's thread. doInBackground
 * publishes no progress and returns no result.
 */
package com.solbelor.NinjaRun;

import android.os.AsyncTask;

import com.solbelor.age.anim.Reporter;
import com.solbelor.age.bitmap.BitmapManager;

/**
 * Background teardown that recycles all bitmaps, then calls Reporter.release.
 */
final class ShutdownTask extends AsyncTask<Object, Object, Void>
{
	private NinjaRunActivity activity;
	ShutdownTask(NinjaRunActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	protected final Void doInBackground(final Object... args)
	{
		BitmapManager.recycleAll();
		Reporter.release();
		return null;
	}
}
