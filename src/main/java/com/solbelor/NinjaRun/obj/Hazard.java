/*
 * Static state for two hazards: a blood bitmap that scrolls in from the right edge, and one shared
 * Shuriken. trySpawn and spawnShuriken roll random chances to start them, update scrolls them and
 * switches them off once their right edge is below 0, and draw paints whichever is active. init
 * must run first, since it reads the bitmap size and creates the shuriken that spawnShuriken locks
 * on.
 */
package com.solbelor.NinjaRun.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.age.bitmap.BitmapManager;

import java.util.Random;

public final class Hazard {
	public static boolean active = false;
	public static Rect bounds = new Rect();
	public static boolean shurikenActive = false;
	public static Shuriken shuriken;
	private static int width;
	private static int height;
	private static int spawnX;
	private static int spawnY;

	public static void init() {
		width = GameAssets.bloodBitmap.getWidth();
		height = GameAssets.bloodBitmap.getHeight();
		shuriken = new Shuriken();
	}

	public static void trySpawn(int lives) {
		Random rand = new Random();
		// Chance is 1 in (300 * lives + 1), e.g. 1 in 301 with 1 life, so more lives spawn more
		// rarely; at 5 lives nothing spawns.
		if (rand.nextInt(300 * lives + 1) == 0) {
			if (!active && lives < 5) {
				active = true;
				spawnX = GameAssets.screenWidth;				
				// spawnY is a bottom edge placed 0-124 pixels above 250 minus the bitmap height.
				// update adds the current ground offset to it on every step.
				spawnY = 250 - GameAssets.bloodBitmap.getHeight() - rand.nextInt(125);
				// Only left and bottom are set here; update fills in right and top from the width
				// and height read in init.
				bounds.left = spawnX;
				bounds.bottom = spawnY;
			}
		}
	}

	public static void draw(Canvas canvas) {
		if (active)
			BitmapManager.drawBitmapRect(canvas,
					GameAssets.bloodBitmap, null, bounds, null);
		if (shurikenActive)
			shuriken.draw(canvas);
	}

	public static void reset() {
		active = false;
		shurikenActive = false;
	}

	public static void spawnShuriken() {
		// The lock on the shuriken means concurrent callers cannot both pass the !shurikenActive
		// check and spawn it twice.
		synchronized (shuriken) {
			Random rand = new Random();
			if (rand.nextInt(200) == 0)
				if (!shurikenActive) {
					shuriken.spawn(GameAssets.screenWidth);
					shurikenActive = true;
				}
		}
	}

	public static void deactivate() {
		active = false;
	}

	public static void update() {
		if (active) {
			bounds.left -= Obstacle.scrollSpeed;
			bounds.right = bounds.left + width;
			bounds.bottom = spawnY + Ground.height - Ground.bounds.bottom;
			bounds.top = bounds.bottom - height;
			if (bounds.right < 0)
				active = false;
		}

		if (shurikenActive) {
			// Once past the left edge, the shuriken is no longer updated or drawn until the next
			// spawn reuses the same object.
			if (shuriken.bounds.right < 0)
				shurikenActive = false;
			else
				shuriken.update();
		}
	}
}
