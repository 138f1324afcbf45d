/*
 * Plays the sword sound, starts a new game screen with no extras, and closes the game-over screen,
 * so a fresh run takes its place.
 */
package com.solbelor.NinjaRun;

import android.content.Intent;
import android.view.View;

import com.solbelor.NinjaRun.audio.SoundEffects;

final class TryAgainListener implements View.OnClickListener
{
	private OverActivity activity;
	TryAgainListener(OverActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		SoundEffects.playSword();
		Intent intent = new Intent(this.activity, NinjaRunActivity.class);
		this.activity.startActivity(intent);
		// Finished, so pressing back in the new game does not return to the game-over screen.
		this.activity.finish();
	}
}
