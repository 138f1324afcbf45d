/*
 * Plays the sword sound and closes the pause screen it was built with. No result code is set here.
 */
package com.solbelor.NinjaRun;

import android.view.View;

import com.solbelor.NinjaRun.audio.SoundEffects;

final class ResumeListener implements View.OnClickListener
{
	private PauseActivity activity;
	ResumeListener(PauseActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		SoundEffects.playSword();
		// Closing the pause screen uncovers the game below it.
		this.activity.finish();
	}
}
