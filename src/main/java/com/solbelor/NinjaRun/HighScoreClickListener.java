/*
 * Start-screen click handler that plays the sword sound and opens the HighScore screen. The start
 * activity stays open beneath it.
 */
package com.solbelor.NinjaRun;

import android.content.Intent;
import android.view.View;

import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.gamebox.HighScore;

final class HighScoreClickListener implements View.OnClickListener
{
	private StartActivity activity;
	HighScoreClickListener(StartActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		SoundEffects.playSword();
		Intent intent = new Intent(this.activity, HighScore.class);
		// The app's package name travels as the "package_name" extra, so the HighScore screen
		// receives the calling package.
		intent.putExtra("package_name", this.activity.getPackageName());
		this.activity.startActivity(intent);
	}
}
