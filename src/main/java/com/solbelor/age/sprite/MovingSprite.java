package com.solbelor.age.sprite;

/**
 * An animated sprite for things that move; the subclass moves itself.
 */
public class MovingSprite extends AnimatedSprite {

    /**
     * Hook for a subclass to start its movement. Does nothing here.
     */
    protected void activate() {
    }
}
