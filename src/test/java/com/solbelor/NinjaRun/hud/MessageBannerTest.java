/*
 * Drives MessageBanner through a whole show against a Canvas that records each bitmap's top edge
 * and each text. The update-then-draw loop stops at the first draw that adds no bitmap, so the
 * recorded list holds exactly the frames in which the banner was visible. That list is then
 * compared in full with the rise, hold and sink path.
 */
package com.solbelor.NinjaRun.hud;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.solbelor.NinjaRun.achievement.Achievement;
import com.solbelor.NinjaRun.assets.GameAssets;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The achievement banner rises from the screen bottom, holds, sinks back and goes.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBannerTest {
	/**
	 * Top edges of drawn bitmaps in draw order, one entry per visible frame of the banner.
	 */
	private final List<Integer> ys = new ArrayList<>();
	private final List<String> texts = new ArrayList<>();
	private final Canvas canvas = new Canvas() {
		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			ys.add((int) top);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}
	};

	@Test
	public void risesItsLineHeightHoldsAHundredUpdatesThenSinksAndEnds() {
		GameAssets.setScreenSize(854, 480);
		GameAssets.loadBitmaps(RuntimeEnvironment.getApplication());
		MessageBanner banner = new MessageBanner(RuntimeEnvironment.getApplication());
		// A banner with nothing shown draws nothing, which is the same signal the loop below uses
		// to detect the end.
		banner.draw(canvas);
		assertEquals(0, ys.size());

		Achievement achievement = new Achievement() {
			@Override
			public boolean isComplete() {
				return true;
			}
		};
		achievement.title = "Runner";
		banner.show(achievement);
		// The 1000 cap only keeps a banner that never ends from hanging the test; the expected
		// path is 81 + 100 + 81 = 262 drawn frames.
		for (int i = 0; i < 1000; i++) {
			banner.update();
			int drawn = ys.size();
			banner.draw(canvas);
			if (ys.size() == drawn) {
				break;
			}
		}

		// A 40 px icon: a line of 80 px, risen past 480 - 80 to 399.
		List<Integer> expected = new ArrayList<>();
		for (int y = 479; y >= 399; y--) {
			expected.add(y);
		}
		for (int i = 0; i < 100; i++) {
			expected.add(399);
		}
		// Sinking starts one below the held 399 and includes 480, the screen height, as the last
		// drawn position before the empty draw.
		for (int y = 400; y <= 480; y++) {
			expected.add(y);
		}
		assertEquals(expected, ys);
		assertEquals("Runner", texts.get(0));
	}
}
