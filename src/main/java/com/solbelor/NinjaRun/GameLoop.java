/*
 * Runs the game on its own thread, at most one frame every 40 ms. GameAssets.level picks the mode:
 * 0 plays, 1 shows the pause overlay over a frozen scene, and 2 shows the end screen after a run
 * ends at stage 1. initialize builds the scene, banner and HUD and binds each button and gesture
 * to a task holding this loop, and handleTouch ignores input until then. run keeps looping only
 * while the running flag is set; resetGame and resumeGame set it and pauseGame clears it.
 */
package com.solbelor.NinjaRun;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.NinjaRun.achievement.AchievementManager;
import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.audio.MusicPlayer;
import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.hud.GameButtons;
import com.solbelor.NinjaRun.hud.MessageBanner;
import com.solbelor.NinjaRun.obj.Ground;
import com.solbelor.NinjaRun.obj.ObstacleManager;
import com.solbelor.NinjaRun.obj.Score;
import com.solbelor.NinjaRun.tutorial.Tutorial;
import com.solbelor.util.prefs.PreferenceUtil;

public final class GameLoop implements Runnable {
	private boolean running;
	ObstacleManager scene;
	MessageBanner banner;
	NinjaRunActivity activity;
	private SurfaceHolder holder;
	/**
	 * Cleared first, so touches are dropped while initialize rebinds the buttons.
	 */
	private boolean initialized = false;

	public GameLoop(SurfaceHolder surfaceHolder, Context context) {
		this.holder = surfaceHolder;
		this.activity = ((NinjaRunActivity) context);
	}

	public final void initialize() {
		this.initialized = false;
		this.scene = new ObstacleManager(this.activity);
		this.banner = new MessageBanner(this.activity.getApplicationContext());

		GameButtons.init();
		Score.init(this.activity.getApplicationContext());
		Tutorial.init(this.activity.getApplicationContext());

		// resetGame uses scene and banner, so it must run after they are created.
		resetGame();
		AchievementManager.setListener(new AchievementBridge(this));

		GameButtons.dartButton.setAction(new RunStateTask(this));
		GameButtons.setTapHandler(new PlayStateTask(this));
		GameButtons.setRightSwipeHandler(new JumpStateTask(this));
		GameButtons.setLeftSwipeHandler(new UpdateCallback(this));
		GameButtons.pauseButton.setAction(new PauseToggleTask(this));
		GameButtons.tryAgainButton.setAction(new ResumeTask(this));
		GameButtons.quitDialogButton.setAction(new ExitToStartTask(this));
		GameButtons.achievementButton.setAction(new OpenAchievementTask(this));
		GameButtons.submitButton.setAction(new GameOverCallback(this));
		GameButtons.resumeButton.setAction(new SceneUpdateCallback(this));
		GameButtons.voiceButton.setAction(new SoundToggleCallback(this));
		GameButtons.quitButton.setAction(new SceneResetCallback(this));

		this.initialized = true;
	}

	public final boolean handleTouch(MotionEvent event) {
		if (this.initialized) {
			GameButtons.handleTouch(event);
		}
		return true;
	}

	public final void resetGame() {
		this.scene.restart();
		this.banner.reset();
		GameAssets.runEnded = false;
		GameAssets.resetCounters();
		MusicPlayer.playBackground();
		GameAssets.level = 0;
		this.running = true;
	}

	public final void pauseGame() {
		this.running = false;
	}

	/**
	 * Acts only from level 0: it sets the voice button image from the stored NINJIA_SOUND flag and
	 * moves to level 1. From level 2 nothing changes except the music pause.
	 */
	public final void openPauseMenu() {
		if (GameAssets.level == 0) {
			if (PreferenceUtil.getBoolean(this.activity, "NINJIA_SOUND")) {
				GameButtons.voiceButton.setImages(
						GameAssets.voiceOneButton, GameAssets.voiceOneButton);
			}
			else
			{
				GameButtons.voiceButton.setImages(
						GameAssets.voiceTwoButton, GameAssets.voiceTwoButton);
			}
			GameAssets.level = 1;
		}
		if (SoundEffects.soundEnabled)
			MusicPlayer.pauseAll();
	}

	/**
	 * Only sets the flag. It neither restarts a thread whose run has already returned nor changes
	 * the level, so a paused game stays on the overlay.
	 */
	public final void resumeGame() {
		this.running = true;
	}

	public final void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		long frameStart = System.currentTimeMillis();

		// Example: a frame starting at 1000 ms that does 15 ms of work spins until 1040 before the
		// next starts, so frames run at most 25 per second; a frame taking 60 ms is followed at
		// once.
		while (this.running) {
			// busy-wait until 40 ms have passed since the previous frame
			long now = System.currentTimeMillis();
			long nextFrame = frameStart + 40;
			while (nextFrame > now) {
				now = System.currentTimeMillis();
			}
			frameStart = now;
			synchronized (this.holder) {
				switch (GameAssets.level) {
				case 0:
					this.scene.checkHit();
					this.scene.updateGroundContact();
					this.scene.resolveCollisions();
					
					// At stage 1 the run-ended flag ends the game: it moves to level 2 and saves the
					// best score if it was beaten. In the tutorial it just restarts.
					if (GameAssets.runEnded) {
						if (GameAssets.stage == 1) {
							GameAssets.level = 2;
							MusicPlayer.pauseAll();
							// The preference is written before the in-memory best, and the int
							// cast drops any fraction.
							if (Score.distance > Score.bestScore) {
								PreferenceUtil.putInt(this.activity,
										Score.bestScoreKey,
										(int) Score.distance);
								Score.bestScore = (int) Score.distance;
							}
						} else {
							resetGame();
						}
						// This is checked at either stage. Once the tutorial has reached step 8,
						// the game switches to stage 1 and frees the tutorial images, so later
						// frames skip Tutorial.update and draw.
						if (Tutorial.step == 8) {
							GameAssets.stage = 1;
							Tutorial.recycleBitmaps();
						}
					}
					// These still run in the frame where level just became 2, since the case has
					// no early exit.
					this.scene.update();
					Ground.scroll();
					if (GameAssets.stage == 0) {
						Tutorial.update();
					}
					if (GameAssets.stage == 1) {
						AchievementManager.updateProgress(GameAssets.platformJumps,
								GameAssets.dashDistance, GameAssets.totalKills,
								GameAssets.totalJumps, GameAssets.distance);
						this.banner.update();
					}
					break;
				}
				Canvas canvas = this.holder.lockCanvas();
				// Level is read again, so a change made during update, such as 0 to 2, is drawn in
				// this same frame.
				switch (GameAssets.level) {
				case 0:
					Ground.draw(canvas);
					this.scene.draw(canvas);
					if (GameAssets.stage == 1) {
						this.banner.draw(canvas);
					}
					if (GameAssets.stage == 0) {
						Tutorial.draw(canvas);
					}
					GameButtons.drawButtons(canvas);
					break;
				case 1:
					Ground.draw(canvas);
					this.scene.draw(canvas);
					GameButtons.drawOverlay(canvas);
					break;
				case 2:
					GameButtons.drawGameHud(canvas);
					break;
				}

				this.holder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
