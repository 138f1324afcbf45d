package com.solbelor.NinjaRun;

import com.solbelor.NinjaRun.hud.Action;
import com.solbelor.NinjaRun.hud.GameButtons;

/**
 * modeButtonRight forwards to itemButtonRight, so both buttons run ExitToStartTask.
 */
final class SceneResetCallback extends Action {
	private GameLoop owner;

	SceneResetCallback(GameLoop loop) {
		this.owner = loop;
	}

	@Override
	public final void run() {
		GameButtons.itemButtonRight.onClick();
	}
}
