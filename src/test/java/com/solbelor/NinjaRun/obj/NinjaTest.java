/*
 * Exercises Ninja's collision, pickup and shuriken rules against the static game state in
 * GameAssets, Obstacle, Ground and Hazard, which setUp resets before every test through loadAssets
 * and Hazard.init. Ninja and enemies are placed by their top-left corners, and time is counted in
 * calls, because invincibility advances on each collision check and the change to dart on each
 * update. ObstacleManagerTest and RopeTest reuse loadAssets for the same reset.
 */
package com.solbelor.NinjaRun.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.solbelor.NinjaRun.assets.GameAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ninja's rules: hits by obstacles and enemies, invincibility after a hit, lives (cap 5), and
 * three shurikens starting the change to dart, with the speed it ends at.
 */
@RunWith(RobolectricTestRunner.class)
public class NinjaTest {
	private Ninja ninja;

	/**
	 * Loads the game's assets for an 854x480 screen (scale 1) with the ground window at its
	 * start, stage 1 at the default speed.
	 */
	static void loadAssets() {
		// Static state outlives each test, so every value the rules read is set again here: ground
		// bounds, screen size, stage and both speeds.
		Ground.bounds = null;
		GameAssets.setScreenSize(854, 480);
		GameAssets.loadBitmaps(RuntimeEnvironment.getApplication());
		GameAssets.stage = 1;
		// Current and default speed are both 8, so a stopped scroll (0) and the dash speed (20)
		// stand apart from the normal one.
		Obstacle.scrollSpeed = Obstacle.defaultSpeed = 8;
		Ground.updateSpeed();
	}

	@Before
	public void setUp() {
		loadAssets();
		// Hazard's static state is reset before each test so shuriken and pickup flags from an
		// earlier test do not carry over.
		Hazard.init();
		ninja = new Ninja(null);
		// Box (40, 100) - (112, 198).
		ninja.setY(100);
	}

	private Enemy enemyAt(int x) {
		Enemy enemy = new Enemy(new Obstacle());
		// Box (x, 100) - (x + 60, 200), trimmed by 16 px on each side.
		enemy.setX(x);
		enemy.setY(100);
		return enemy;
	}

	/**
	 * Each round spawns the shuriken, marks it active and collects it; the assertion proves
	 * collection consumed it, so count means real pickups.
	 */
	private void collectShurikens(int count) {
		for (int i = 0; i < count; i++) {
			Hazard.shuriken.spawn(60);
			Hazard.shurikenActive = true;
			ninja.collectShuriken();
			assertFalse(Hazard.shurikenActive);
		}
	}

	@Test
	public void hitsCostALifeThenInvincibilityLastsAHundredChecks() {
		// graze begins 10 px above the ninja's bottom at 198 and costs no life, while hit overlaps
		// it by 48 px and does.
		Rect graze = new Rect(100, 188, 200, 300);
		Rect hit = new Rect(100, 150, 200, 300);
		Enemy far = enemyAt(400);
		ninja.collideWithObstacle(graze);
		assertEquals(3, ninja.lives);
		ninja.collideWithObstacle(hit);
		assertEquals(2, ninja.lives);
		// Obstacle and enemy checks count down the same timer.
		for (int i = 1; i <= 99; i++) {
			if (i % 2 == 0) {
				ninja.collideWithEnemy(far);
			} else {
				ninja.collideWithObstacle(hit);
			}
			assertEquals(2, ninja.lives);
		}
		// The 99 checks above, alternating kinds, all stayed protected; this obstacle check is the
		// 100th since the hit and costs a life.
		ninja.collideWithObstacle(hit);
		assertEquals(1, ninja.lives);
		// These 99 grazes only run the timer down again, so the enemy touch below lands just as
		// invincibility ends.
		for (int i = 0; i < 99; i++) {
			ninja.collideWithObstacle(graze);
		}
		assertFalse(GameAssets.runEnded);
		// An enemy at x 60, trimmed to 76..104, still overlaps the ninja's 40..112, so the last
		// life goes and runEnded is set.
		ninja.collideWithEnemy(enemyAt(60));
		assertEquals(0, ninja.lives);
		assertTrue(GameAssets.runEnded);
	}

	@Test
	public void lifePickupsAddOneUpToFive() {
		// From 3 lives each coin placed over the ninja adds one up to 5; at 5 the coin is still
		// consumed but adds nothing.
		for (int lives : new int[] { 4, 5, 5 }) {
			Hazard.active = true;
			Hazard.bounds.set(60, 120, 100, 180);
			ninja.collectCoin();
			assertFalse(Hazard.active);
			assertEquals(lives, ninja.lives);
		}
	}

	@Test
	public void thirdShurikenSinceAHitStartsTheChangeThatKillsEnemies() {
		collectShurikens(2);
		// This hit drops the two shurikens already collected, so two more leave the ninja falling
		// (state 2) and only the third since the hit starts state 5.
		ninja.collideWithObstacle(new Rect(100, 150, 200, 300));
		assertEquals(0, ninja.shurikenCount);
		collectShurikens(2);
		assertEquals(2, ninja.state);
		collectShurikens(1);
		assertEquals(5, ninja.state);
		assertEquals(0, ninja.shurikenCount);
		assertEquals(0, Obstacle.scrollSpeed);

		// Changing, the ninja takes no hit and kills the enemies it touches.
		ninja.collideWithObstacle(new Rect(100, 150, 200, 300));
		Enemy enemy = enemyAt(60);
		int kills = GameAssets.totalKills;
		ninja.collideWithEnemy(enemy);
		assertEquals(2, ninja.lives);
		assertEquals(kills + 1, GameAssets.totalKills);
		// A killed enemy is moved to the right screen edge, its left at screenWidth.
		assertEquals(GameAssets.screenWidth, enemy.left);
	}

	private int updatesUntilTheChangeEnds() {
		collectShurikens(3);
		int updates = 0;
		// The 1000 cap keeps a change that never ends from hanging; the state assertion after it
		// then fails.
		while (ninja.state == 5 && updates < 1000) {
			ninja.update();
			updates++;
		}
		assertEquals(2, ninja.state);
		return updates;
	}

	@Test
	public void changeEndsAtTheNormalSpeedOrAtTheDashSpeedAfterADash() {
		// Up to 30 in the first 30 updates, down 1 an update from the 152nd.
		assertEquals(173, updatesUntilTheChangeEnds());
		assertEquals(Obstacle.defaultSpeed, Obstacle.scrollSpeed);

		// reset and setY return the ninja to the same box, so the second run differs from the
		// first only by the dash.
		ninja.reset();
		ninja.setY(100);
		ninja.startDash();
		// With a dash the change ends 12 updates sooner, and scrolling resumes at the dash speed
		// with the dash still on.
		assertEquals(161, updatesUntilTheChangeEnds());
		assertEquals(20, Obstacle.scrollSpeed);
		assertTrue(ninja.isDashing);
	}
}
