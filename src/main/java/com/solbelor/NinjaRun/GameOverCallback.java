package com.solbelor.NinjaRun;

import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.hud.Action;
import com.solbelor.NinjaRun.obj.Score;
import com.solbelor.gamebox.ScoreSubmitter;

/**
 * submitButton action. It plays a sound and asks for a name so the distance can be submitted as an
 * int score.
 */
final class GameOverCallback extends Action {
	private GameLoop owner;

	GameOverCallback(GameLoop loop) {
		this.owner = loop;
	}

	@Override
	public final void run() {
		SoundEffects.playSword();
		ScoreSubmitter submitter = new ScoreSubmitter(this.owner.activity);
		submitter.showNameDialog(this.owner.activity, (int) Score.distance);
	}
}
