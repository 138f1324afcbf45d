/*
 * Animated effect that plays GameAssets.changeFrames centred on a point. placeAt shifts the
 * top-left by halfSize so the given point becomes the centre, playEffect starts the frames, and
 * draw renders only while getState is nonzero.
 */
package com.solbelor.NinjaRun.sprite;

import android.graphics.Canvas;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.age.sprite.AnimatedSprite;

public final class BombSprite extends AnimatedSprite
{
    private static int halfSize;
    
    public BombSprite()
    {
        super();
        // Static, so every constructor rewrites it: 20 scaled units, e.g. 30 at scaleY 1.5.
        halfSize = (int) (20 * GameAssets.scaleY);
        super.setFrames(GameAssets.changeFrames);
        super.setPosition(2 * GameAssets.scaleY,
                2 * GameAssets.scaleY);
    }
    
    @Override
    protected final void update()
    {
    }
    
    public final void placeAt(int x, int y)
    {
        super.setX(x - halfSize);
        super.setY(y - halfSize);
    }
    
    @Override
    public final void draw(Canvas canvas)
    {
        if (getState() != 0)
            super.draw(canvas);
    }
    
    public final void playEffect()
    {
        super.play(GameAssets.changeFrames);
    }
}
