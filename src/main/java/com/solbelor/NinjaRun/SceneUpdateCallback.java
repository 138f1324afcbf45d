package com.solbelor.NinjaRun;

import com.solbelor.NinjaRun.hud.Action;
import com.solbelor.NinjaRun.hud.GameButtons;

/**
 * resumeButton forwards to pauseButton, so both buttons run PauseToggleTask.
 */
final class SceneUpdateCallback extends Action {
	private GameLoop owner;

	SceneUpdateCallback(GameLoop loop) {
		this.owner = loop;
	}

	@Override
	public final void run() {
		GameButtons.pauseButton.onClick();
	}
}
