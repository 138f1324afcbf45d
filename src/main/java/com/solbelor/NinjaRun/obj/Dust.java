/*
 * A single dart that, once activated, moves right each update by 15 plus Obstacle.defaultSpeed
 * minus Obstacle.scrollSpeed, and resets itself after passing the screen width. Enemies test
 * against its public 14-pixel box and raise count on each hit.
 */
package com.solbelor.NinjaRun.obj;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.age.bitmap.BitmapManager;

public final class Dust {
	/**
	 * A thrown dart that flies to the right, drawn with a fading trail of
	 * shadows behind it. Its bounds are checked against enemies.
	 */

	private boolean active;
	private int baseY;
	private int x;
	private int y;
	private int visibleTrail = 0;
	private int frame = 0;
	public int left;
	public int right;
	public int top;
	public int bottom;
	public int count;

	public Dust() {
		this.reset();
	}

	private void updateBounds() {
		top = y;
		bottom = y + 14;
		left = x;
		right = x + 14;
	}

	public void reset() {
		x = 0;
		y = 0;
		baseY = 0;
		active = false;
		visibleTrail = 0;
		frame = 0;
		count = 0;
		updateBounds();
	}

	public void setPosition(int throwX, int throwY) {
		// baseY is stored without the ground offset, and update adds the current offset back each
		// step, so the dart rises or falls by as much as that offset changes.
		baseY = throwY - (Ground.height - Ground.bounds.bottom);
		x = throwX;
		y = throwY;
		updateBounds();
	}

	public void draw(Canvas canvas) {
		if (active) {
			Paint paintSprite = new Paint();

			BitmapManager.drawBitmap(canvas, GameAssets.weaponSprite, x,
					y, null);
			// The trail gains one shadow on every second draw and is capped at four, so frames 0,
			// 2, 4 and 6 take it to full length by the seventh draw.
			if (frame++ % 2 == 0)
				visibleTrail++;
			if (visibleTrail > 4)
				visibleTrail = 4;
			for (int i = 0; i < visibleTrail; i++) {
				// Shadow i fades by 40 alpha per step and lags 15i + i² pixels behind; for
				// example, i = 3 gives alpha 80 and a 54-pixel lag.
				paintSprite.setAlpha(200 - (i * 40));
				BitmapManager.drawBitmap(canvas, GameAssets.dartShadow, x
						- (i * 15) - (i * i), y, paintSprite);
			}
		}
	}

	public void activate() {
		active = true;
	}

	public void update() {
		if (active) {
			x = x + 15 + Obstacle.defaultSpeed - Obstacle.scrollSpeed;
			y = baseY + Ground.height - Ground.bounds.bottom;
			updateBounds();
			if (x > GameAssets.screenWidth)
				this.reset();
		}
	}

}
