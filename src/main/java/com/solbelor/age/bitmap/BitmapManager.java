package com.solbelor.age.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.NinjaRun.R;

import java.util.ArrayList;

/**
 * Manage the bitmap, provide functions for loading, recycling and drawing.
 */
public final class BitmapManager {
    /**
     * Every bitmap created through this class is added here so that recycleAll can release them
     * all in one pass.
     */
    private static ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

    /**
     * Load the unscaled bitmap from resource id.
     * 
     * @param bitmap
     *            The bitmap to reuse; loaded again if null or recycled.
     * @param resID
     *            The resource id.
     * @param res
     *            The resource manager.
     * @return the usable bitmap.
     */
    public static Bitmap loadBitmap(Bitmap bitmap, int resID, Resources res) {
        // A null or already recycled bitmap is decoded again and tracked. A live one is returned
        // unchanged and is not added a second time.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(res, resID);
            bitmaps.add(bitmap);
        }
        return bitmap;
    }


    /**
     * Load the scaled background bitmap.
     * 
     * @param bitmap
     *            The bitmap to reuse; loaded again if null or recycled.
     * @param res
     *            The resource manager.
     * @param scaleX
     *            The scale factor on x direction.
     * @param scaleY
     *            The scale factor on y direction.
     * @return the usable bitmap.
     */
    public static Bitmap loadScaledBitmap(Bitmap bitmap, Resources res,
            float scaleX, float scaleY) {

        if (bitmap == null || bitmap.isRecycled()) {
            Bitmap temp = BitmapFactory.decodeResource(res, R.drawable.bg);
            // The target size truncates toward zero. For example, a 100x50 source with scales 1.5
            // and 0.8 gives 150x40.
            bitmap = Bitmap.createScaledBitmap(temp,
                    (int) (temp.getWidth() * scaleX),
                    (int) (temp.getHeight() * scaleY), true);

            // The unscaled source is only needed to build the scaled copy, so it is released at
            // once, unless the size is unchanged and the scaled bitmap is the source itself. Only
            // the bitmap returned is tracked.
            if (temp != bitmap) {
                temp.recycle();
            }
            synchronized (bitmaps) {
                bitmaps.add(bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Clean and recycle the memory occupied by bitmap
     */
    public static void recycleAll() {
        // After this, any bitmap a caller still holds is recycled. loadBitmap and loadScaledBitmap
        // notice this through isRecycled and decode again.
        for (Bitmap b : bitmaps) {
            recycle(b);
        }
        bitmaps.clear();
        System.gc();
    }

    /**
     * Clean and recycle the memory occupied by bitmap
     */
    public static void recycle(Bitmap bitmap) {
        // Null and already recycled bitmaps are ignored, so recycling the same bitmap twice does
        // nothing.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Draw the bitmap if bitmap not null or bitmap not recycled.
     * 
     * @param canvas
     *            The canvas to draw
     * @param bitmap
     *            The bitmap be drawed
     * @param left
     *            The x direction position to draw
     * @param top
     *            The y direction position to draw
     * @param paint
     *            The paint to draw
     */
    public static void drawBitmap(Canvas canvas, Bitmap bitmap, float left,
            float top, Paint paint) {
        // Skipping recycled bitmaps lets drawing continue after recycleAll without touching freed
        // pixels.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, left, top, paint);
        }
    }

    /**
     * Draw the part of the bitmap given by src into the rectangle dst, if the
     * bitmap is not null and not recycled.
     * 
     * @param canvas
     *            The canvas to draw
     * @param bitmap
     *            The bitmap be drawed
     * @param src
     *            The rectangle info of the bitmap
     * @param dst
     *            The rectangle info to draw at
     * @param paint
     *            The paint to draw
     */
    public static void drawBitmapRect(Canvas canvas, Bitmap bitmap, Rect src,
            Rect dst, Paint paint) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    /**
     * Split the first row of the bitmap to parts by specified number and size.
     * 
     * @param bitmap
     *            The original bitmap to split
     * @param cols
     *            The column count of the original bitmap
     * @param offsetX
     *            The x direction offset if we do not need to split the bitmap
     *            from its very beginning(0, 0).
     * @param width
     *            The width of each parts
     * @param height
     *            The height of each parts
     * @param count
     *            The parts count of the original bitmap
     * @return The split bitmaps
     */
    public static Bitmap[] splitBitmap(Bitmap bitmap, int cols, int offsetX,
            int width, int height, int count) {
        // This local array hides the static list, which is reached below through the class name.
        Bitmap[] bitmaps = new Bitmap[count];
        int length = 0;
        // Only row zero is read, so y is always 0.
        for (int i = 0; i <= 0; i++) {
            int y = i * height;
            for (int j = 0; j < cols; j++) {
                // At most min(cols, count) parts are cut. If cols < count, the trailing entries
                // stay null. With cols 4, width 32 and offsetX 10, the parts start at x 10, 42, 74
                // and 106.
                if (length == count)
                    break;
                bitmaps[length] = Bitmap.createBitmap(bitmap, j * width
                        + offsetX, y, width, height);
                BitmapManager.bitmaps.add(bitmaps[length]);
                length++;
            }
        }
        return bitmaps;
    }

}
