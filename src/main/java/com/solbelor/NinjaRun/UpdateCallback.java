package com.solbelor.NinjaRun;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.hud.Action;
import com.solbelor.NinjaRun.tutorial.Tutorial;

/**
 * Left-swipe handler. It ends the player's dash and, in the tutorial (stage 0), resumes the
 * tutorial at step 5.
 */
final class UpdateCallback extends Action {
	private GameLoop owner;

	UpdateCallback(GameLoop loop) {
		this.owner = loop;
	}

	@Override
	public final void run() {
		this.owner.scene.player.stopDash();
		if (GameAssets.stage == 0 && Tutorial.step == 5) {
			Tutorial.onDashStopped();
		}
	}
}
