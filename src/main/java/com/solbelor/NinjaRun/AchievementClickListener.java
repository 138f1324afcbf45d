package com.solbelor.NinjaRun;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solbelor.NinjaRun.audio.SoundEffects;

final class AchievementClickListener implements View.OnClickListener
{
	private Activity activity;
	AchievementClickListener(Activity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		SoundEffects.playSword();
		Intent intent = new Intent(this.activity, AchievementActivity.class);
		// The calling screen is not finished, so back returns to it from achievements.
		this.activity.startActivity(intent);
	}
}
