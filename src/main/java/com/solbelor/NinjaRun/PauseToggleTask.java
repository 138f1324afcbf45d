/*
 * HUD pause button handler. It plays the sword sound, then either resumes the game or opens the
 * pause menu, depending on GameAssets.level.
 */
package com.solbelor.NinjaRun;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.audio.MusicPlayer;
import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.hud.Action;

final class PauseToggleTask extends Action
{
	private GameLoop game;
	PauseToggleTask(GameLoop game)
	{
		super();
		this.game = game;
	}
	@Override
	public final void run()
	{
		SoundEffects.playSword();
		// Level 1 is reset to 0 before resumeGame, and background music restarts only when sound
		// is enabled.
		if (GameAssets.level == 1)
		{
			GameAssets.level = 0;
			this.game.resumeGame();
			if (SoundEffects.soundEnabled)
			{
				MusicPlayer.playBackground();
			}
		}
		else
		{
			// Any other level goes through openPauseMenu.
			this.game.openPauseMenu();
		}
	}
}
