/*
 * The constructor routes AsyncTasks into a paused executor and builds the activity. load then runs
 * that queued work and drains the main looper. show plants this holder into the GameLoop and
 * reports an 854x480 surface. These calls must come in that order before run. run drives the loop
 * on the calling thread: each frame locks a fresh bitmap canvas from here and posts it back. The
 * post records what was drawn and pauses the loop once the frame limit or the condition is
 * reached, which ends run.
 */
package com.solbelor.NinjaRun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solbelor.NinjaRun.achievement.AchievementManager;
import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.audio.SoundEffects;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test host of the game screen: starts NinjaRunActivity after what the start screen sets up, and
 * does the display's part for its GameView: a surface whose canvas draws on a bitmap, the surface
 * callbacks, and frames of the view's own GameLoop, run on the calling thread until a condition
 * holds (each ends with unlockCanvasAndPost, which then calls pauseGame).
 */
final class GameHost extends ShadowSurfaceView.FakeSurfaceHolder {
	final ActivityController<NinjaRunActivity> controller;
	final NinjaRunActivity activity;
	final GameView view;
	final GameLoop loop;
	private final PausedExecutorService executor = new PausedExecutorService();
	/** What the last frame drew (bitmaps, then texts, as the legacy canvas records them). */
	volatile String frame;
	/**
	 * Only ever grows. It is written by whichever thread draws and read by the test thread, so it
	 * is volatile.
	 */
	volatile int frames;
	private int limit;
	/**
	 * Stays null until the first run, so frames drawn by the view's own thread never pause the
	 * loop.
	 */
	private BooleanSupplier until;

	/**
	 * Creates the game screen for a stage; GameLoadTask waits for {@link #load()}. Audio is left
	 * as other tests left it (the jobs here do not rest on it), with the sound switch on.
	 */
	GameHost(int stage) {
		// Must come before the activity is built, so that GameLoadTask queues on the paused
		// executor instead of running at once.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Application app = RuntimeEnvironment.getApplication();
		AchievementManager.load(app);
		SoundEffects.soundEnabled = true;
		GameAssets.stage = stage;
		controller = Robolectric.buildActivity(NinjaRunActivity.class).setup();
		activity = controller.get();
		view = activity.gameView;
		loop = view.getGameLoop();
	}

	/** Loaded game screen with its surface shown: the loop is initialized. */
	static GameHost shown(int stage) throws Exception {
		GameHost host = new GameHost(stage);
		host.load();
		host.show();
		return host;
	}

	/** Runs the background tasks and delivers their messages. */
	void load() {
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands the view's loop this surface and reports its size, as the display does. */
	void show() throws Exception {
		Field holder = GameLoop.class.getDeclaredField("holder");
		holder.setAccessible(true);
		// Reflection replaces the loop's private holder, so lockCanvas and unlockCanvasAndPost
		// reach this host rather than a real surface.
		holder.set(loop, this);
		// The same size as the bitmap that lockCanvas creates.
		view.surfaceChanged(this, 0, 854, 480);
	}

	/** Runs frames until the condition holds after one, at most max; returns the frames run. */
	int run(int max, BooleanSupplier condition) {
		int start = frames;
		// Example: with 10 frames already drawn and max 5, the limit is 15, so at most 5 more
		// frames run.
		limit = start + max;
		until = condition;
		loop.resumeGame();
		// Returns only after a post calls pauseGame. resumeGame first undoes the pause left by the
		// previous run.
		loop.run();
		return frames - start;
	}

	/** A touch of the game view at (x, y), as GameView.onTouchEvent receives it. */
	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Down at x, a move of dx, up. */
	void swipe(float x, float y, float dx) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + dx, y);
		touch(MotionEvent.ACTION_UP, x + dx, y);
	}

	@Override
	public Canvas lockCanvas() {
		// A new bitmap for each frame, so each shadow canvas describes a single frame.
		return new Canvas(Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888));
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		ShadowCanvas drawn = shadowOf(canvas);
		StringBuilder texts = new StringBuilder(drawn.getDescription());
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			texts.append("\nText: ").append(drawn.getDrawnTextEvent(i).text);
		}
		frame = texts.toString();
		frames++;
		// The limit is tested first, so the condition is not evaluated on the frame that reaches
		// the limit.
		if (until != null && (frames >= limit || until.getAsBoolean())) {
			loop.pauseGame();
		}
	}
}
