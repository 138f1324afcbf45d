/*
 * Slides an achievement banner, an icon with the title beside it, up from the bottom edge, holds
 * it, then slides it back down. show arms it, and update, called once per frame, moves currentY by
 * speed: rising one pixel per frame, stopping once it is more than lineHeight above the bottom,
 * then falling after the hold. draw renders only while active. The paint and typeface are static,
 * so each new banner replaces them for every instance.
 */
package com.solbelor.NinjaRun.hud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.solbelor.NinjaRun.achievement.Achievement;
import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.age.bitmap.BitmapManager;

public final class MessageBanner
{
    private static Paint paint;
    private static Typeface typeface;
    
    private int textX;
    private int iconX;
    
    private int currentY;
    private int lineHeight;
    
    private int speed;
    
    private boolean rising;
    private boolean active;
    
    private int frames;
    
    private String text;
    
    public MessageBanner(Context context)
    {
        paint = new Paint();
        typeface = Typeface.createFromAsset(context.getAssets(), "a.ttf");
        paint.setTextSize(24);
        paint.setTypeface(typeface);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        
        // How far the banner rises: icon height plus 40, scaled. Example: a 60-pixel icon at
        // scaleY 1.5 gives (60 + 40) * 1.5 = 150.
        lineHeight = (int) ((GameAssets.smallCupIcon.getHeight() + 40) * GameAssets.scaleY);
        
        reset();
    }
    
    public final void reset()
    {
        // Icon sits 100 scaled units from the left and the text a further 100 to its right.
        iconX = (int) (100 * GameAssets.scaleX);
        
        textX = iconX + (int) (100 * GameAssets.scaleX);
        
        // Starts at the bottom edge so the banner enters from below.
        currentY = GameAssets.screenHeight;
        
        speed = 1;
        
        rising = true;
        
        active = false;
        
        frames = 0;
        
        text = null;
    }
    
    public final void draw(Canvas canvas)
    {
        if (active)
        {
            BitmapManager.drawBitmap(canvas, GameAssets.smallCupIcon, iconX, currentY, null);
            // The text baseline sits a fixed 30 pixels, unscaled, below the icon's top.
            canvas.drawText(text, textX, currentY + 30, paint);
        }
    }
    
    public final void show(Achievement achievement)
    {
        this.active = true;
        this.rising = true;
        // Negative speed moves the banner up, since canvas Y grows downward.
        this.speed = -1;
        this.frames = 0;
        this.currentY = GameAssets.screenHeight;
        this.text = achievement.title;
    }
    
    public final void update()
    {
        if (active)
        {
            // rising is cleared once the top is reached. Reaching the bottom again then ends the
            // banner instead of starting another rise.
            if (currentY >= GameAssets.screenHeight)
            {
                if (rising)
                {
                    speed = -1;
                }
                else
                {
                    active = false;
                }
            }
            
            // Hold phase: stop moving, mark the rise as done and count hold frames.
            if (currentY < GameAssets.screenHeight - lineHeight)
            {
                speed = 0;
                rising = false;
                frames++;
            }
            
            // On the 101st hold frame speed becomes 1. frames is not reset here, so the descent
            // continues after the banner drops back past the hold line, until it reaches the
            // bottom and active clears.
            if (frames > 100)
            {
                speed = 1;
            }
            
            currentY += speed;
        }
    }
}
