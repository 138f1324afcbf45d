/*
 * Start-screen Play handler that launches NinjaRunActivity and finishes the start screen, so back
 * does not return to it.
 */
package com.solbelor.NinjaRun;

import android.content.Intent;
import android.view.View;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.audio.SoundEffects;

final class PlayClickListener implements View.OnClickListener
{
	private StartActivity activity;
	PlayClickListener(StartActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		SoundEffects.playSword();
		// Stage 0 is the stage on which the tutorial-step checks in the state tasks run.
		GameAssets.stage = 0;
		Intent intent = new Intent(this.activity, NinjaRunActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
