package com.solbelor.NinjaRun;

import android.content.Intent;
import android.view.View;

import com.solbelor.NinjaRun.audio.SoundEffects;

final class AchievementClickListener implements View.OnClickListener
{
	private StartActivity activity;
	AchievementClickListener(StartActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		SoundEffects.playSword();
		Intent intent = new Intent(this.activity, AchievementActivity.class);
		// The start screen is not finished, so back returns to it from achievements.
		this.activity.startActivity(intent);
	}
}
