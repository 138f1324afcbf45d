/*
 * Background load for the game screen: doInBackground loads the bitmaps with the application
 * context, resets the asset counters, and only then sends message 2 to the activity.
 */
package com.solbelor.NinjaRun;

import android.os.AsyncTask;

import com.solbelor.NinjaRun.assets.GameAssets;

final class GameLoadTask extends AsyncTask<Object, Object, Void>
{
	private NinjaRunActivity activity;
	GameLoadTask(NinjaRunActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	protected final Void doInBackground(final Object... args)
	{
		GameAssets.loadBitmaps(this.activity.getApplicationContext());
		GameAssets.resetCounters();
		this.activity.sendMessage(2);
		return null;
	}
}
