/*
 * Sets up the HUD at 854 by 480 and routes every touch through the static GameButtons or through
 * one Button2. Each handler bumps its own slot in runs, so one array compare checks both what
 * fired and what did not.
 */
package com.solbelor.NinjaRun.hud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.tutorial.Tutorial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Button2 press and release; GameButtons telling a tap from a swipe and routing by level. */
@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
	private static final int DOWN = MotionEvent.ACTION_DOWN, UP = MotionEvent.ACTION_UP,
			MOVE = MotionEvent.ACTION_MOVE;
	/** Runs of: tap, right swipe, left swipe, dart button, resume button, try-again button. */
	private final int[] runs = new int[6];

	private Action counter(final int i) {
		return new Action() {
			@Override
			public void run() {
				runs[i]++;
			}
		};
	}

	/**
	 * y is fixed at 240, inside the test button's 200 to 280 band, so only x decides.
	 */
	private static MotionEvent ev(int action, float x) {
		return MotionEvent.obtain(0, 0, action, x, 240, 0);
	}

	/**
	 * Arguments come in pairs, action then x.
	 */
	private static void touch(int... actionsAndXs) {
		for (int i = 0; i < actionsAndXs.length; i += 2) {
			GameButtons.handleTouch(ev(actionsAndXs[i], actionsAndXs[i + 1]));
		}
	}

	/**
	 * Presses the centre of the given button's bounds.
	 */
	private static void tapAt(Button2 button) {
		for (int action : new int[] { DOWN, UP }) {
			GameButtons.handleTouch(MotionEvent.obtain(0, 0, action, button.bounds.centerX(),
					button.bounds.centerY(), 0));
		}
	}

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		GameAssets.setScreenSize(854, 480);
		GameAssets.loadBitmaps(app);
		Tutorial.init(app);
		GameButtons.init();
		GameButtons.setTapHandler(counter(0));
		GameButtons.setRightSwipeHandler(counter(1));
		GameButtons.setLeftSwipeHandler(counter(2));
		GameButtons.dartButton.setAction(counter(3));
		GameButtons.resumeButton.setAction(counter(4));
		GameButtons.tryAgainButton.setAction(counter(5));
		// Each test starts at level 0, where of the three buttons only the dart button fires.
		GameAssets.level = 0;
	}

	@Test
	public void button2PressesStrictlyInsideAndFiresOnceOnReleaseAnywhere() {
		Button2 button = new Button2(GameAssets.dartUpButton, GameAssets.dartDownButton,
				new Rect(100, 200, 300, 280));
		button.setAction(counter(0));
		// x = 100 lies on the left edge of 100..300, which does not count; 101 does.
		button.onTouchEvent(ev(DOWN, 100));
		assertFalse(button.pressed);
		button.onTouchEvent(ev(UP, 100));
		button.onTouchEvent(ev(DOWN, 101));
		assertTrue(button.pressed);
		Canvas canvas = new Canvas(Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888));
		button.draw(canvas);
		assertTrue(shadowOf(canvas).getDescription().contains("drawable/dart_btdown"));
		// Dragging out of the button keeps it pressed.
		button.onTouchEvent(ev(MOVE, 600));
		assertTrue(button.pressed);
		// The first release fires the action wherever it happens; the second does nothing, so
		// runs[0] ends at 1.
		button.onTouchEvent(ev(UP, 600));
		button.onTouchEvent(ev(UP, 200));
		assertFalse(button.pressed);
		canvas = new Canvas(Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888));
		button.draw(canvas);
		assertTrue(shadowOf(canvas).getDescription().contains("drawable/dart_btup"));
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0, 0 }, runs);
	}

	@Test
	public void aDragOfMoreThan20PxIsASwipeOtherwiseATap() {
		// A drift of exactly 20 px, to 420 or 380, is still a tap; 21 px, to 421 or 379, is a
		// swipe.
		touch(DOWN, 400, UP, 400);
		touch(DOWN, 400, MOVE, 420, UP, 420);
		touch(DOWN, 400, MOVE, 380, UP, 380);
		assertArrayEquals(new int[] { 3, 0, 0, 0, 0, 0 }, runs);
		touch(DOWN, 400, MOVE, 421, UP, 421);
		touch(DOWN, 400, MOVE, 379, UP, 379);
		assertArrayEquals(new int[] { 3, 1, 1, 0, 0, 0 }, runs);
		// back inside the threshold: neither a swipe nor, once lost, a tap
		touch(DOWN, 400, MOVE, 450, MOVE, 410, UP, 410);
		assertArrayEquals(new int[] { 3, 1, 1, 0, 0, 0 }, runs);
		// a tap after a swipe is only a tap
		touch(DOWN, 400, MOVE, 421, UP, 421);
		// The swipe leaves no state behind, so the next plain down and up counts as a tap only.
		touch(DOWN, 400, UP, 400);
		assertArrayEquals(new int[] { 4, 2, 1, 0, 0, 0 }, runs);
	}

	@Test
	public void aButtonPressConsumesTheTouchAndTheLevelPicksTheButtons() {
		// At level 0 the dart press is consumed and fires only the dart action, while the inactive
		// resume button lets its tap through as a plain tap.
		tapAt(GameButtons.dartButton);
		tapAt(GameButtons.resumeButton);
		assertArrayEquals(new int[] { 1, 0, 0, 1, 0, 0 }, runs);
		GameAssets.level = 1;
		tapAt(GameButtons.resumeButton);
		tapAt(GameButtons.dartButton);
		// At level 1 only resume fires; the dart and try-again taps do nothing at all, not even
		// count as taps.
		tapAt(GameButtons.tryAgainButton);
		assertArrayEquals(new int[] { 1, 0, 0, 1, 1, 0 }, runs);
		GameAssets.level = 2;
		tapAt(GameButtons.tryAgainButton);
		tapAt(GameButtons.resumeButton);
		// At level 2 only try again fires.
		assertArrayEquals(new int[] { 1, 0, 0, 1, 1, 1 }, runs);
	}
}
