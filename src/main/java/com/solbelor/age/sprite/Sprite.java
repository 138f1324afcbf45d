/*
 * Callers register animations by id, then choose one with setAnimation or playAnimation. draw,
 * called once per frame, is the only place the frame and tick counters advance. A one-shot play
 * uses those counters while the looping choice waits underneath. An id with nothing registered
 * gives null: looping on null draws nothing, and playing null cancels a running play and restarts
 * the loop at its first frame.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;

import com.solbelor.age.anim.Animation2;
import com.solbelor.age.bitmap.BitmapManager;

/**
 * A scaled sprite that shows one of its animations at x, y. The animation chosen by setAnimation
 * loops; one started by playAnimation runs its repeats, then the sprite goes back to the looping
 * one. Each draw shows the current frame and counts one tick of it.
 */
public class Sprite {
    private SparseArray<Animation> animations = new SparseArray<Animation>();

    /**
     * The animation shown whenever no one-shot play runs.
     */
    private Animation looping;

    /**
     * The animation played once, null when none runs.
     */
    Animation playing;

    /**
     * How many times playing has run through all its frames.
     */
    private int played;

    private int frame;

    /**
     * How many ticks the current frame has been drawn.
     */
    private int tick;

    int x;

    int y;

    private float scaleX = 1f;

    private float scaleY = 1f;

    private Rect src = new Rect();

    private Rect dst = new Rect();

    /**
     * Set the scale each frame is drawn at, e.g. 1.8 draws a 60x82 frame at 108x147.
     */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void addAnimation(int id, Animation animation) {
        animations.put(id, animation);
    }

    /**
     * Loop the animation added with this id, from its first frame. A one-shot play that runs now
     * finishes first.
     */
    public void setAnimation(int id) {
        loop(animations.get(id));
    }

    /**
     * Play the animation added with this id its repeats times, then go back to the looping one.
     */
    public void playAnimation(int id) {
        play(animations.get(id));
    }

    void loop(Animation animation) {
        looping = animation;
        // A new loop chosen during a one-shot play leaves the play's counters alone. The new loop
        // starts at frame 0 when the play ends, because draw resets frame at that point.
        if (playing == null) {
            frame = 0;
            tick = 0;
        }
    }

    void play(Animation animation) {
        playing = animation;
        played = 0;
        frame = 0;
        tick = 0;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Draw the current frame scaled with its top-left corner at x, y, then count one tick of it.
     */
    public void draw(Canvas canvas) {
        Animation animation = (playing != null) ? playing : looping;
        if (animation == null) {
            return;
        }
        // frame always stays below the current animation's length, because it wraps to 0 on
        // reaching it. The frames array must not be empty.
        Animation2 current = animation.frames[frame];
        Bitmap bitmap = current.bitmap;
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Example: x=10, y=20 and a 40x30 bitmap at scale 1.5 give dst 10,20 to 70,65. The cast
        // truncates the scaled size.
        dst.set(x, y, x + (int) (bitmap.getWidth() * scaleX),
                y + (int) (bitmap.getHeight() * scaleY));
        BitmapManager.drawBitmapRect(canvas, bitmap, src, dst, null);

        // A frame of 2 ticks is drawn twice. After the last frame a loop starts over; a one-shot
        // play starts over until it has run its repeats, then the looping animation starts.
        if (++tick >= current.ticks) {
            tick = 0;
            if (++frame == animation.frames.length) {
                frame = 0;
                // Example: 3 frames of 2 ticks with repeats 1 end after 6 draws. A repeats value
                // of 0 or less still runs one full pass.
                if (animation == playing && ++played >= playing.repeats) {
                    playing = null;
                }
            }
        }
    }
}
