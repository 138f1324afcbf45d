/*
 * Drives ObstacleManager.checkHit with the manager's own Ninja, placed by hand against the
 * starting floor after NinjaTest.loadAssets resets the shared static state. Each case sets a
 * position, calls checkHit once and reads its return together with the ninja's state and pause
 * flag, Obstacle.scrollSpeed and GameAssets.runEnded. The last test draws an Obstacle into a
 * Canvas that records only the sword bar's destination rectangles. It compares them with the
 * obstacle's private bar fields, read by reflection.
 */
package com.solbelor.NinjaRun.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.NinjaRun.assets.GameAssets;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * ObstacleManager.checkHit against the starting floor (x 0, top 200): landing, the side block and
 * falling off the screen; then an obstacle's sword bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ObstacleManagerTest {
	private ObstacleManager manager;
	private Ninja player;

	@Before
	public void setUp() {
		NinjaTest.loadAssets();
		// The manager is built with a null argument and owns its player, so the tests move
		// manager.player rather than a separate Ninja.
		manager = new ObstacleManager(null);
		player = manager.player;
	}

	@Test
	public void fallingNinjaLandsOnTheFloorAndFallsWhenItLeaves() {
		// A new ninja is falling (state 2); at y 120 its bottom at 218 is past the floor top at
		// 200, so checkHit reports contact and lands it in state 0.
		assertEquals(2, player.state);
		player.setY(120);
		assertTrue(manager.checkHit());
		assertEquals(0, player.state);
		// Snapped 10 px into the top: 200 - 98 + 10.
		assertEquals(112, player.bounds.top);

		// At y 0 the bottom is at 98, clear of the floor, so the ninja is falling again.
		player.setY(0);
		assertFalse(manager.checkHit());
		assertEquals(2, player.state);

		// Only a falling ninja lands; a jumping one goes on rising.
		player.jump();
		player.setY(120);
		assertTrue(manager.checkHit());
		assertEquals(1, player.state);
	}

	@Test
	public void sideBlockStopsScrollingUntilFreeThenResumesAtItsSpeed() {
		// The block must stop scrolling whether or not a dash is on, and freeing the ninja must
		// restore that case's speed: 20 with a dash, the default 8 without.
		for (boolean dash : new boolean[] { false, true }) {
			if (dash) {
				player.startDash();
			}
			// Right edge at 5, 15 px or less from the floor's left edge, bottom below its top.
			player.setX(5 - GameAssets.playerFrameWidth);
			player.setY(200);
			// At y 200 the bottom lies below the floor top, so this is a side contact rather than
			// a landing.
			assertTrue(manager.checkHit());
			assertTrue(player.paused);
			assertEquals(0, Obstacle.scrollSpeed);

			player.setY(0);
			assertFalse(manager.checkHit());
			assertFalse(player.paused);
			assertEquals(dash ? 20 : Obstacle.defaultSpeed, Obstacle.scrollSpeed);
		}
	}

	@Test
	public void droppingBelowTheScreenEndsTheRun() {
		// A top at screenHeight - 10 still reaches the screen and the run goes on; a top at
		// screenHeight + 1 returns false and ends the run.
		player.setY(GameAssets.screenHeight - 10);
		assertFalse(manager.checkHit());
		assertFalse(GameAssets.runEnded);
		player.setY(GameAssets.screenHeight + 1);
		assertFalse(manager.checkHit());
		assertTrue(GameAssets.runEnded);
	}

	/** Far on in stage 1 the bar fits even the narrowest obstacle, and is drawn where it hits. */
	@Test
	public void swordBarFitsItsObstacleAndIsDrawnWhereItHits() {
		// Set before any obstacle is activated so all 400 activations see the same distance.
		Score.distance = 25000;
		Obstacle obstacle = new Obstacle();
		final List<Rect> drawn = new ArrayList<>();
		Canvas canvas = new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				if (bitmap == GameAssets.daoWeapon) {
					drawn.add(new Rect(dst));
				}
			}
		};
		int bars = 0;
		// Only some activations get a bar, so 400 tries are made and the final assertion requires
		// at least one bar to have been checked.
		for (int i = 0; i < 400; i++) {
			obstacle.reset();
			obstacle.activate();
			if (!(Boolean) ReflectionHelpers.getField(obstacle, "barActive")) {
				continue;
			}
			bars++;
			obstacle.update();
			drawn.clear();
			obstacle.draw(canvas);
			// The bar may be drawn in several pieces; the first piece's left must be barLeft and
			// the last piece's right barRight.
			assertEquals((int) ReflectionHelpers.getField(obstacle, "barLeft"), drawn.get(0).left);
			assertEquals((int) ReflectionHelpers.getField(obstacle, "barRight"),
					drawn.get(drawn.size() - 1).right);
		}
		assertTrue(bars > 0);
	}
}
