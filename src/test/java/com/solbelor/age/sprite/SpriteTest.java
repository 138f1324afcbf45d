/*
 * Tests Sprite and AnimatedSprite by drawing them into a Canvas that records each drawn bitmap and
 * the last destination rectangle; each draw is one tick. Frames are Animation2 objects pairing a
 * bitmap with a tick count. An Animation takes those frames, a repeat count and a null third
 * argument. Frame timing, repeats and the return to the looping animation therefore show up as
 * exact bitmap lists over a number of draws.
 */
package com.solbelor.age.sprite;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.anim.Animation2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's sprites: frame timing in ticks, the scale, one-shot plays returning to the looping
 * animation, and AnimatedSprite's getState and update hook.
 */
@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
	/**
	 * Three separate 10x20 bitmaps, told apart in the recorded list by identity.
	 */
	private final Bitmap a = bitmap(), b = bitmap(), c = bitmap();
	private final List<Bitmap> drawn = new ArrayList<>();
	private final Rect last = new Rect();
	private final Canvas canvas = new Canvas() {
		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			drawn.add(bitmap);
			last.set(dst);
		}
	};

	private static Bitmap bitmap() {
		return Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
	}

	private static Animation2[] frames(int ticks, Bitmap... bitmaps) {
		Animation2[] frames = new Animation2[bitmaps.length];
		for (int i = 0; i < bitmaps.length; i++) {
			frames[i] = new Animation2(bitmaps[i], ticks);
		}
		return frames;
	}

	/**
	 * Returns a copy so the next call's clear leaves this result intact.
	 */
	private List<Bitmap> draw(Sprite sprite, int times) {
		drawn.clear();
		for (int i = 0; i < times; i++) {
			sprite.draw(canvas);
		}
		return new ArrayList<>(drawn);
	}

	@Test
	public void loopShowsEachFrameItsTicksScaledAtXY() {
		Sprite sprite = new Sprite();
		sprite.setScale(2f, 1.5f);
		sprite.setX(7);
		sprite.setY(9);
		sprite.addAnimation(0, new Animation(frames(2, a, b), 1, null));
		sprite.setAnimation(0);
		// Each frame lasts 2 draws, so 7 draws give a, a, b, b and then the loop starts over.
		assertEquals(List.of(a, a, b, b, a, a, b), draw(sprite, 7));
		// 10x20 scaled by 2 and 1.5 is 20x30, placed at (7, 9), so the rectangle ends at (27, 39).
		assertEquals(new Rect(7, 9, 27, 39), last);
	}

	@Test
	public void oneShotRunsItsRepeatsThenReturnsToTheLoop() {
		Sprite sprite = new Sprite();
		sprite.addAnimation(0, new Animation(frames(1, a), 1, null));
		sprite.addAnimation(1, new Animation(frames(1, b, c), 2, null));
		sprite.addAnimation(2, new Animation(frames(1, c), 1, null));
		sprite.setAnimation(0);
		draw(sprite, 1);
		sprite.playAnimation(1);
		// Two repeats of b, c take 4 draws, after which looping animation 0 shows a again.
		assertEquals(List.of(b, c, b, c, a, a), draw(sprite, 6));

		// A new looping animation set while a play runs waits for the play to end.
		sprite.playAnimation(1);
		draw(sprite, 1);
		sprite.setAnimation(2);
		// The play is one draw in, with b shown, so c, b, c remain before the new looping
		// animation 2 shows c.
		assertEquals(List.of(c, b, c, c), draw(sprite, 4));
	}

	@Test
	public void getStateIsOneWhileAPlayRunsAndUpdateFollowsIt() {
		int[] updates = {0};
		AnimatedSprite sprite = new AnimatedSprite() {
			@Override
			protected void update() {
				updates[0]++;
			}
		};
		sprite.setFrames(frames(1, a));
		assertEquals(0, sprite.getState());
		assertEquals(List.of(a, a), draw(sprite, 2));
		assertEquals(0, updates[0]);

		sprite.play(frames(2, b, c));
		assertEquals(1, sprite.getState());
		// With 2 ticks per frame, b shows twice, then c; the play is still running, so getState
		// stays 1.
		assertEquals(List.of(b, b, c), draw(sprite, 3));
		assertEquals(1, sprite.getState());
		assertEquals(List.of(c, a), draw(sprite, 2));
		assertEquals(0, sprite.getState());
		// update ran once for each of the 4 draws showing play frames (b, b, c, c) and never for
		// loop draws.
		assertEquals(4, updates[0]);
	}
}
