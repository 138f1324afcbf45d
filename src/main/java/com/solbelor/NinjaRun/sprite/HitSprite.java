/*
 * Animated effect that plays GameAssets.hurtBloodFrames at a target point. setTarget starts the
 * frames and stores the point. Each update then places the top-left size units up and left of that
 * target, so the effect follows targets set later. draw renders only while getState is nonzero.
 */
package com.solbelor.NinjaRun.sprite;

import android.graphics.Canvas;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.age.sprite.AnimatedSprite;

public final class HitSprite extends AnimatedSprite
{
    private int targetX;
    private int targetY;
    
    private static int size;
    
    public HitSprite(float x, float y)
    {
        super();
        // Static, so each new instance resets it for all: 20 scaled units, e.g. 30 at scaleY 1.5.
        size = (int) (20 * GameAssets.scaleY);
        super.setFrames(GameAssets.hurtBloodFrames);
        super.setPosition(x, y);
    }
    
    @Override
    protected final void update()
    {
        super.setX(targetX - size);
        super.setY(targetY - size);
    }
    
    @Override
    public final void setPosition(float x, float y)
    {
        super.setPosition(x, y);
    }
    
    public final void setTarget(int x, int y)
    {
        super.play(GameAssets.hurtBloodFrames);
        targetX = x;
        targetY = y;
    }
    
    @Override
    public final void draw(Canvas canvas)
    {
        if (getState() != 0)
            super.draw(canvas);
    }
    
}
