/*
 * Extends Sprite with frame arrays given directly instead of by id. setFrames and play wrap each
 * array in an Animation of one pass with no owner and hand it to Sprite's loop or play. draw calls
 * update before each drawing while a one-shot play runs, then lets Sprite.draw show the frame and
 * count it.
 */
package com.solbelor.age.sprite;

import android.graphics.Canvas;

import com.solbelor.age.anim.Animation2;

/**
 * A sprite that can be given its frames directly, and that tells whether a one-shot play runs.
 */
public class AnimatedSprite extends Sprite {

    /**
     * The same as setScale.
     */
    public void setSize(float scaleX, float scaleY) {
        setScale(scaleX, scaleY);
    }

    /**
     * Loop these frames whenever no one-shot play runs.
     */
    public void setFrames(Animation2[] frames) {
        loop(new Animation(frames, 1, null));
    }

    /**
     * Play these frames once, then go back to the looping ones.
     */
    public void play(Animation2[] frames) {
        play(new Animation(frames, 1, null));
    }

    /**
     * @return 1 while a one-shot play runs, otherwise 0.
     */
    public int getState() {
        return (playing != null) ? 1 : 0;
    }

    public void setPosition(float x, float y) {
        // The casts drop the fraction, so 12.7 becomes 12.
        this.x = (int) x;
        this.y = (int) y;
    }

    /**
     * Called before each draw while a one-shot play runs.
     */
    protected void update() {
    }

    @Override
    public void draw(Canvas canvas) {
        if (getState() != 0) {
            update();
        }
        super.draw(canvas);
    }
}
