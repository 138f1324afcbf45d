/*
 * Draws a two-image button and turns a touch that goes down inside its bounds and then lifts into
 * one call of its current action. onTouchEvent sets state and pressed on ACTION_DOWN, and draw
 * picks the image from state. ACTION_UP resets the image and runs the action only if the press
 * began inside. Until setAction is called, the action does nothing.
 */
package com.solbelor.NinjaRun.hud;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.age.bitmap.BitmapManager;

public final class Button2
{
    /**
     * Set only by a down inside bounds, then checked and cleared on the next up, so a press runs
     * the action at most once.
     */
    public boolean pressed;
    
    private Action action;
    
    /**
     * The constructor replaces this with the caller's Rect, so code that edits that Rect moves the
     * drawn image and the hit area together.
     */
    public Rect bounds = new Rect();
    
    private Bitmap normalImage;
    private Bitmap pressedImage;
    
    /**
     * 0 draws normalImage and any other value draws pressedImage; the touch handler only ever
     * writes 0 or 1.
     */
    private int state = 0;
    
    public Button2(Bitmap normalImage, Bitmap pressedImage, Rect bounds)
    {
        this.normalImage = normalImage;
        this.pressedImage = pressedImage;
        this.bounds = bounds;
        this.pressed = false;
        // Holds a do-nothing action, so onClick or a release before setAction has no effect.
        this.action = new ButtonIdleAction(this);
    }
    
    public final void onClick()
    {
        this.action.run();
    }
    
    public final void setImages(Bitmap normalImage, Bitmap pressedImage)
    {
        this.normalImage = normalImage;
        this.pressedImage = pressedImage;
    }
    
    public final void draw(Canvas canvas)
    {
        if (this.state == 0)
            BitmapManager.drawBitmapRect(canvas, this.normalImage, null, this.bounds, null);
        else
            BitmapManager.drawBitmapRect(canvas, this.pressedImage, null, this.bounds, null);
    }
    
    public final void onTouchEvent(MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // The comparisons are strict, so a touch exactly on an edge is not a press.
                // Example: with left 10, a down at x 10 is ignored and x 11 counts.
                if ((x > bounds.left && x < bounds.right) && ( y > bounds.top && y < bounds.bottom))
                {
                    this.state = 1;
                    this.pressed = true;
                }
                break;
            
            case MotionEvent.ACTION_UP:
                // The image resets on every up, even when the down fell outside.
                this.state = 0;
                if (this.pressed)
                {
                    action.run();
                    this.pressed = false;
                }
                break;
        }
    }
    
    public final void setAction(final Action action)
    {
        // run on the wrapper just calls the given action, so each later click reaches it.
        this.action = new ChainedAction(this, action);
    }
    
}
