package com.solbelor.NinjaRun;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.hud.Action;
import com.solbelor.NinjaRun.hud.GameButtons;
import com.solbelor.util.prefs.PreferenceUtil;

/**
 * Flips soundEnabled and swaps the button image to match. The new value is stored under
 * NINJIA_SOUND, which GameLoop.openPauseMenu reads.
 */
final class SoundToggleCallback extends Action {
	private GameLoop owner;

	SoundToggleCallback(GameLoop loop) {
		this.owner = loop;
	}

	@Override
	public final void run() {
		SoundEffects.playSword();
		if (SoundEffects.soundEnabled) {
			GameButtons.voiceButton.setImages(GameAssets.voiceTwoButton,
					GameAssets.voiceTwoButton);
			SoundEffects.soundEnabled = false;
		} else {
			GameButtons.voiceButton.setImages(GameAssets.voiceOneButton,
					GameAssets.voiceOneButton);
			SoundEffects.soundEnabled = true;
		}
		PreferenceUtil.putBoolean(this.owner.activity, "NINJIA_SOUND",
				SoundEffects.soundEnabled);
	}
}
