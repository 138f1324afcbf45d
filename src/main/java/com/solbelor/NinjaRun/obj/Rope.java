/*
 * A rope drawn as a row of segments from the ninja's right edge toward a point at platform height,
 * with an end sprite. attachTo reads the ninja's box, places the far end length pixels to the
 * right and sets the segment count. update then scrolls the far end left and gets per-segment
 * steps from the two native methods, whose library must be loaded before the first active update.
 * length comes from reset or setLength and must be set before attachTo.
 */
package com.solbelor.NinjaRun.obj;

import android.graphics.Canvas;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.age.bitmap.BitmapManager;

public class Rope {
	/**
	 * Rope running from the ninja down to the ground. The segment spacing is
	 * recomputed natively every frame.
	 */
	private boolean active;
	private int startX = -20;
	private int startY = 0;
	private int endX;
	private int endY;
	private int segments = 2;
	private int stepX = 0;
	private int stepY = 0;
	private int length;

	private native int jniCaculateX(int x1, int x2, int segments);

	private native int jniCaculateY(int y1, int y2, int segments);

	public final void reset() {
		this.active = false;
		this.startX = -20;
		this.startY = 0;
		this.segments = 2;
		this.stepX = 0;
		this.stepY = 0;
		this.length = 30;
	}

	public final void setLength(int startX, int tipX) {
		this.length = tipX - startX;
	}

	public final void draw(Canvas canvas) {
		if (active) {
			for (int i = 0; i < segments - 1; i++) {
				BitmapManager.drawBitmap(canvas, GameAssets.ropeSprite,
						startX + (stepX * i), startY - 10 - ((stepY + 10) * i),
						null);
				// The end sprite's right edge is placed at endX.
				BitmapManager.drawBitmap(canvas, GameAssets.ropeFrontSprite, endX
						- GameAssets.ropeFrontSprite.getWidth(), endY, null);
			}
		}
	}

	/**
	 * Binds rope on specific ninja position
	 */
	public final void attachTo(Ninja ninja) {
		this.active = true;
		this.startX = ninja.bounds.right;
		this.endX = ninja.bounds.right + this.length;
		this.startY = ninja.bounds.top;
		this.endY = Ground.height - 15 - Ground.bounds.bottom
				+ GameAssets.flyBamHeight;
		// There is one segment per 10 pixels of height; a count of 1 becomes 2 so the division by
		// segments - 1 below is not by zero. For example, startY 200 and endY 170 give 3 segments.
		this.segments = (startY - endY) / 10;
		if (segments == 1)
			segments = 2;
		// The 10 pixels are taken off before splitting; with endX - startX = 50 and 3 segments,
		// stepX = 40 / 2 = 20.
		this.stepX = (endX - startX - 10) / (segments - 1);
		this.stepY = 0;
	}

	public final void update(Ninja ninja) {
		if (active) {
			this.endX -= Obstacle.scrollSpeed;
			this.startY = ninja.bounds.top;
			this.endY = Ground.height - 15 - Ground.bounds.bottom
					+ GameAssets.flyBamHeight;
			// The x call passes end before start, while the y call passes start before end.
			stepX = jniCaculateX(endX, startX, segments);
			stepY = jniCaculateY(startY, endY, segments);
		}
	}
}
