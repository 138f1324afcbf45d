/*
 * AsyncTask whose background step only calls the start activity's releaseResources, keeping that
 * work off the calling thread.
 */
package com.solbelor.NinjaRun;

import android.os.AsyncTask;

final class StartLoadTask extends AsyncTask<Object, Object, Void>
{
	private StartActivity activity;
	StartLoadTask(StartActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	protected final Void doInBackground(final Object... args)
	{
		this.activity.releaseResources();
		return null;
	}
}
