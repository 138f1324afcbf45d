/*
 * Pins Rope's drawn geometry to exact pixels by recording where each rope piece and the front
 * sprite are drawn, as x,y strings. The rope is sized from the ninja's right edge to x 312,
 * attached and drawn. After the ninja moves it is updated and drawn again, so both the first
 * spacing and its recomputation in update are checked. The game screen's class must be initialised
 * first because the spacing is computed by native code.
 */
package com.solbelor.NinjaRun.obj;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.solbelor.NinjaRun.assets.GameAssets;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rope's geometry, whose spacing the native library feelingtouchninjiarun computes each frame.
 */
@RunWith(RobolectricTestRunner.class)
public class RopeTest {
	/**
	 * Rope pieces in draw order, cleared before each draw so the count is per frame.
	 */
	private final List<String> pieces = new ArrayList<>();
	/**
	 * Only the latest front-sprite position is kept, one per frame.
	 */
	private String front;
	private final Canvas canvas = new Canvas() {
		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			String at = (int) left + "," + (int) top;
			if (bitmap == GameAssets.ropeSprite) {
				pieces.add(at);
			} else if (bitmap == GameAssets.ropeFrontSprite) {
				front = at;
			}
		}
	};

	private void draw(Rope rope) {
		pieces.clear();
		rope.draw(canvas);
	}

	@Test
	public void piecesSpreadFromTheNinjaToTheScrollingEnd() throws Exception {
		// The game screen's class loads the library, as it does in the game.
		Class.forName("com.solbelor.NinjaRun.NinjaRunActivity", true, getClass().getClassLoader());
		NinjaTest.loadAssets();
		Ninja ninja = new Ninja(null);
		ninja.setY(297);
		Rope rope = new Rope();
		// The ninja's right edge is 112 here; the rope's end starts at x 312.
		rope.setLength(ninja.bounds.right, 312);

		// From (112, 297) to the end at x 312, y 17: 28 segments, 27 pieces 7 px apart and 10 px
		// above each other.
		rope.attachTo(ninja);
		draw(rope);
		assertEquals(27, pieces.size());
		assertEquals(List.of("112,287", "119,277"), pieces.subList(0, 2));
		assertEquals("294,27", pieces.get(26));
		// The front sprite is drawn 20 px left of the end's x, at 292, on the end's y of 17.
		assertEquals("292,17", front);

		// The end scrolls 8 px left and the ninja swings up to y 250: (304 - 112 - 10) / 27 = 6
		// across, (250 - 17 - 10) / 27 - 10 = -2 extra up.
		ninja.setY(250);
		// update reads the ninja's new position; with the end scrolled from 312 to 304, the front
		// moves to 284.
		rope.update(ninja);
		draw(rope);
		assertEquals(27, pieces.size());
		assertEquals(List.of("112,240", "118,232"), pieces.subList(0, 2));
		assertEquals("268,32", pieces.get(26));
		assertEquals("284,17", front);
	}
}
