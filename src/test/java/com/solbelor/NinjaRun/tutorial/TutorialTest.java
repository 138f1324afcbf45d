/*
 * Runs Tutorial's static step machine by calling Tutorial.update an exact number of times and
 * firing its input callbacks, checking the step after each count. setUp reinitialises Tutorial and
 * GameButtons and sets level 0 every time because their state is static and would otherwise carry
 * over. The second test routes touches through GameButtons to show that the skip button takes the
 * touch before the tap handler can.
 */
package com.solbelor.NinjaRun.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.hud.Action;
import com.solbelor.NinjaRun.hud.GameButtons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tutorial's step machine (50 updates after each step's input) and its skip button. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		GameAssets.setScreenSize(854, 480);
		GameAssets.loadBitmaps(app);
		Tutorial.init(app);
		GameButtons.init();
		GameAssets.level = 0;
	}

	private static void update(int times) {
		for (int i = 0; i < times; i++) {
			Tutorial.update();
		}
	}

	@Test
	public void eachStepEnds50UpdatesAfterItsFirstInputAndStep7EndsTraining() {
		// Step 0 needs no input and ends on its 50th update.
		update(49);
		assertEquals(0, Tutorial.step);
		update(1);
		assertEquals(1, Tutorial.step);
		Runnable[] inputs = { Tutorial::onJumped, Tutorial::onDoubleJumped, Tutorial::onDartThrown,
				Tutorial::onDashStarted, Tutorial::onDashStopped, Tutorial::onRopeAttached };
		// Idle updates before a step's first input do not count, and a second input 20 updates
		// later does not restart the count: 20 + 29 updates after the first input keep the step,
		// and the 50th advances it.
		for (int step = 1; step <= 6; step++) {
			update(80);
			assertEquals(step, Tutorial.step);
			inputs[step - 1].run();
			update(20);
			inputs[step - 1].run();
			update(29);
			assertEquals(step, Tutorial.step);
			update(1);
			assertEquals(step + 1, Tutorial.step);
		}
		// Step 7 needs no input and ends on its 23rd update, moving to step 8 and ending the run.
		update(22);
		assertEquals(7, Tutorial.step);
		assertFalse(GameAssets.runEnded);
		update(1);
		assertEquals(8, Tutorial.step);
		assertTrue(GameAssets.runEnded);
	}

	@Test
	public void skipButtonGoesToTheClosingFadeAndConsumesTheTouch() {
		final int[] taps = { 0 };
		GameButtons.setTapHandler(new Action() {
			@Override
			public void run() {
				taps[0]++;
			}
		});
		update(50);
		// The bounds are copied because the skip press empties Tutorial.skipButton.bounds.
		Rect skip = new Rect(Tutorial.skipButton.bounds);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A down and up at the button's centre jump to step 7 without reaching the tap
			// handler.
			GameButtons.handleTouch(MotionEvent.obtain(0, 0, action, skip.centerX(), skip.centerY(), 0));
		}
		assertEquals(7, Tutorial.step);
		assertEquals(0, taps[0]);
		assertTrue(Tutorial.skipButton.bounds.isEmpty());
		// Reached by skipping, step 7 still runs the same 23 updates before the run ends.
		update(22);
		assertFalse(GameAssets.runEnded);
		update(1);
		assertEquals(8, Tutorial.step);
		assertTrue(GameAssets.runEnded);
	}
}
