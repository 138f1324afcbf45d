/*
 * Handles the activity's sendMessage codes on the main thread. Code 1 plays a shot sound; code 2
 * ends loading by hiding the text, showing the game view, resuming the loop and setting ready,
 * which lets Back work.
 */
package com.solbelor.NinjaRun;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solbelor.NinjaRun.audio.SoundEffects;

final class LoadingHandler extends Handler {
	private NinjaRunActivity activity;

	LoadingHandler(NinjaRunActivity a) {
		this.activity = a;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			SoundEffects.playShoot();
			break;
		case 2:
			this.activity.loadingText.setVisibility(View.GONE);
			this.activity.gameView.setVisibility(View.VISIBLE);
			this.activity.gameView.getGameLoop().resumeGame();
			this.activity.ready = true;
			break;
		}
	}
}
