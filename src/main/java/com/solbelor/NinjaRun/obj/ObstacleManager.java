/*
 * Runs the level: it owns the player, four Obstacle platforms and four Platform spike pieces, each
 * reused as a ring. update() measures the space between the right screen edge and the last piece
 * spawned. Once that space passes gapThreshold, it activates the next platform or spike and marks
 * that a new gap is due. Stage 0 follows the tutorial with fixed gaps. Other stages pick gaps and
 * piece kinds at random from Score.distance, and also advance the score and hazards. The other
 * methods then check the player against those pieces, and checkHit can stop or resume all
 * scrolling through the static Obstacle.scrollSpeed.
 */
package com.solbelor.NinjaRun.obj;

import android.graphics.Canvas;

import com.solbelor.NinjaRun.NinjaRunActivity;
import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.tutorial.Tutorial;
import com.solbelor.age.bitmap.BitmapManager;

import java.util.Random;

public final class ObstacleManager {

    /**
     * Gap sizes in pixels, scaled to the screen width.
     */
    private static int spawnRangePx;
    private static int gapBasePx;
    private static int shortGapPx;
    private static int longGapPx;

    private Obstacle[] platforms;
    private Platform[] spikes;

    /**
     * Space in pixels that must open after the last piece before the next one is spawned.
     */
    private int gapThreshold;
    /**
     * Tells whether the last piece spawned was a platform (true) or a spike (false), and so which
     * ring holds the piece whose right edge is measured.
     */
    private boolean onPlatformTrack;
    private boolean nextIsPlatform;
    private int platformIndex;
    private boolean needsNewGap;
    /**
     * Starts at -1 so the first spike spawned goes to index 0. It is only read after
     * onPlatformTrack goes false, and that happens after it has been incremented.
     */
    private int spikeIndex;

    public Ninja player;

    /**
     * Scales gap distance constants, creates the player, and allocates pools.
     */
    public ObstacleManager(NinjaRunActivity ctx) {

        // At scaleX 1 these give 300, 150, 100 and 200 px.
        spawnRangePx = (int) (300f * GameAssets.scaleX);
        gapBasePx = (int) (150f * GameAssets.scaleX);
        shortGapPx = (int) (100f * GameAssets.scaleX);
        longGapPx = (int) (200f * GameAssets.scaleX);

        player = new Ninja(ctx);

        platforms = new Obstacle[4];
        spikes = new Platform[4];

        for (int i = 0; i < 4; i++) {
            spikes[i] = new Platform();
            platforms[i] = new Obstacle();
        }

        Hazard.init();

        restart();
    }

    /**
     * Resets platform pool, spike pool, score, hazards, and player state.
     */
    public final void restart() {

        // Stage 0 starts with a gap of 0, so the next tutorial piece is spawned as soon as any
        // space opens.
        if (GameAssets.stage == 1) {
            gapThreshold = (int) (200f * GameAssets.scaleY);
        } else {
            gapThreshold = 0;
        }

        Obstacle.scrollSpeed = Obstacle.defaultSpeed;
        Ground.updateSpeed();
        onPlatformTrack = true;
        platformIndex = 0;
        needsNewGap = true;

        for (int i = 0; i < 4; i++) {
            platforms[i].reset();
        }

        // Every platform is reset first, then the one at index 0 becomes the long starting floor
        // that platformIndex points to, so the first gap is measured from its right edge.
        platforms[0].resetStart();

        spikeIndex = -1;

        for (int i = 0; i < 4; i++) {
            spikes[i].reset();
        }

        player.reset();
        Score.reset();
        Hazard.reset();
    }

    public final void draw(Canvas canvas) {
        for (int i = 0; i < 4; i++) {
            platforms[i].draw(canvas);
            spikes[i].draw(canvas);
        }

        Hazard.draw(canvas);

        if (GameAssets.level == 0) {
            player.draw(canvas);
        }

        Score.draw(canvas);

        if (GameAssets.stage == 1) {
            // One life icon per life is drawn every 35 px, and one shuriken icon per shuriken
            // every 20 scaled pixels.
            for (int i = 0; i < player.lives; i++) {
                BitmapManager.drawBitmap(canvas, GameAssets.bloodBitmap, 10 + i * 35, 5, null);
            }

            for (int i = 0; i < player.shurikenCount; i++) {
                BitmapManager.drawBitmap(canvas, GameAssets.dartShowBitmap, GameAssets.scaleY
                        * (i * 20 + 20), 100 * GameAssets.scaleY, null);
            }
        }
    }

    public final void update() {

        player.update();

        // Stage 0: fixed gaps
        if (GameAssets.stage == 0) {
            // In the tutorial, step 6 asks for spikes and every other step asks for platforms.
            if (Tutorial.step == 6) {
                nextIsPlatform = false;
            } else {
                nextIsPlatform = true;
            }
            int gapDist;

            if (onPlatformTrack) {
                gapDist = GameAssets.screenWidth - platforms[platformIndex].rightX;
            } else {
                gapDist = GameAssets.screenWidth - spikes[spikeIndex].right;
            }

            if (gapDist > gapThreshold) {
                if (nextIsPlatform) {
                    platformIndex = (platformIndex + 1) % 4;
                    platforms[platformIndex].activate();
                    onPlatformTrack = true;
                } else {
                    spikeIndex = (spikeIndex + 1) % 4;
                    spikes[spikeIndex].segmentCount = 4;
                    spikes[spikeIndex].active = true;
                    onPlatformTrack = false;
                }
                needsNewGap = true;
            }

            for (int i = 0; i < 4; i++) {
                platforms[i].update();
                spikes[i].update();
            }

            // Stage 0 returns here, so it never adds distance or runs hazards.
            return;
        }

        // Other stages: randomized gaps
        int gapMetric;
        Random rng = new Random();

        if (onPlatformTrack) {
            gapMetric = GameAssets.screenWidth - platforms[platformIndex].rightX;
        } else {
            gapMetric = GameAssets.screenWidth - spikes[spikeIndex].right;
        }

        // The gap is chosen once per spawn and kept until the next piece appears, so the decision
        // does not change between frames.
        if (needsNewGap) {
            if (onPlatformTrack) {
                // Right after a platform, a spike follows with a chance of 1 in 10 below distance
                // 2000 and 1 in 5 after that. The saw then marks the platform being left.
                int chance = rng.nextInt(Score.distance < 2000 ? 10 : 5);
                if (chance == 0) {
                    nextIsPlatform = false;
                    platforms[platformIndex].hasSaw = true;
                    gapThreshold = (int) (200f * GameAssets.scaleY);
                } else {
                    int ratio = rng.nextInt((int) (10.0 + Score.distance / 100.0));
                    nextIsPlatform = true;
                    // Blends gapBasePx and spawnRangePx by ratio percent. At scale 1 with ratio
                    // 20, that is 80*150/100 + 20*300/100 = 180. The bound grows with distance,
                    // and ratios over 100 keep pushing the gap past 300, for example 375 at 150.
                    gapThreshold = (100 - ratio) * gapBasePx / 100 + ratio * spawnRangePx / 100;
                }
            } else {
                // After a spike there is an even chance of a second spike at the short gap or a
                // platform at the long gap.
                if (rng.nextInt(2) == 0) {
                    nextIsPlatform = false;
                    gapThreshold = shortGapPx;
                } else {
                    nextIsPlatform = true;
                    gapThreshold = longGapPx;
                }
            }
            needsNewGap = false;
        }

        if (gapMetric > gapThreshold) {
            if (nextIsPlatform) {
                platformIndex = (platformIndex + 1) % 4;
                platforms[platformIndex].activate();
                onPlatformTrack = true;
            } else {
                spikeIndex = (spikeIndex + 1) % 4;
                spikes[spikeIndex].segmentCount = 4;
                spikes[spikeIndex].active = true;
                onPlatformTrack = false;
            }
            needsNewGap = true;
        }

        for (int i = 0; i < 4; i++) {
            platforms[i].update();
            spikes[i].update();
        }

        // Distance grows by the current speed, so it stops while a side hit has set the speed to
        // 0.
        Score.addDistance(Obstacle.scrollSpeed);
        Hazard.trySpawn(player.lives);
        Hazard.spawnShuriken();
        Hazard.update();
    }

    public final void updateGroundContact() {

        // Each frame starts with the player active and not grounded, and only a nearby spike piece
        // changes that.
        player.active = true;
        player.grounded = false;

        for (int i = 0; i < 4; i++) {
            // Applies when the player's right edge is less than 30 px before a spike piece's left
            // edge and still left of its right edge.
            if (spikes[i].left - player.bounds.right < 30
                    && player.bounds.right < spikes[i].right) {
                // Within 50 px of the piece's right end, the rope length is set to that end.
                if (player.bounds.right + 50 > spikes[i].right) {
                    player.setRopeLength(spikes[i].right);
                }
                player.active = false;
                // Sets grounded when the player's top is more than 20 px below the piece's bottom.
                if (player.bounds.top - spikes[i].bottom > 20) {
                    player.grounded = true;
                }
            }
        }
    }

    public final void resolveCollisions() {

        for (int i = 0; i < 4; i++) {
            platforms[i].collideWithEnemies(player);
            platforms[i].collideWithBar(player);
        }

        player.collectCoin();
        player.collectShuriken();

        // Each of the player's 20 particles is tested against every obstacle's enemies.
        for (int i = 0; i < 4; i++) {
            for (int p = 0; p < 20; p++) {
                platforms[i].checkCollision(player.particles[p]);
            }
        }
    }

    public final boolean checkHit() {

        // Falling below the screen ends the run and returns false before any platform is checked.
        if (player.bounds.top > GameAssets.screenHeight) {
            SoundEffects.playDead();
            GameAssets.runEnded = true;
            return false;
        }

        for (int i = 0; i < 4; i++) {
            // Landing on top of obstacle
            if (Math.abs(player.bounds.bottom - 10 - platforms[i].topY) < 15) {
                if ((player.bounds.right > platforms[i].leftX)
                        && (player.bounds.left < platforms[i].rightX)) {
                    // In state 2 the player is switched to running and moved so its feet sit 10 px
                    // below topY.
                    if (player.state == 2) {
                        player.setStateRun();
                        player.setY(platforms[i].topY - GameAssets.playerFrameHeight + 10);
                    }
                    return true;
                }
            }
            // Side collision
            if (Math.abs(player.bounds.right - platforms[i].leftX) <= 15) {
                if ((player.bounds.bottom - 15) > platforms[i].topY) {
                    if (player.state != 5) {
                        player.paused = true;
                        Obstacle.scrollSpeed = 0;
                        Ground.updateSpeed();
                        return true;
                    }
                }
            }
        }

        // Scrolling resumes on the first frame that has neither a landing nor a side hit: at speed
        // 20 while dashing, or at the default speed otherwise.
        if (Obstacle.scrollSpeed == 0 && player.paused) {
            if (player.isDashing) {
                Obstacle.scrollSpeed = 20;
                Ground.updateSpeed();
            } else {
                Obstacle.scrollSpeed = Obstacle.defaultSpeed;
                Ground.updateSpeed();
            }
            player.paused = false;
        }

        // In state 0, with no platform under the player, fall() is called.
        if (player.state == 0) {
            player.fall();
        }

        return false;
    }
}
