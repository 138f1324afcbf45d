/*
 * An enemy that walks back and forth on top of an obstacle and splits into nine falling pieces
 * when a dart hits it. spawn places it, inactive, at a random quarter of the obstacle's width.
 * Once activated, update moves it with the scroll and reverses it at the obstacle's edges or on a
 * 1 in 50 chance. States 0 and 1 are the two walking directions and state 2 is death, in which
 * update animates the pieces and draw paints them with a hit splash instead of the sprite.
 */
package com.solbelor.NinjaRun.obj;

import android.graphics.Canvas;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.sprite.HitSprite;
import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.age.bitmap.BitmapManager;
import com.solbelor.age.sprite.AnimatedSprite;
import com.solbelor.age.sprite.Animation;
import com.solbelor.age.common.Callback;

import java.util.Random;

public final class Enemy extends AnimatedSprite implements Callback {
	private static Animation runSprite = null;
	private static Animation reverseSprite = null;
	// tracks whether enemy in motion

	private boolean active;
	// x and y position of enemy
	private int posX;
	private int posY;
	// animation states and frame count
	private int state;
	private int frame;
	// coord values of the enemy's collision box
	public int left;
	public int right;
	public int top;
	public int bottom;
	// splash is played when dart makes contact
	private HitSprite splash;
	// stores x, y's of death animation segments
	private int[] segmentX = new int[9];
	private int[] segmentY = new int[9];

	public Enemy(Obstacle obstacle) {
		setSize(GameAssets.scaleY * 1.2f, GameAssets.scaleY * 1.2f);
		runSprite = new Animation(GameAssets.enemyFrames, 1, this);
		reverseSprite = new Animation(GameAssets.enemyReverseFrames, 1, this);
		addAnimation(0, runSprite);
		addAnimation(1, reverseSprite);
		setAnimation(0);
		splash = new HitSprite(GameAssets.scaleY * 2.0f, GameAssets.scaleY * 2.0f);
		spawn(obstacle);
	}

	/**
	 * Integer division keeps early frames still: at frame 1, frame*frame/4 is 0, so the top row
	 * starts falling at frame 2 (4/4 = 1), and the middle piece, divided by 6, falls more slowly.
	 * Each top piece sits 19 + frame pixels right of the one before, so the row spreads out. Rows
	 * 3-5 and 6-8 copy the x of the piece above and hang 15 + frame²/2 below it, so the gaps widen
	 * every frame.
	 */
	private void animateSegments() {
		segmentY[0] = segmentY[0] + (frame * frame / 4);
		segmentY[1] = segmentY[1] + (frame * frame / 6);
		segmentY[2] = segmentY[2] + (frame * frame / 4);
		for (int i = 1; i < 3; i++)
			segmentX[i] = segmentX[i - 1] + 19 + frame;
		for (int i = 3; i < 6; i++) {
			segmentX[i] = segmentX[i - 3];
			segmentY[i] = segmentY[i - 3] + 15 + (frame * frame / 2);
		}
		for (int i = 6; i < 9; i++) {
			segmentX[i] = segmentX[i - 3];
			segmentY[i] = segmentY[i - 3] + 15 + (frame * frame / 2);
		}
		frame++;
	}

	protected void activate() {
		active = true;
	}

	protected boolean isActive() {
		return this.active;
	}

	@Override
	public void setX(int x) {
		super.setX(x);
		posX = x;
		left = posX;
		// The collision box uses the fixed frame width, not the size given to setSize.
		right = posX + GameAssets.enemyFrameWidth;
	}

	@Override
	public void setY(int y) {
		super.setY(y);
		posY = y;
		bottom = posY + GameAssets.enemyFrameHeight;
		top = posY;
	}

	@Override
	public void draw(Canvas canvas) {
		if (state == 2) {
			for (int i = 0; i < 9; i++)
				BitmapManager.drawBitmap(canvas,
						GameAssets.enemyDieFrames[i], segmentX[i],
						segmentY[i], null);
			splash.draw(canvas);
		}
		else
			super.draw(canvas);
	}

	public void checkCollision(Dust dust) {
		// The overlap test uses strict inequalities, so boxes that only touch edges do not count,
		// and a dying enemy is skipped, so it cannot raise the dart's count again.
		if (active && state != 2)
			if (dust.right > this.left && dust.left < this.right)
				if (dust.bottom > this.top && dust.top < this.bottom) {
					die();
					dust.count++;
				}
	}

	// places the enemy at one of four spots along the obstacle's top and
	// picks a random walking direction
	public void spawn(Obstacle obstacle) {
		Random rand = new Random();
		// The width is multiplied before dividing by 4, which keeps the offset exact: width 200
		// with pick 3 gives 600 / 4 = 150.
		this.posX = obstacle.leftX + (obstacle.rightX - obstacle.leftX)
				* rand.nextInt(4) / 4;
		this.posY = obstacle.topY - GameAssets.enemyFrameHeight + 5;
		if (rand.nextInt(2) == 0) {
			state = 0;
			setAnimation(0);
		} else {
			state = 1;
			setAnimation(1);
		}
		// The enemy stays still and cannot be hit until activate is called.
		this.active = false;
		setX(this.posX);
		setY(this.posY);
		frame = 0;
		segmentX[0] = -20;
		segmentY[0] = -20;
	}

	public void update(Obstacle obstacle) {
		if (active) {
			Random rand = new Random();
			switch (state) {
			case 0:
				// The enemy moves 3 pixels per update further left than the scroll (minus 5, plus
				// 2), while case 1 moves 5 pixels right of it.
				posX = posX - Obstacle.scrollSpeed - 5 + 2;
				posY = obstacle.topY - GameAssets.enemyFrameHeight + 5;
				// left still holds the previous position, because setX has not yet run for this
				// step.
				if (left < obstacle.leftX || rand.nextInt(50) == 0) {
					state = 1;
					setAnimation(1);
				}
				setX(posX);
				setY(posY);
				break;
			case 1:
				posX = posX - Obstacle.scrollSpeed + 5;
				posY = obstacle.topY - GameAssets.enemyFrameHeight + 5;
				if (right > obstacle.rightX || rand.nextInt(50) == 0) {
					state = 0;
					setAnimation(0);
				}
				setX(posX);
				setY(posY);
				break;
			case 2:
				animateSegments();
				break;
			}
		}
	}

	/**
	 * Piece 0 and the top row start at the enemy's last position, and the sprite and its box are
	 * moved to x = screen width, y = 300. The first animateSegments call runs at frame 0, so it
	 * places pieces 1 and 2 at 19 and 38 pixels right and the lower rows 15 and 30 pixels down
	 * before the first draw.
	 */
	protected void die() {
		state = 2;
		splash.setTarget(posX, posY);
		segmentX[0] = posX;
		segmentY[0] = posY;
		segmentY[1] = posY;
		segmentY[2] = posY;
		posX = GameAssets.screenWidth;
		posY = 300;
		setX(posX);
		setY(posY);
		animateSegments();
		SoundEffects.playEnemyDie();
		GameAssets.totalKills++;
	}
}
