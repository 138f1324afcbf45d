/*
 * Runs a timed, step-by-step training overlay held entirely in static state. loadBitmaps must run
 * before init, which measures the loaded images. update counts frames and, when frameCounter hits
 * exactly 50, advances step from 0 through 6 and then into a closing fade at step 7. Nothing in
 * update zeroes the counter, so each advance waits for an on* callback, which fires once per step
 * because it also sets finished. draw shows the current step's text and arrows with a blink, grows
 * and fades the step 7 text, pulses the skip button and draws a red heading.
 */
package com.solbelor.NinjaRun.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solbelor.NinjaRun.R;
import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.hud.Button2;
import com.solbelor.age.bitmap.BitmapManager;

public final class Tutorial
{
    private static int textSize;
    
    private static Paint paint;
    
    /**
     * 1 to 6 show instruction steps, 7 is the closing fade and 8 ends training; step 0 shows no
     * text.
     */
    public static int step;
    
    /**
     * Frames since the last reset; drives the blink, the advance at 50 and the end of the fade at
     * 23.
     */
    private static int frameCounter;
    
    public static Button2 skipButton;
    
    private static Bitmap arrow1;
    private static Bitmap arrow2;
    private static Bitmap arrow3;
    private static Bitmap finger;
    private static Bitmap skipImage;
    private static Bitmap skipPressedImage;
    
    /**
     * Text anchor: x is set per step and slides during the fade, y moves only during the fade.
     */
    private static int x, y;
    
    private static Rect arrow2Bounds;
    private static Rect arrow3Bounds;
    private static Rect skipBounds;
    
    /**
     * pulseCounter counts draws for the skip-button pulse; bobDirection is +1 while it grows and
     * -1 while it shrinks.
     */
    private static int pulseCounter;
    private static int bobDirection;
    
    /**
     * True hides the step text in draw; set by the player-action callbacks and finishTraining,
     * cleared by each step change and startClosingFade.
     */
    private static boolean finished;
    
    private static int alpha;
    
    private static Typeface typeface;
    
    private static Context context;
    
    /**
     * Hands each of the six bitmaps that loadBitmaps fills to BitmapManager.recycle.
     */
    public static void recycleBitmaps()
    {
        BitmapManager.recycle(Tutorial.arrow1);
        BitmapManager.recycle(Tutorial.arrow2);
        BitmapManager.recycle(Tutorial.arrow3);
        BitmapManager.recycle(Tutorial.finger);
        BitmapManager.recycle(Tutorial.skipImage);
        BitmapManager.recycle(Tutorial.skipPressedImage);
        
    }
    
    public static void init(Context context)
    {
        // Kept for the string lookups in draw.
        Tutorial.context = context;
        Tutorial.x = (int) (160 * GameAssets.scaleX);
        Tutorial.y = (int) (150 * GameAssets.scaleY);
        
        // Width and height both use scaleY, while the position uses scaleX. Starting at x and y,
        // the arrow's top-left matches the first text anchor. Example: scaleX 2 and scaleY 1.5
        // give a corner at 320, 225.
        Tutorial.arrow2Bounds = new Rect(x, y, (int) (x + Tutorial.arrow2.getWidth() * GameAssets.scaleY),
                (int) (y + Tutorial.arrow2.getHeight() * GameAssets.scaleY));
        
        // Unlike the other two rects, this width scales by scaleX.
        Tutorial.arrow3Bounds = new Rect((int) (450 * GameAssets.scaleX), (int) (250 * GameAssets.scaleY),
                (int) (450 * GameAssets.scaleX + Tutorial.arrow3.getWidth() * GameAssets.scaleX),
                (int) (250 * GameAssets.scaleY + Tutorial.arrow3.getHeight() * GameAssets.scaleY));
        
        Tutorial.skipBounds = new Rect((int) (650 * GameAssets.scaleX), (int) (70 * GameAssets.scaleY),
                (int) (650 * GameAssets.scaleX + Tutorial.skipImage.getWidth() * GameAssets.scaleY),
                (int) (70 * GameAssets.scaleY + Tutorial.skipImage.getHeight() * GameAssets.scaleY));
        
        // The button keeps this same Rect, so edits to skipButton.bounds, including the pulse in
        // draw, also change skipBounds.
        Tutorial.skipButton = new Button2(Tutorial.skipImage, Tutorial.skipPressedImage, Tutorial.skipBounds);
        // setAction wraps the skip action, so a release after a press inside the button starts the
        // closing fade.
        Tutorial.skipButton.setAction(new TutorialSkipAction());
        
        Tutorial.paint = new Paint();
        
        Tutorial.typeface = Typeface.createFromAsset(context.getAssets(), "a.ttf");
        
        Tutorial.textSize = 24;
        Tutorial.paint.setTextSize(Tutorial.textSize);
        Tutorial.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Tutorial.paint.setTypeface(Tutorial.typeface);
        
        // The first time update reaches frame 50, step moves to 1.
        Tutorial.step = 0;
        Tutorial.frameCounter = 0;
        
        Tutorial.finished = false;
        
        // Starting opacity for the step 7 fade; the paint's alpha is only set from it during that
        // step.
        Tutorial.alpha = 254;
        
        Tutorial.pulseCounter = 0;
        // The pulse starts by growing; draw flips the sign every 20 draws.
        Tutorial.bobDirection = 1;
    }
    
    public static void draw(Canvas canvas)
    {
        if (!Tutorial.finished)
        {
            // Blink: text shows on the first 14 of every 30 frames, e.g. frames 0 to 13 and 30 to
            // 43. The >= 0 test holds for any non-negative counter.
            if (Tutorial.frameCounter % 30 >= 0 && Tutorial.frameCounter % 30 < 14)
            {
                switch (Tutorial.step)
                {
                    case 0:
                        break;
                    case 1:
                        canvas.drawText(context.getString(R.string.tutorial_step_1), Tutorial.x, Tutorial.y,
                                Tutorial.paint);
                        break;
                    case 2:
                        canvas.drawText(context.getString(R.string.tutorial_step_2), Tutorial.x, Tutorial.y,
                                Tutorial.paint);
                        break;
                    case 3:
                        canvas.drawText(context.getString(R.string.tutorial_step_3), Tutorial.x, Tutorial.y,
                                Tutorial.paint);
                        BitmapManager.drawBitmapRect(canvas, arrow3, null, arrow3Bounds, null);
                        break;
                    case 4:
                        canvas.drawText(context.getString(R.string.tutorial_step_4), Tutorial.x, Tutorial.y,
                                Tutorial.paint);
                        // Step 4 draws arrow1 into arrow2Bounds and step 5 draws arrow2 in the
                        // same place; both put the finger at an unscaled x of 200 on the text's y.
                        BitmapManager.drawBitmapRect(canvas, Tutorial.arrow1, null, arrow2Bounds, null);
                        BitmapManager.drawBitmap(canvas, Tutorial.finger, 200, Tutorial.y, null);
                        break;
                    case 5:
                        canvas.drawText(context.getString(R.string.tutorial_step_5), Tutorial.x, Tutorial.y,
                                Tutorial.paint);
                        BitmapManager.drawBitmapRect(canvas, Tutorial.arrow2, null, arrow2Bounds, null);
                        BitmapManager.drawBitmap(canvas, Tutorial.finger, 200, Tutorial.y, null);
                        break;
                    case 6:
                        canvas.drawText(context.getString(R.string.tutorial_step_6), Tutorial.x, Tutorial.y,
                                Tutorial.paint);
                        break;
                    case 7:
                        break;
                }
            }
        }
        // This block is outside the finished check, so at step 7 the fade text draws on every
        // call, without blinking.
        if (Tutorial.step == 7)
        {
            // Drawn at twice x, and x drops 10 per draw, so the text moves 20 left each draw.
            // Example: at scaleX 1 it is drawn at 320, then 300.
            canvas.drawText(context.getString(R.string.tutorial_step_7), Tutorial.x * 2, Tutorial.y, Tutorial.paint);
            Tutorial.x -= 10;
            Tutorial.y += 10;
            
            // Size grows 8 per draw, 24, 32, 40 and so on, and the paint keeps the last size.
            Tutorial.textSize += 8;
            Tutorial.paint.setTextSize(Tutorial.textSize);
            
            // From 254, 21 draws bring alpha to 2; the 22nd would give -10, which is clamped to 0.
            Tutorial.alpha -= 12;
            
            if (Tutorial.alpha < 0)
            {
                Tutorial.alpha = 0;
            }
            
            Tutorial.paint.setAlpha(Tutorial.alpha);
        }
        
        // pulse the skip button by growing and shrinking its bottom-right corner
        Tutorial.skipButton.bounds.right += Tutorial.bobDirection * 2;
        // bounds is the same Rect as skipBounds, so the touch area pulses along with the image.
        Tutorial.skipButton.bounds.bottom += Tutorial.bobDirection;
        Tutorial.pulseCounter++;
        // Over 20 draws the corner moves 40 right and 20 down, then back over the next 20, so the
        // rect returns to its start every 40 draws.
        if (Tutorial.pulseCounter % 20 == 0)
        {
            Tutorial.bobDirection = -Tutorial.bobDirection;
        }
        
        Tutorial.skipButton.draw(canvas);
        
        // Changes the shared GameAssets.textPaint, so code that draws with it afterwards gets red,
        // this font and size 32.
        GameAssets.textPaint.setColor(Color.RED);
        GameAssets.textPaint.setTypeface(GameAssets.primaryFont);
        GameAssets.textPaint.setTextSize(32);
        canvas.drawText(context.getString(R.string.trainning), 20, 40, GameAssets.textPaint);
    }
    
    /**
     * Only the first call has an effect. Later calls leave frameCounter alone. onDoubleJumped,
     * onDartThrown, onDashStarted, onDashStopped and onRopeAttached behave the same way.
     */
    public static void onJumped()
    {
        if (!Tutorial.finished)
        {
            // Zeroing the counter lets update reach 50 again and advance the step; finished hides
            // the step text until then.
            Tutorial.frameCounter = 0;
            Tutorial.finished = true;
        }
    }
    
    public static void loadBitmaps(Context context)
    {
        Resources resources = context.getResources();
        // Must run before init, which reads the widths and heights of these bitmaps.
        Tutorial.arrow1 = BitmapManager.loadBitmap(Tutorial.arrow1, R.drawable.arrow1, resources);
        Tutorial.arrow2 = BitmapManager.loadBitmap(Tutorial.arrow2, R.drawable.arrow2, resources);
        Tutorial.arrow3 = BitmapManager.loadBitmap(Tutorial.arrow3, R.drawable.arrow3, resources);
        Tutorial.finger = BitmapManager.loadBitmap(Tutorial.finger, R.drawable.finger, resources);
        Tutorial.skipImage = BitmapManager.loadBitmap(Tutorial.skipImage, R.drawable.skip1, resources);
        Tutorial.skipPressedImage = BitmapManager.loadBitmap(Tutorial.skipPressedImage, R.drawable.skip2, resources);
    }
    
    public static void onDoubleJumped()
    {
        if (!Tutorial.finished)
        {
            Tutorial.frameCounter = 0;
            Tutorial.finished = true;
        }
    }
    
    public static void onDartThrown()
    {
        if (!Tutorial.finished)
        {
            Tutorial.frameCounter = 0;
            Tutorial.finished = true;
        }
    }
    
    public static void onDashStarted()
    {
        if (!Tutorial.finished)
        {
            Tutorial.frameCounter = 0;
            Tutorial.finished = true;
        }
    }
    
    public static void onDashStopped()
    {
        if (!Tutorial.finished)
        {
            Tutorial.frameCounter = 0;
            Tutorial.finished = true;
        }
    }
    
    public static void onRopeAttached()
    {
        if (!Tutorial.finished)
        {
            Tutorial.frameCounter = 0;
            Tutorial.finished = true;
        }
    }
    
    public static void startClosingFade()
    {
        // x goes back to its starting value for the fade's slide; y is not reset here.
        Tutorial.x = (int) (160 * GameAssets.scaleX);
        Tutorial.step = 7;
        // Clearing finished lets draw's step block run, though step 7 draws nothing there; the
        // fade is drawn outside that block.
        Tutorial.finished = false;
        // Restarts the count that update compares with 23 to end training.
        Tutorial.frameCounter = 0;
        // Collapses the skip rect to zero size at the origin; the pulse in draw keeps resizing it
        // from there.
        Tutorial.skipButton.bounds.set(0, 0, 0, 0);
        
    }
    
    /**
     * No case in draw handles step 8, so nothing tutorial-specific is drawn. This also ends the
     * run.
     */
    public static void finishTraining()
    {
        Tutorial.step = 8;
        Tutorial.finished = true;
        GameAssets.runEnded = true;
    }
    
    public static void update()
    {
        // The switch fires only on the exact value 50, so after one advance it waits for a
        // callback or startClosingFade to zero the counter.
        Tutorial.frameCounter++;
        if (frameCounter == 50)
        {
            switch (Tutorial.step)
            {
                // Each step change clears finished so its text shows, and sets x: 120 scaled units
                // for steps 2 and 6, 160 for the rest.
                case 0:
                    Tutorial.step = 1;
                    Tutorial.finished = false;
                    Tutorial.x = (int) (160 * GameAssets.scaleX);
                    break;
                case 1:
                    Tutorial.step = 2;
                    Tutorial.finished = false;
                    Tutorial.x = (int) (120 * GameAssets.scaleX);
                    break;
                case 2:
                    Tutorial.step = 3;
                    Tutorial.finished = false;
                    Tutorial.x = (int) (160 * GameAssets.scaleX);
                    break;
                case 3:
                    Tutorial.step = 4;
                    Tutorial.finished = false;
                    Tutorial.x = (int) (160 * GameAssets.scaleX);
                    break;
                case 4:
                    Tutorial.step = 5;
                    Tutorial.finished = false;
                    Tutorial.x = (int) (160 * GameAssets.scaleX);
                    break;
                case 5:
                    Tutorial.step = 6;
                    Tutorial.finished = false;
                    Tutorial.x = (int) (120 * GameAssets.scaleX);
                    break;
                // Step 6 goes straight to the fade, which also zeroes frameCounter.
                case 6:
                    startClosingFade();
                    break;
                // Steps 7 and 8 are not changed here; step 7 ends through the frame-23 check
                // below.
                default:
                    break;
            }
        }
        
        // startClosingFade zeroes frameCounter, so training ends on the 23rd update after it. By then
        // alpha has reached 0, assuming one draw per update.
        if (Tutorial.frameCounter == 23 && Tutorial.step == 7)
        {
            finishTraining();
        }
    }
    
}
