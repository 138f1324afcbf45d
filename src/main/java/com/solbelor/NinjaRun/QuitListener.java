/*
 * Plays the sword sound, then hands result code 2 to whatever started the given activity and
 * closes it. The listener can be attached to any activity's Quit button.
 */
package com.solbelor.NinjaRun;

import android.app.Activity;
import android.view.View;

import com.solbelor.NinjaRun.audio.SoundEffects;

/**
 * Quit on the game-over and pause screens: leaves as Back on the game-over screen does.
 */
final class QuitListener implements View.OnClickListener
{
	private Activity activity;
	QuitListener(Activity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		SoundEffects.playSword();
		// Result code 2 must be set before finish to reach the caller.
		this.activity.setResult(2);
		this.activity.finish();
	}
}
