/*
 * Each test builds a GameHost for a stage, usually through shown. It then mixes taps and swipes
 * with frames run under a condition, and asserts on static game state (GameAssets, Score,
 * Tutorial, SoundEffects), the drawn frame text, saved preferences and started activities. That
 * state is static and shared, so each test first sets what it depends on, such as the stored best
 * score or runEnded. The gamebox stub server starts once for the whole class.
 */
package com.solbelor.NinjaRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.hud.Button2;
import com.solbelor.NinjaRun.hud.GameButtons;
import com.solbelor.NinjaRun.obj.Ninja;
import com.solbelor.NinjaRun.obj.Obstacle;
import com.solbelor.NinjaRun.obj.Score;
import com.solbelor.NinjaRun.tutorial.Tutorial;
import com.solbelor.util.prefs.PreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game screen: loading, tutorial, run, pause and game-over HUD, on its own view and loop. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	@BeforeClass
	public static void server() throws Exception {
		GameboxStub.start();
	}

	private static void press(GameHost host, Button2 button) {
		// Taps the centre of the button's bounds, down and then up.
		host.tap(button.bounds.centerX(), button.bounds.centerY());
	}

	private static String started(GameHost host) {
		// Takes the next activity started by the game screen; each call consumes one.
		return shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** The view stays hidden until message 2; then its thread draws ground, obstacles, ninja, HUD. */
	@Test
	public void loadingHidesTheViewThenItsThreadDrawsFrames() throws Exception {
		GameHost host = new GameHost(0);
		assertEquals(View.VISIBLE, host.activity.loadingText.getVisibility());
		assertEquals(View.GONE, host.view.getVisibility());
		host.load();
		assertEquals(View.GONE, host.activity.loadingText.getVisibility());
		assertEquals(View.VISIBLE, host.view.getVisibility());
		assertTrue(host.activity.ready);

		host.show();
		// surfaceCreated starts the view's own drawing thread, so frames arrive without calling
		// run. The count is polled with a cap of 5 seconds.
		host.view.surfaceCreated(host);
		long end = System.currentTimeMillis() + 5000;
		while (host.frames < 2 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// After surfaceDestroyed the frame count must not change over 100 ms, which shows that
		// thread has stopped.
		host.view.surfaceDestroyed(host);
		int frames = host.frames;
		Thread.sleep(100);
		assertTrue(frames >= 2);
		assertEquals(frames, host.frames);
		// Every one of these resources must appear in the last frame drawn.
		for (String drawn : new String[] { "drawable/bg scaled", "drawable/bam_mid", "drawable/runningman",
				"drawable/skip1", "drawable/dart_btup", "drawable/pausebt" }) {
			assertTrue(drawn, host.frame.contains(drawn));
		}
	}

	/** Each tutorial input acts and ends its step 50 frames later; step 7 fades into the run. */
	@Test
	public void tutorialStepsFollowEachInputThenTheRealRunStarts() throws Exception {
		GameHost host = GameHost.shown(0);
		Ninja ninja = host.loop.scene.player;
		// start holds the first frame of each tutorial step from 0 to 8, and input holds the frame
		// where steps 1 to 6 got their input; 0 means not yet.
		int[] start = new int[9];
		int[] input = new int[7];
		host.run(700, () -> {
			int step = Tutorial.step;
			int frame = host.frames;
			if (start[step] == 0) {
				start[step] = frame;
			}
			// The frame right after the dart press must draw the dart.
			if (input[3] > 0 && input[3] == frame - 1) {
				assertTrue("dart thrown", host.frame.contains("drawable/weapon"));
			}
			// one input per step, on its first frame; the rope only when falling under a platform
			boolean underPlatform = ninja.grounded && ninja.state == 2;
			if (step == 0 || step > 6 || input[step] > 0 || step == 6 && !underPlatform) {
				// Ends the run once the tutorial gives way to stage 1 with some distance scored;
				// 700 frames is the cap.
				return GameAssets.stage == 1 && Score.distance > 0;
			}
			input[step] = frame;
			switch (step) {
			case 1:
				host.tap(400, 240);
				assertEquals(1, ninja.state);
				break;
			case 2:
				host.tap(400, 240);
				host.tap(400, 240);
				assertEquals(2, ninja.jumpCount);
				break;
			case 3:
				press(host, GameButtons.dartButton);
				break;
			case 4:
				host.swipe(300, 240, 30);
				assertTrue(ninja.isDashing);
				assertEquals(20, Obstacle.scrollSpeed);
				break;
			case 5:
				host.swipe(300, 240, -30);
				assertFalse(ninja.isDashing);
				assertEquals(8, Obstacle.scrollSpeed);
				break;
			default:
				assertTrue("under a platform", host.frame.contains("drawable/fly_bam_mid"));
				host.tap(400, 240);
				assertEquals(4, ninja.state);
			}
			return false;
		});
		for (int step = 1; step <= 6; step++) {
			// Example: an input on frame 120 means the next step must start on frame 170.
			assertEquals("step " + step, input[step] + 50, start[step + 1]);
		}
		// Step 7 lasts exactly 23 frames before step 8 starts.
		assertEquals(start[7] + 23, start[8]);
		assertEquals(1, GameAssets.stage);
		assertEquals(0, GameAssets.level);
	}

	/**
	 * Run: a dashing run scores distance until the floor runs out (or, by chance, enemies take the
	 * last life): the end shows the game-over HUD and stores the new best.
	 */
	@Test
	public void runScoresDistanceAndAFallEndsItInTheHudWithANewBest() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A stored best of 1 is easy for a run to beat. It must be stored before the screen loads
		// it.
		PreferenceUtil.putInt(app, Score.bestScoreKey, 1);
		GameHost host = GameHost.shown(1);
		assertEquals(1, Score.bestScore);
		// The swipe starts a dash before any frame runs.
		host.swipe(300, 240, 30);
		int frames = host.run(400, () -> GameAssets.level == 2);
		Ninja ninja = host.loop.scene.player;
		assertTrue(frames < 400);
		// The run ends either by falling below the screen or by losing the last life.
		assertTrue(ninja.bounds.top > GameAssets.screenHeight || ninja.lives == 0);
		int best = PreferenceUtil.getInt(app, Score.bestScoreKey, 0);
		// The new best must be above the old value of 1 and no higher than the final distance.
		assertTrue(best > 1 && best <= Score.distance);
		assertEquals(best, Score.bestScore);
		assertTrue(host.frame.contains("drawable/b_tryagain1"));
		// The HUD draws the distance text immediately before the best text.
		assertTrue(host.frame.contains("Text: " + (int) Score.distance + "\nText: " + best));
	}

	/** The pause button, Back and the activity pausing show the overlay; its buttons act. */
	@Test
	public void pauseOverlayResumesTogglesSoundAndQuits() throws Exception {
		GameHost host = GameHost.shown(1);
		press(host, GameButtons.pauseButton);
		// Pausing takes effect at once, before any frame runs, and the next frame draws the panel.
		assertEquals(1, GameAssets.level);
		host.run(1, () -> true);
		assertTrue(host.frame.contains("drawable/pausepanel"));
		press(host, GameButtons.resumeButton);
		assertEquals(0, GameAssets.level);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back toggles the overlay: the first press shows it and returns true, and the second
		// hides it.
		assertTrue(host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, GameAssets.level);
		host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(0, GameAssets.level);
		// Pausing and resuming the activity shows the overlay again before the sound and quit
		// presses.
		host.controller.pause().resume();
		assertEquals(1, GameAssets.level);

		press(host, GameButtons.voiceButton);
		assertFalse(SoundEffects.soundEnabled);
		// Each toggle is persisted as soon as it happens.
		assertFalse(PreferenceUtil.getBoolean(host.activity, "NINJIA_SOUND"));
		press(host, GameButtons.voiceButton);
		assertTrue(PreferenceUtil.getBoolean(host.activity, "NINJIA_SOUND"));

		press(host, GameButtons.quitButton);
		assertEquals(StartActivity.class.getName(), started(host));
		assertTrue(host.activity.isFinishing());
	}

	/** An ended run shows the HUD with the stored best, which it keeps; its four buttons act. */
	@Test
	public void gameOverHudButtonsDoTheirActions() throws Exception {
		// A stored best of 100000 is far beyond one frame of running, so the HUD must show the
		// stored value unchanged.
		PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), Score.bestScoreKey, 100000);
		GameHost host = GameHost.shown(1);
		// Setting runEnded alone makes the next frame switch to the game-over HUD at level 2.
		GameAssets.runEnded = true;
		host.run(1, () -> true);
		assertEquals(2, GameAssets.level);
		assertTrue(host.frame.contains("Text: 100000"));
		assertEquals(100000, Score.bestScore);

		press(host, GameButtons.achievementButton);
		assertEquals(AchievementActivity.class.getName(), started(host));
		press(host, GameButtons.submitButton);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		press(host, GameButtons.tryAgainButton);
		// Try again resets both level and distance to 0.
		assertEquals(0, GameAssets.level);
		assertEquals(0, (int) Score.distance);

		// Ends the run again so the game-over HUD, with its quit button, shows once more.
		GameAssets.runEnded = true;
		host.run(1, () -> true);
		press(host, GameButtons.quitDialogButton);
		assertEquals(StartActivity.class.getName(), started(host));
		assertTrue(host.activity.isFinishing());
	}
}
