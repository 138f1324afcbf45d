/*
 * Start-screen click handler that opens an external page through ACTION_VIEW after the sword sound
 * plays.
 */
package com.solbelor.NinjaRun;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.util.FeatureFlags;

final class MarketClickListener implements View.OnClickListener
{
	private StartActivity activity;
	MarketClickListener(StartActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		SoundEffects.playSword();
		// When FeatureFlags.marketEnabled is set the URI is a store search; otherwise it is a web
		// page. The start screen is not finished either way.
		Uri uri = FeatureFlags.marketEnabled ? Uri.parse("market://search?q=pub:\"Example Studio\"") : Uri.parse("http://www.studio.example/product.html");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.activity.startActivity(intent);
	}
}
