/*
 * Frames are made by toAnimation, either directly or through loadAnimation, and each one is also
 * added to a static list. release later recycles every listed bitmap and empties the list. Both
 * methods that touch the list synchronize on the class, so building and releasing from different
 * threads do not interleave. Arrays handed out before a release still hold their frames, whose
 * bitmaps are recycled by then, so those frames must be built again before they are drawn.
 */
package com.solbelor.age.anim;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solbelor.age.bitmap.BitmapManager;

import java.util.ArrayList;

/**
 * Builds animation frames from bitmaps and keeps track of them, so that release can let them all
 * go at teardown.
 */
public final class Reporter {
    /**
     * Every frame built by toAnimation, until release lets them go.
     */
    private static ArrayList<Animation2> frames = new ArrayList<Animation2>();

    /**
     * Wrap each bitmap in a frame that shows for the given number of ticks.
     * 
     * @param bitmaps
     *            The frame bitmaps, in playing order.
     * @param ticks
     *            How many drawn frames each bitmap stays.
     * @return the frames, one for each bitmap.
     */
    public static synchronized Animation2[] toAnimation(Bitmap[] bitmaps, int ticks) {
        // An empty bitmaps array gives an empty animation and adds nothing to the list.
        Animation2[] animation = new Animation2[bitmaps.length];
        for (int i = 0; i < bitmaps.length; i++) {
            animation[i] = new Animation2(bitmaps[i], ticks);
            frames.add(animation[i]);
        }
        return animation;
    }

    /**
     * Load a sheet and cut its first row into frames of frameWidth by the sheet height. The sheet
     * is released once cut.
     * 
     * @param res
     *            The resource manager.
     * @param resID
     *            The resource id of the sheet.
     * @param frameWidth
     *            The width of each frame.
     * @param count
     *            The frame count, from the left edge of the sheet.
     * @param ticks
     *            How many drawn frames each frame stays.
     * @return the frames.
     */
    public static Animation2[] loadAnimation(Resources res, int resID, int frameWidth, int count,
            int ticks) {
        Bitmap sheet = BitmapFactory.decodeResource(res, resID);
        Bitmap[] bitmaps = BitmapManager.splitBitmap(sheet, count, 0, frameWidth,
                sheet.getHeight(), count);
        BitmapManager.recycle(sheet);
        return toAnimation(bitmaps, ticks);
    }

    /**
     * Release every frame built here: recycle its bitmap and forget it.
     */
    public static synchronized void release() {
        for (Animation2 frame : frames) {
            BitmapManager.recycle(frame.bitmap);
        }
        // Clearing the list means a second release does nothing, rather than recycling the same
        // bitmaps twice.
        frames.clear();
    }
}
