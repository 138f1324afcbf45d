/*
 * Each click plays the sword sound and inverts SoundEffects.soundEnabled. It then changes the
 * pause activity's voiceButton background to match and persists the result, so a later launch
 * reads it back.
 */
package com.solbelor.NinjaRun;

import android.view.View;

import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.util.prefs.PreferenceUtil;

/**
 * Flips soundEnabled and swaps the pause screen's sound button to match (voice1 on, voice2 off).
 * The new value is stored under NINJIA_SOUND.
 */
final class VoiceToggleListener implements View.OnClickListener
{
	private PauseActivity activity;
	VoiceToggleListener(PauseActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		SoundEffects.playSword();
		if (SoundEffects.soundEnabled)
		{
			this.activity.voiceButton.setBackgroundResource(R.drawable.voice2);
			SoundEffects.soundEnabled = false;
		}
		else
		{
			this.activity.voiceButton.setBackgroundResource(R.drawable.voice1);
			SoundEffects.soundEnabled = true;
		}
		// The value is stored after the flip and committed at once, so the saved value always
		// equals the new switch state.
		PreferenceUtil.putBoolean(this.activity, "NINJIA_SOUND",
				SoundEffects.soundEnabled);
	}
}
