/*
 * A platform drawn as a left end, segmentCount middle pieces and a right end. While active it
 * scrolls left by Obstacle.scrollSpeed and its height tracks the ground offset. reset parks it
 * inactive at the screen's right edge with one middle piece. active and segmentCount are public,
 * and right only reflects a new segmentCount after updateBounds runs through reset or an active
 * update.
 */
package com.solbelor.NinjaRun.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.age.bitmap.BitmapManager;

public final class Platform {

	public boolean active;

	public int left;
	public int right;
	private int top;
	public int bottom;

	private int x;
	private int y;

	public int segmentCount = 1;

	public Platform() {
		this.reset();
	}

	private void updateBounds() {
		top = y;
		bottom = y + GameAssets.flyBamHeight;
		left = x;
		// Width is left end + middle pieces + right end; for example, widths 20, 30 and 20 with
		// segmentCount 3 give 20 + 90 + 20 = 130.
		right = x + GameAssets.flyBamLeftWidth + (segmentCount * GameAssets.flyBamMidWidth)
				+ GameAssets.flyBamRightWidth;
	}

	public void reset() {
		x = GameAssets.screenWidth;
		// This is the same height expression Rope uses for its far end.
		y = Ground.height - 15 - Ground.bounds.bottom;
		active = false;
		segmentCount = 1;
		updateBounds();
	}

	public void draw(Canvas canvas) {
		if (active) {
			// draw the left end of the platform
			Rect segment = new Rect();

			segment.set(x, y, x + GameAssets.flyBamLeftWidth, y
					+ GameAssets.flyBamHeight);
			BitmapManager
					.drawBitmapRect(canvas, GameAssets.flyBamLeft, null,
							segment, null);
			// draw the middle segments. number of segments equals segmentCount
			for (int i = 0; i < segmentCount; i++) {
				// Middle piece i starts i * flyBamMidWidth after the left end.
				segment.set(x + GameAssets.flyBamLeftWidth + i
						* GameAssets.flyBamMidWidth, y, x
						+ GameAssets.flyBamLeftWidth + (i + 1)
						* GameAssets.flyBamMidWidth, y
						+ GameAssets.flyBamHeight);
				BitmapManager.drawBitmapRect(canvas,
						GameAssets.flyBamMid, null, segment, null);
			}
			// draw the right end segment
			segment.set(x + GameAssets.flyBamLeftWidth + (segmentCount * GameAssets.flyBamMidWidth), y,
							x + GameAssets.flyBamLeftWidth + (segmentCount * GameAssets.flyBamMidWidth)
									+ GameAssets.flyBamRightWidth, y
									+ GameAssets.flyBamHeight);
			BitmapManager
					.drawBitmapRect(canvas, GameAssets.flyBamRight, null,
							segment, null);
		}
	}

	public void update() {
		if (active) {
			x -= Obstacle.scrollSpeed;
			y = Ground.height - 15 - Ground.bounds.bottom;
			updateBounds();
		}
		// This check runs even when the platform is inactive, so one that has scrolled off the
		// left side is parked again at the right edge.
		if (right < 0)
			reset();
	}

}
