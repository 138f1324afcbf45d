/*
 * Hosts GameLoop on a separate thread driven by surface callbacks. Creation starts a thread when
 * none is alive, and a size change initializes the loop only while GameAssets.isGameOver is set.
 * Destruction or stopGame pauses the loop and waits for its thread, and touches go straight to the
 * loop.
 */
package com.solbelor.NinjaRun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solbelor.NinjaRun.assets.GameAssets;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private Thread gameThread;
	private GameLoop gameLoop;
	private Context context;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		setFocusable(true);
		setKeepScreenOn(true);
		gameLoop = new GameLoop(holder, this.context);
		// Set so the first surfaceChanged initializes the loop; clearing it there keeps later size
		// changes from resetting the game.
		GameAssets.isGameOver = true;
	}

	public final GameLoop getGameLoop() {
		return gameLoop;
	}

	public final void stopGame() {
		boolean retry = true;
		gameLoop.pauseGame();
		while (retry) {
			try {
				if (gameThread != null) {
					gameThread.join();
				}
				retry = false;
			} catch (InterruptedException e) {
				// an interrupt ends the wait without retrying
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gameLoop.handleTouch(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (GameAssets.isGameOver) {
			GameAssets.setScreenSize(width, height);
			gameLoop.initialize();
			GameAssets.isGameOver = false;
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A finished Java thread cannot be restarted, so a new one wraps the same loop.
		if (gameThread == null || !gameThread.isAlive()) {
			gameThread = new Thread(gameLoop);
			gameThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		// The surface must not be drawn to after this returns, so the loop is stopped and its
		// thread joined first.
		gameLoop.pauseGame();
		while (retry) {
			try {
				gameThread.join();
				retry = false;
			} catch (InterruptedException e) {
				// an interrupt ends the wait without retrying
				break;
			}
		}
	}
}
