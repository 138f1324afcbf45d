/*
 * Plays the sword sound and opens the gamebox name dialog for the current run's distance. The
 * game-over activity is passed both to the submitter and to its dialog.
 */
package com.solbelor.NinjaRun;

import android.view.View;

import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.obj.Score;
import com.solbelor.gamebox.ScoreSubmitter;

/**
 * Asks for a name and submits the distance as an int score; results go to the screen's handler.
 */
final class SubmitListener implements View.OnClickListener
{
	private OverActivity activity;
	SubmitListener(OverActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		SoundEffects.playSword();
		ScoreSubmitter submitter = new ScoreSubmitter(this.activity);
		// The cast drops the fraction, so a distance of 123.9 is submitted as 123.
		submitter.showNameDialog(this.activity, (int) Score.distance);
	}
}
