/*
 * Represents one pooled scrolling platform: reset() parks it just past the right screen edge with
 * a random size, height and decoration, and the instance stays hidden until activate() turns it
 * on. On stage 1, activate() may also spawn up to two enemies or a swinging sword bar. update()
 * moves it left by the shared static scrollSpeed and rebuilds its box from posX, posY and
 * slotCount. It counts one platform jump per pass and calls reset() itself once it has fully left
 * the screen. draw() paints the decorations, the body pieces, the enemies and the bar, and the
 * collide methods pass the box and bar to the player.
 */
package com.solbelor.NinjaRun.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.age.bitmap.BitmapManager;

import java.util.Random;

/**
 * One scrolling obstacle: a left end, slotCount middle pieces and a right end, plus two Enemy
 * instances and an optional swinging sword bar. topY, leftX and rightX are its box and are used for
 * landing and side hits.
 */
public final class Obstacle {

    /**
     * Crop rectangle for the bar bitmap, rebuilt every update() to the top swingOffset rows of the
     * sprite, so the bar appears to rise out of the platform.
     */
    private Rect barSource = new Rect();
    private Rect barBounds = new Rect();
    /**
     * +1 while the bar rises and -1 while it sinks; update() flips it at 0 and at segmentHeight.
     */
    private int swingDirection = 1;

    /**
     * These sizes are static, so every Obstacle constructor rewrites them for all instances; they
     * depend only on GameAssets and the scale, so each write gives the same values.
     */
    private static int segmentWidth;
    private static int segmentHeight;
    private static int sawWidth;
    private static int sawHeight;
    private static int spikeWidth;
    private static int spikeHeight;
    private static int fenceWidth;
    private static int fenceHeight;
    private static int flagWidth;
    private static int flagHeight;

    public static int defaultSpeed = 8;
    /**
     * Shared by every obstacle, so setting it to 0 stops all of them and the ground together; the
     * manager restores it from defaultSpeed or sets it to a dash speed.
     */
    public static int scrollSpeed = 8;

    public int topY;
    public int leftX;
    public int rightX;

    private int posX;
    private int posY;
    private int baseHeight;

    private int slotCount;
    private boolean blocked;
    private int variant;
    /**
     * Set by ObstacleManager when a spike platform follows this one, and cleared again by reset().
     */
    public boolean hasSaw;
    private int style;
    private int offsetX;
    private boolean active;

    private int barLeft;
    private int barRight;
    private boolean barActive;
    /**
     * Number of daoWeapon pieces in the bar, chosen in activate().
     */
    private int segmentCount;
    /**
     * Bar start measured from leftX, so the bar moves with the platform as it scrolls.
     */
    private int barOffsetX;
    private int swingOffset;
    /**
     * Stops the platform-jump counter from rising again on every later frame.
     */
    private boolean scored;

    private Enemy[] enemies;

    /**
     * Initializes obstacle segments and loads frame dimensions.
     */
    public Obstacle() {

        segmentWidth = GameAssets.daoWeapon.getWidth();
        segmentHeight = GameAssets.daoWeapon.getHeight();

        // Decoration sizes follow the vertical scale, so they keep their proportions on any
        // screen; the saw is drawn at 1.5x and the other decorations at 1.2x.
        sawWidth = (int) (GameAssets.dreFrameFour.getWidth() * GameAssets.scaleY * 1.5);
        sawHeight = (int) (GameAssets.dreFrameFour.getHeight() * GameAssets.scaleY * 1.5);

        spikeWidth = (int) (GameAssets.dreFrameFive.getWidth() * GameAssets.scaleY * 1.2);
        spikeHeight = (int) (GameAssets.dreFrameFive.getHeight() * GameAssets.scaleY * 1.2);

        fenceWidth = (int) (GameAssets.dreFrameOne.getWidth() * GameAssets.scaleY * 1.2);
        fenceHeight = (int) (GameAssets.dreFrameOne.getHeight() * GameAssets.scaleY * 1.2);

        flagWidth = (int) (GameAssets.dreFrameThree.getWidth() * GameAssets.scaleY * 1.2);
        flagHeight = (int) (GameAssets.dreFrameThree.getHeight() * GameAssets.scaleY * 1.2);

        enemies = new Enemy[2];
        for (int i = 0; i < 2; i++) {
            enemies[i] = new Enemy(this);
        }

        // Gives a fresh, inactive obstacle a size and position, because activate() reads rightX
        // and leftX to size the bar.
        reset();
    }

    /**
     * Draws the segmented sword bar.
     */
    private void drawBar(Canvas canvas) {

        if (!barActive) {
            return;
        }

        Rect destRect = new Rect();
        destRect.set(barBounds);

        // left is advanced after each draw, so the segments cover barLeft to barRight, the area
        // that collideWithBar hits. Each copy is cropped to the barSource rect, which is
        // swingOffset tall.
        for (int i = 0; i < segmentCount; i++) {
            destRect.right = destRect.left + segmentWidth;
            BitmapManager.drawBitmapRect(canvas, GameAssets.daoWeapon, barSource, destRect, null);
            destRect.left += segmentWidth;
        }
    }

    /**
     * Recomputes the obstacle's bounding box from position and slot count.
     */
    private void updateBounds() {

        topY = posY;
        leftX = posX;
        // Width is bamLeftWidth + slotCount * bamMidWidth + bamRightWidth. For example
        // 40 + 3 * 30 + 40 gives rightX = posX + 170.
        rightX = posX + (GameAssets.bamLeftWidth + slotCount * GameAssets.bamMidWidth
                + GameAssets.bamRightWidth);
    }

    /**
     * Only turns the obstacle on; the position comes from the last reset(), so the obstacle enters
     * at screenWidth and scrolls in.
     */
    protected final void activate() {

        active = true;

        // Only stage 1 gets enemies and the sword bar.
        if (GameAssets.stage == 1) {

            Random ran = new Random();
            int enemyRoll = ran.nextInt(7);

            // nextInt(7) / 3 gives 0 enemies for 0..2, 1 for 3..5 and 2 for 6. Any enemy sets
            // blocked, and that excludes the bar.
            for (int i = 0; i < enemyRoll / 3; i++) {
                enemies[i].spawn(this);
                enemies[i].activate();
                blocked = true;
            }

            Random r = new Random();

            // The chance is 1 in (30000 / distance + 3). At distance 10000 that is 1 in 6, and at
            // 60000 it is 1 in 3. At distance 0 the quotient is infinite and the cast gives
            // Integer.MAX_VALUE, so a bar almost never appears there.
            if (r.nextInt((int) (30000.0 / Score.distance + 3.0)) == 0 && !blocked) {

                barActive = true;

                if ((int) Score.distance <= 20000) {
                    // The bar grows with distance up to 20000, then the extra is fixed at 10. For
                    // a width of 170 at distance 8000 this gives nextInt(3) + 4, so 4 to 6 pieces
                    // before the clamp.
                    segmentCount = r.nextInt((rightX - leftX) / 50) + (int) Score.distance / 2000;
                } else {
                    segmentCount = r.nextInt((rightX - leftX) / 50) + 10;
                }

                // The bar plus 10 px must fit inside the width, or nextInt gets a non-positive
                // bound and throws, so a narrow obstacle gets as many segments as fit.
                segmentCount = Math.min(segmentCount,
                        (rightX - leftX - 11) / GameAssets.daoWeapon.getWidth());
                // The offset is random in [0, width - bar - 10), so the bar ends at least 10 px
                // before rightX.
                barOffsetX = r.nextInt(rightX - segmentCount * GameAssets.daoWeapon.getWidth()
                        - leftX - 10);
            }
        }
    }

    public final void draw(Canvas canvas) {

        Rect destRect;

        if (!active) {
            return;
        }

        // variant 0 draws a fence, 2 draws a flag and 1 draws nothing. Both decorations sit
        // offsetX from the left with their bottom 10 px below topY, so the body drawn later covers
        // their base.
        switch (variant) {
            case 0:
                destRect = new Rect();
                destRect.set(posX + offsetX, topY + 10 - fenceHeight, posX + offsetX + fenceWidth,
                        topY + 10);
                BitmapManager
                        .drawBitmapRect(canvas, GameAssets.dreFrameOne, null, destRect, null);
                break;
            case 1:
                break;
            case 2:
                destRect = new Rect();
                destRect.set(posX + offsetX, topY + 10 - flagHeight, posX + offsetX + flagWidth,
                        topY + 10);
                BitmapManager.drawBitmapRect(canvas, GameAssets.dreFrameThree, null, destRect,
                        null);
                break;

        }

        // The saw sits on the right end, with its bottom 3 px below the top surface.
        if (hasSaw) {
            destRect = new Rect();
            destRect.set(rightX - sawWidth, topY - sawHeight + 3, rightX, topY + 3);

            BitmapManager.drawBitmapRect(canvas, GameAssets.dreFrameFour, null, destRect, null);
        }

        // style is 0 to 3, so the middle spike appears on about one obstacle in four, drawn from
        // the horizontal centre.
        if (style == 0) {
            destRect = new Rect();
            destRect.set(posX + (rightX - leftX) / 2, topY - spikeHeight, posX + (rightX - leftX)
                    / 2 + spikeWidth, topY + 3);
            BitmapManager.drawBitmapRect(canvas, GameAssets.dreFrameFive, null, destRect, null);
        }

        // left dart
        destRect = new Rect();
        // The body is drawn in order: left end, its guard, slotCount middle pieces, right end and
        // its guard. The middle pieces follow the width formula used in updateBounds().
        destRect.set(posX, posY, posX + GameAssets.bamLeftWidth, posY + GameAssets.bamLeftHeight);
        BitmapManager.drawBitmapRect(canvas, GameAssets.bamLeft, null, destRect, null);

        // left protect
        destRect.set(posX + GameAssets.bamLeftWidth, posY + GameAssets.bamLeftHeight - 10, posX
                + GameAssets.bamLeftWidth + GameAssets.bamProtectWidth,
                posY + GameAssets.bamLeftHeight + GameAssets.bamProtectHeight - 2);
        BitmapManager.drawBitmapRect(canvas, GameAssets.bamProtect, null, destRect, null);

        // middle
        for (int i = 0; i < slotCount; i++) {
            destRect.set(posX + GameAssets.bamLeftWidth + GameAssets.bamMidWidth * i, posY, posX
                    + GameAssets.bamLeftWidth + GameAssets.bamMidWidth * (i + 1), posY
                    + GameAssets.bamMidHeight);
            BitmapManager.drawBitmapRect(canvas, GameAssets.bamMid, null, destRect, null);
        }

        // right dart
        destRect.set(posX + GameAssets.bamLeftWidth + slotCount * GameAssets.bamMidWidth, posY, posX
                + GameAssets.bamLeftWidth + slotCount * GameAssets.bamMidWidth
                + GameAssets.bamRightWidth, posY + GameAssets.bamRightHeight);
        BitmapManager.drawBitmapRect(canvas, GameAssets.bamRight, null, destRect, null);

        // right protect
        destRect.set(posX + GameAssets.bamLeftWidth + slotCount * GameAssets.bamMidWidth
                - GameAssets.bamProtectWidth, posY + GameAssets.bamRightHeight - 10, posX
                + GameAssets.bamLeftWidth + slotCount * GameAssets.bamMidWidth
                + GameAssets.bamProtectWidth - GameAssets.bamProtectWidth,
                posY + GameAssets.bamRightHeight + GameAssets.bamProtectHeight - 2);
        BitmapManager.drawBitmapRect(canvas, GameAssets.bamProtect, null, destRect, null);

        // Enemies and the bar are drawn after the body so they appear in front of it.
        for (int i = 0; i < 2; i++) {
            if (enemies[i].isActive()) {
                enemies[i].draw(canvas);
            }
        }

        drawBar(canvas);
    }

    /**
     * Passes one particle on to both enemies, which do their own hit test against it.
     */
    public final void checkCollision(Dust dust) {

        for (int i = 0; i < 2; i++) {
            enemies[i].checkCollision(dust);
        }
    }

    /**
     * Both enemies are passed whether or not they are active, so the player's collideWithEnemy
     * decides what an inactive one means.
     */
    public final void collideWithEnemies(Ninja player) {

        for (int i = 0; i < 2; i++) {
            player.collideWithEnemy(enemies[i]);
        }
    }

    public final void collideWithBar(Ninja player) {

        if (!barActive) {
            return;
        }

        // The hit box spans barLeft to barRight and rises swingOffset pixels above the top
        // surface, so while swingOffset is 0 the box has no height.
        Rect barRect = new Rect(barLeft, topY - swingOffset, barRight, topY);
        player.collideWithObstacle(barRect);
    }

    protected final void reset() {

        active = false;
        // Stage 1 gives 1, 3 or 5 middle slots and a base height of 200 to 249; other stages
        // always use 5 slots at 200.
        Random r = new Random();

        if (GameAssets.stage == 1) {
            slotCount = r.nextInt(3) * 2 + 1;
            baseHeight = r.nextInt(50) + 200;
        } else {
            slotCount = 5;
            baseHeight = 200;
        }

        // posY is tied to the ground's current placement and is recomputed in update(), so the
        // obstacle follows any change in Ground.
        posY = baseHeight + Ground.height - Ground.bounds.bottom;
        posX = GameAssets.screenWidth;
        // The box has to be rebuilt before offsetX is drawn, because offsetX uses the new width.
        updateBounds();

        hasSaw = false;
        blocked = false;
        barActive = false;
        scored = false;
        swingDirection = 1;
        swingOffset = 0;
        barLeft = 0;
        barRight = 0;
        variant = r.nextInt(3);
        style = r.nextInt(4);
        // offsetX is random in [0, width - 50). For example, a width of 170 gives 0 to 119, which
        // keeps the decoration's left edge at least 50 px before rightX.
        offsetX = r.nextInt(rightX - 50 - leftX);

        // Enemies are re-positioned here but not activated; activate() does that.
        for (int i = 0; i < 2; i++) {
            enemies[i].spawn(this);
        }
    }

    /**
     * Starting floor at x = 0 with 10 slots. It is active without activate(), so it never has
     * enemies or a bar.
     */
    protected final void resetStart() {

        // Unlike reset(), this does not reroll decorations or clear hasSaw, so those keep the
        // values from the reset() just before it.
        posX = 0;
        baseHeight = 200;
        posY = baseHeight + Ground.height - Ground.bounds.bottom;
        slotCount = 10;
        updateBounds();

        active = true;
    }

    public final void update() {

        if (!active) {
            return;
        }

        // Moves by the shared speed, so a speed of 0 set by a side hit freezes it in place.
        posX -= scrollSpeed;

        posY = baseHeight + Ground.height - Ground.bounds.bottom;
        updateBounds();

        // The platform-jump count goes up once per pass, when the right edge crosses x = 40.
        if (rightX < 40) {
            if (!scored) {
                GameAssets.platformJumps++;
                scored = true;
            }
        }

        // Once off screen it becomes inactive at screenWidth and waits for the manager to activate
        // it again. Its enemies are still updated in the same frame.
        if (rightX < 0) {
            reset();
        }

        for (int i = 0; i < 2; i++) {
            enemies[i].update(this);
        }

        // swing the sword bar and update its bounds
        if (barActive) {

            swingOffset += swingDirection;

            // Starting from 0 going up, the bar climbs 1 px per frame to segmentHeight, turns, and
            // sinks back to 0. For a height of 40 that makes an 80-frame cycle.
            if (swingOffset == segmentHeight || swingOffset == 0) {
                swingDirection = -swingDirection;
            }

            // The sound plays once per cycle, halfway up, and not on the way down.
            if (swingOffset == segmentHeight / 2) {
                if (swingDirection == 1) {
                    SoundEffects.playSword();
                }
            }

            barLeft = leftX + barOffsetX;
            barRight = barLeft + segmentCount * segmentWidth;

            // The source rect and barBounds share the height swingOffset, so the bitmap is drawn
            // without vertical stretching.
            barSource.set(0, 0, segmentWidth, swingOffset);
            barBounds.set(barLeft, topY - swingOffset, barLeft + segmentWidth, topY + 5);
        }
    }
}
