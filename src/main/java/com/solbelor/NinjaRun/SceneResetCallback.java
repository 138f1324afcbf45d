package com.solbelor.NinjaRun;

import com.solbelor.NinjaRun.hud.Action;
import com.solbelor.NinjaRun.hud.GameButtons;

/**
 * quitButton forwards to quitDialogButton, so both buttons run ExitToStartTask.
 */
final class SceneResetCallback extends Action {
	private GameLoop owner;

	SceneResetCallback(GameLoop loop) {
		this.owner = loop;
	}

	@Override
	public final void run() {
		GameButtons.quitDialogButton.onClick();
	}
}
