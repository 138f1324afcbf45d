/*
 * HUD action that plays the sword sound and then calls the game's resetGame.
 */
package com.solbelor.NinjaRun;

import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.hud.Action;

final class ResumeTask extends Action
{
	private GameLoop game;
	ResumeTask(GameLoop game)
	{
		super();
		this.game = game;
	}
	@Override
	public final void run()
	{
		SoundEffects.playSword();
		this.game.resetGame();
	}
}
