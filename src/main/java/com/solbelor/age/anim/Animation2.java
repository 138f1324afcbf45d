/*
 * A plain holder pairing a bitmap with a tick count. Sprite.draw shows the bitmap for that many
 * draws before it moves on.
 */
package com.solbelor.age.anim;

import android.graphics.Bitmap;

/**
 * One frame of an animation: the bitmap to draw and for how many ticks (drawn frames) it stays.
 */
public final class Animation2 {
    public Bitmap bitmap;

    public int ticks;

    public Animation2(Bitmap bitmap, int ticks) {
        this.bitmap = bitmap;
        this.ticks = ticks;
    }
}
