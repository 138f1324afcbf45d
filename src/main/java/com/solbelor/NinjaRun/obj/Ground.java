/*
 * Scrolls a scaled background bitmap by moving a source rectangle, bounds, across it and drawing
 * that window into GameAssets.clipRect. load must run before the other methods, because it creates
 * the bitmap and, on its first call, the window. scroll moves the window sideways each frame, and
 * Ninja shifts it up or down during jumps and falls.
 */
package com.solbelor.NinjaRun.obj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.age.bitmap.BitmapManager;

public final class Ground
{
    /**
     * Source window into the bitmap. It is public because Ninja reads its bottom edge to decide
     * whether the ground or the ninja moves during a fall.
     */
    public static Rect bounds = null;

    private static Bitmap bitmap = null;

    private static int width;

    public static int height;

    private static int scrollSpeed;

    public static void scroll()
    {
        // When the right edge reaches the bitmap's width, the window restarts at the left, so
        // scrolling loops over the image instead of running past it.
        if (bounds.right >= width)
        {
            bounds.left = 0;
        }
        bounds.left += scrollSpeed;
        bounds.right = bounds.left + GameAssets.screenWidth;
    }
    
    // This is controlled by ninja.
    public static void shiftUp(int scrollAmount)
    {
        bounds.top = bounds.top - scrollAmount;
        bounds.bottom = bounds.top + GameAssets.screenHeight;
    }

    // This is controlled by ninja
    public static void shiftDown(int scrollAmount)
    {
        bounds.top = bounds.top + scrollAmount;
        bounds.bottom = bounds.top + GameAssets.screenHeight;
        if (bounds.bottom > height)
        {
            bounds.bottom = bitmap.getHeight();
            bounds.top = GameAssets.screenHeight;
        }
    }

    public static void load(Resources resources)
    {
        bitmap = BitmapManager.loadScaledBitmap(bitmap, resources,
                GameAssets.scaleX, GameAssets.scaleY);
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        // Created only on the first load, so a later reload keeps the current scroll position.
        if (bounds == null)
        {
            bounds = new Rect();
            bounds.left = 0;
            bounds.right = GameAssets.screenWidth;
            bounds.top = height / 2;
            bounds.bottom = height;
        }
        updateSpeed();
    }

    public static void draw(Canvas canvas)
    {
        BitmapManager.drawBitmapRect(canvas, bitmap, bounds,
                GameAssets.clipRect, null);
    }

    public static void updateSpeed()
    {
        // Integer maths keeps the ground slower than the obstacles: 8 gives 16/3 = 5, 20 gives 13,
        // and 30 gives 20.
        scrollSpeed = Obstacle.scrollSpeed * 2 / 3;
    }
}
