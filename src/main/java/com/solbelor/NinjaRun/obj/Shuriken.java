/*
 * A moving sprite that spawns at a given x with a base y of 175 and slides left by scrollSpeed on
 * each update. bounds is a 35-pixel square kept in step with x and shifted by the ground offset,
 * and Hazard reads bounds.right to retire it.
 */
package com.solbelor.NinjaRun.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.age.sprite.MovingSprite;

public final class Shuriken extends MovingSprite {
	public Rect bounds;
	private int startX;
	private int y;
	private int x;

	public Shuriken() {
		bounds = new Rect();
		setFrames(GameAssets.dartFoodFrames);
	}

	private void updateBounds() {
		bounds.left = x;
		bounds.top = y + Ground.height - Ground.bounds.bottom;
		bounds.right = x + 35;
		bounds.bottom = bounds.top + 35;
	}

	@Override
	protected void activate() {
	}

	@Override
	public void setSize(float w, float h) {
		super.setSize(w, h);
	}

	@Override
	public void setX(int x) {
		super.setX(x);
		this.x = x;
		updateBounds();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	public void update() {
		 x -= Obstacle.scrollSpeed;
		 setX(x);
		 // y keeps the base height and the offset is added fresh on each call, so it does not
		 // build up across updates.
		 setY(y + Ground.height - Ground.bounds.bottom);
		 updateBounds();
	}

	public void spawn(int startX) {
		this.startX = startX;
		y = 175;
		setX(this.startX);
		setY(y);
		updateBounds();
	}
}
