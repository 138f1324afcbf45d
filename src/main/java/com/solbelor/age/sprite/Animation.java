/*
 * Sprite reads frames and repeats through these package-visible final fields. The constructor
 * stores the array it is given, so later changes to that array change what is shown. frames must
 * hold at least one entry, because Sprite.draw indexes it from 0.
 */
package com.solbelor.age.sprite;

import com.solbelor.age.anim.Animation2;
import com.solbelor.age.common.Callback;

/**
 * A sequence of frames a sprite can show. When played once (Sprite.playAnimation) it runs
 * through its frames repeats times; when set as the sprite's animation it loops.
 */
public final class Animation {
    final Animation2[] frames;

    final int repeats;

    /**
     * The object this animation belongs to.
     */
    final Callback owner;

    public Animation(Animation2[] frames, int repeats, Callback owner) {
        this.frames = frames;
        this.repeats = repeats;
        this.owner = owner;
    }
}
