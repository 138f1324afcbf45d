package com.solbelor.NinjaRun.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbelor.NinjaRun.assets.GameAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ObstacleManager.checkHit against the starting floor (x 0, top 200): landing, the side block and
 * falling off the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ObstacleManagerTest {
	private ObstacleManager manager;
	private Ninja player;

	@Before
	public void setUp() {
		NinjaTest.loadAssets();
		manager = new ObstacleManager(null);
		player = manager.player;
	}

	@Test
	public void fallingNinjaLandsOnTheFloorAndFallsWhenItLeaves() {
		assertEquals(2, player.state);
		player.setY(120);
		assertTrue(manager.checkHit());
		assertEquals(0, player.state);
		// Snapped 10 px into the top: 200 - 98 + 10.
		assertEquals(112, player.bounds.top);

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
		for (boolean dash : new boolean[] { false, true }) {
			if (dash) {
				player.startDash();
			}
			// Right edge at 5, 15 px or less from the floor's left edge, bottom below its top.
			player.setX(5 - GameAssets.playerFrameWidth);
			player.setY(200);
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
		player.setY(GameAssets.screenHeight - 10);
		assertFalse(manager.checkHit());
		assertFalse(GameAssets.isPaused);
		player.setY(GameAssets.screenHeight + 1);
		assertFalse(manager.checkHit());
		assertTrue(GameAssets.isPaused);
	}
}
