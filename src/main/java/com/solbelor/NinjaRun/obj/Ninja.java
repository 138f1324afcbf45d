/*
 * Drives the player character: update runs a per-frame state machine over run (0), jump (1), fall
 * (2), rope (4) and the change to dart (5). It moves posY, or shifts Ground's window instead once
 * the ninja passes mid-screen. The collide and collect methods test overlap with obstacles,
 * enemies and Hazard's coin and shuriken, and adjust lives, invincibility and the shuriken count;
 * a third shuriken starts state 5. Every change to the shared static Obstacle.scrollSpeed is
 * followed by Ground.updateSpeed so both layers stay in step, and setX/setY keep bounds aligned
 * with the sprite position.
 */
package com.solbelor.NinjaRun.obj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.NinjaRun.NinjaRunActivity;
import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.audio.MusicPlayer;
import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.sprite.BombSprite;
import com.solbelor.NinjaRun.sprite.CoinSprite;
import com.solbelor.NinjaRun.sprite.HitSprite;
import com.solbelor.NinjaRun.tutorial.Tutorial;
import com.solbelor.age.bitmap.BitmapManager;
import com.solbelor.age.sprite.Animation;
import com.solbelor.age.sprite.Sprite;
import com.solbelor.age.common.Callback;

public final class Ninja extends Sprite implements Callback
{
    public boolean active;

    public Rect bounds;

    private int posX;

    private int posY;

    /**
     * Holds 0 run, 1 jump, 2 fall, 4 rope or 5 changing to dart. update switches on it, and jump,
     * dart, rope and dash actions do nothing while it is 5.
     */
    public int state;

    public int shurikenCount;

    private NinjaRunActivity activity;

    // Animation instances
    private Animation runAnim = null;

    private Animation jumpAnim = null;

    private Animation slideAnim = null;

    private Animation hurtAnim = null;

    private Animation deadAnim = null;

    private Animation attackAnim = null;

    private Animation changeToDartAnim = null;

    private Animation changeToDartReverseAnim = null;

    public int lives;

    /**
     * Frames counted in the current state. Its parity, or its thresholds in state 5, time the
     * speed changes in update.
     */
    private int frameCount;

    public int jumpCount;

    /**
     * Pixels moved per frame. In a jump it is subtracted from posY, while fall and rope add it, so
     * a positive value means up when jumping and down otherwise.
     */
    private int verticalSpeed;

    public boolean grounded;

    public boolean paused;

    /**
     * Frames the current trail has been recorded. draw shows min(trailLength, 5) ghosts, and
     * update uses it modulo 10 to jitter the newest ghost.
     */
    private int trailLength = 0;

    private int[] trailX = new int[5];

    private int[] trailY = new int[5];

    /**
     * Counts collision checks since the last hit, and invincibility ends at 100. Both collide
     * methods share it, so a call to either one advances it.
     */
    private int hurtTimer;

    private boolean invincible;

    public boolean isDashing;
    
    /**
     * Records whether a dash was running when the change began; this decides whether state 5 ends
     * at speed 20 or at Obstacle.defaultSpeed.
     */
    private boolean wasDashing;

    /**
     * Score.distance at the start of the dash; update reports the difference as
     * GameAssets.dashDistance.
     */
    private int startDistance;

    public Dust[] particles;

    /**
     * Next slot in the 20-entry particle ring. Increments wrap, so 19 becomes 0 and the oldest
     * dust is reused.
     */
    private int nextParticle;

    private Bitmap trailBitmap;

    private Bitmap trailBitmapSpecial;

    private Rope rope;

    private BombSprite bombSprite;

    private CoinSprite coinSprite;

    private HitSprite hitSprite;

    /**
     * Set once the state 5 ramp reaches 30, then cleared after the rise branch applies 30 a final
     * time.
     */
    private boolean reachedTopSpeed;
    
    public Ninja(NinjaRunActivity activity)
    {
        // Both axes use scaleY, so the sprite keeps its proportions, enlarged by 1.2.
        setScale(GameAssets.scaleY * 1.2F,
                GameAssets.scaleY * 1.2F);

        this.activity = activity;

        runAnim = new Animation(GameAssets.runFrames, 1, this);
        jumpAnim = new Animation(GameAssets.jumpFrames, 1, this);
        slideAnim = new Animation(GameAssets.slideFrames, 1, this);
        hurtAnim = new Animation(GameAssets.hurtFrames, 3, this);
        deadAnim = new Animation(GameAssets.deadFrames, 1, this);
        attackAnim = new Animation(GameAssets.attackFrames, 3, this);
        changeToDartAnim = new Animation(GameAssets.changeToDartFrames, 1, this);
        changeToDartReverseAnim = new Animation(
                GameAssets.changeToDartReverseFrames, 3, this);

        // These keys are what setAnimation and playAnimation take: 0 run, 1 jump, 2 slide (used
        // for falling), 10 hurt, 4 dead frames, 9 attack, and 11 and 12 for the change to dart.
        addAnimation(0, runAnim);
        addAnimation(1, jumpAnim);
        addAnimation(2, slideAnim);
        addAnimation(10, hurtAnim);
        addAnimation(4, deadAnim);
        addAnimation(9, attackAnim);
        addAnimation(11, changeToDartAnim);
        addAnimation(12, changeToDartReverseAnim);

        setAnimation(0);
        // The fourth run frame is the ghost image for a dash, and the first change frame is the
        // ghost image during state 5.
        trailBitmap = GameAssets.runFrames[3].bitmap;
        trailBitmapSpecial = GameAssets.changeToDartFrames[0].bitmap;

        particles = new Dust[20];
        for (int index = 0; index < 20; index++)
        {
            particles[index] = new Dust();
        }

        rope = new Rope();
        bombSprite = new BombSprite();
        coinSprite = new CoinSprite();
        hitSprite = new HitSprite(GameAssets.scaleY, GameAssets.scaleY);
        // Runs last because it resets the particles and the rope, which must already exist.
        reset();
    }

    private void drawParticles(Canvas canvas)
    {
        for (int index = 0; index < 20; index++)
        {
            particles[index].draw(canvas);
        }
    }

    private void emitParticles()
    {
        // Places ten dust particles along the right edge, one per tenth of the screen height from
        // the top, using the next ten ring slots.
        for (int index = 0; index < 10; index++)
        {
            particles[nextParticle].reset();
            particles[nextParticle].setPosition(bounds.right,
                    GameAssets.screenTenth * index);
            particles[nextParticle].activate();
            nextParticle = (nextParticle + 1) % 20;
        }
    }

    public void reset()
    {

        posX = 40;
        posY = 0;

        jumpCount = 0;
        verticalSpeed = 0;
        frameCount = 0;
        hurtTimer = 0;
        invincible = false;
        lives = 3;
        shurikenCount = 0;
        nextParticle = 0;

        // Each run starts in the fall state from posY 0, so the ninja drops onto the ground first.
        fall();

        // A fresh Rect is built here, and the setX/setY calls at the end need it to exist.
        bounds = new Rect();
        bounds.bottom = posY + GameAssets.playerFrameHeight;
        bounds.top = posY;
        bounds.left = posX;
        bounds.right = posX + GameAssets.playerFrameWidth;

        grounded = false;
        active = true;
        paused = false;

        startDistance = 0;

        // Seeds every trail slot at the start position so no ghost appears at a stale point.
        for (int index = 0; index < 5; index++)
        {
            trailX[index] = posX;
            trailY[index] = posY;
        }

        for (int index = 0; index < 20; index++)
        {
            particles[index].reset();
        }

        rope.reset();
        trailLength = 0;

        isDashing = false;
        setX(posX);
        setY(posY);
    }

    /**
     * Keeps posX and bounds in step with the sprite horizontally; bounds is always
     * playerFrameWidth wide.
     */
    @Override
    public void setX(int x)
    {
        super.setX(x);
        posX = x;
        bounds.left = posX;
        bounds.right = posX + GameAssets.playerFrameWidth;
    }

    @Override
    public void draw(Canvas canvas)
    {

        // Draw the trail on the canvas, then the ninja himself
        if ((isDashing || state == 5) && (!paused))
        {
            Paint paint = new Paint();
            // trailLength grows by one each frame, so a new trail shows one more ghost per frame
            // until it reaches five.
            int count = (trailLength < 5) ? trailLength : 5;

            for (int index = 0; index < count; index++)
            {
                if (state == 5)
                {
                    // Paint alpha runs from 0 to 255, and older ghosts fade out: 100, 80, 60, 40,
                    // 20 during the change, and half that (50 down to 10) during a dash.
                    paint.setAlpha(100 - (index * 20));
                }
                else
                {
                    paint.setAlpha(50 - (index * 10));
                }

                if (state != 5)
                {
                    BitmapManager.drawBitmap(canvas, trailBitmap, trailX[index],
                            trailY[index], paint);
                }
                else
                {
                    BitmapManager.drawBitmap(canvas, trailBitmapSpecial,
                            trailX[index], trailY[index], paint);
                }
            }
        }

        // This draw order puts the rope behind the ninja and the pickup, hit and dust effects on
        // top.
        rope.draw(canvas);
        super.draw(canvas);

        coinSprite.draw(canvas);
        bombSprite.draw(canvas);
        hitSprite.draw(canvas);
        drawParticles(canvas);// Dust
    }

    public void collideWithObstacle(Rect rect)
    {
        if (state != 5)
        {
            // Rectangle overlap with 10 pixels of vertical slack. A bottom edge at 300 against an
            // obstacle top at 295 fails 300 > 305, so a graze of under 10 pixels is not a hit. In
            // state 5 the whole check is skipped, so obstacles cannot hurt.
            if (bounds.right > rect.left && bounds.bottom > rect.top + 10
                    && bounds.left < rect.right && bounds.top < rect.bottom - 10
                    && !invincible)
            {
                hurtTimer = 0;
                lives--;
                invincible = true;
                // A hit also throws away any shurikens collected toward the change.
                shurikenCount = 0;
                playAnimation(10);
                SoundEffects.playHurt();

                // On the last life the run ends, returning before the timer below advances.
                if (lives == 0)
                {
                    SoundEffects.playDead();
                    GameAssets.runEnded = true;
                    return;
                }
                else
                {
                    hitSprite.setTarget(posX + GameAssets.edgeInsetX, posY
                            + GameAssets.edgeInsetY);
                }

            }

            // Runs on every call outside state 5, hit or not, so invincibility lasts about 100
            // calls after a hit.
            hurtTimer++;

            if (hurtTimer == 100)
            {
                hurtTimer = 0;
                invincible = false;
            }
        }

    }

    public void collideWithEnemy(Enemy enemy)
    {

        // Collide with dart on High
        if (bounds.right > enemy.left + GameAssets.smallBlockSize
                && bounds.bottom > enemy.top + 10
                && bounds.left < enemy.right - GameAssets.smallBlockSize
                && bounds.top < enemy.bottom - 10)
        {
            // Kill the enemy if transforming
            if (state == 5)
            {
                // In state 5, contact destroys the enemy, costs no life and ignores invincibility.
                enemy.die();
            } // Normal collision handling
            else if (!invincible)
            {
                hurtTimer = 0;
                lives--;
                shurikenCount = 0;

                invincible = true;
                playAnimation(10);
                SoundEffects.playHurt();

                if (lives == 0)
                {
                    SoundEffects.playDead();
                    GameAssets.runEnded = true;
                    return;
                }
                else
                {
                    hitSprite.setTarget(posX + GameAssets.edgeInsetX, posY
                            + GameAssets.edgeInsetY);
                }
            }
        }

        // Count down the invincibility after a hit, in every state
        hurtTimer++;

        if (hurtTimer == 100)
        {
            hurtTimer = 0;
            invincible = false;
        }
    }

    public void collectCoin()
    {

        // -----------------------
        // > Collide with coins
        // -----------------------

        // if the coin is active (in the game area)
        if (Hazard.active)
        {
            // get the coin bounds
            Rect coinRect = Hazard.bounds;
            // Same overlap test as for obstacles. A collected coin is removed and restores a life,
            // capped so that 4 becomes 5 and 5 stays 5.
            if (bounds.right > coinRect.left
                    && bounds.bottom > coinRect.top + 10
                    && bounds.left < coinRect.right
                    && bounds.top < coinRect.bottom - 10)
            {
                Hazard.deactivate();
                coinSprite.playEffect();
                if (lives < 5)
                {
                    lives++;
                }
                SoundEffects.playEat();
            }

        }
    }

    @Override
    public void setY(int pos)
    {
        // Keeps posY and bounds in step vertically with a height of playerFrameHeight; update
        // relies on this after each change to posY.
        super.setY(pos);
        posY = pos;
        bounds.bottom = posY + GameAssets.playerFrameHeight;
        bounds.top = posY;
    }

    public void collectShuriken()
    {

        // ------------------------
        // > Collide with shurikens
        // ------------------------

        // if the shuriken is active (in the game area)
        if (Hazard.shurikenActive)
        {
            Rect shurikenRect = Hazard.shuriken.bounds;

            if (bounds.right > shurikenRect.left
                    && bounds.bottom > shurikenRect.top + 10
                    && bounds.left < shurikenRect.right
                    && bounds.top < shurikenRect.bottom - 10)
            {

                // get rid of it and increment darts by 1
                shurikenRect.setEmpty();
                // Clearing Hazard's flag stops the same shuriken from being counted again on the
                // next frame.
                Hazard.shurikenActive = false;
                shurikenCount++;
                bombSprite.playEffect();
                SoundEffects.playEat();

                if (shurikenCount == 3) // the third one starts the change
                {
                    if (state == 4) // on the rope
                    {
                        rope.reset();
                    }

                    // Saved so that state 5 knows which speed to slow back down to.
                    if (isDashing)
                    {
                        wasDashing = true;
                    }
                    else
                    {
                        wasDashing = false;
                    }

                    // frameCount 0 starts the state 5 timeline in update, and jumpCount 0 gives a
                    // fresh double jump once that state ends.
                    jumpCount = 0;
                    frameCount = 0;

                    setAnimation(11); // Start change animation
                    playAnimation(12); // Play change reverse animation
                    SoundEffects.playChanging();
                    SoundEffects.playChanged();
                    // Scrolling stops here, and update then ramps it back up.
                    Obstacle.scrollSpeed = 0;
                    Ground.updateSpeed();

                    state = 5; // changing to dart state
                    shurikenCount = 0;
                }

            }
        }

    }

    public void jump()
    {
        if (jumpCount < 2 && state != 5) // at most a double jump, none while
                                         // changing to dart mode.
        {

            // Only the first jump of a sequence sets platformJumps: -1 when jumping from the run
            // state, 0 when jumping from a fall.
            if (jumpCount == 0)
            {

                if (state == 0) // run type
                {
                    GameAssets.platformJumps = -1;
                }
                else if (state == 2) // fall type
                {
                    GameAssets.platformJumps = 0;
                }
            }

            verticalSpeed = 12; // upward speed at the start of a jump
            state = 1; // jumping
            jumpCount++;
            frameCount = 0;
            setAnimation(1); // jump animation
            SoundEffects.playJump();
            MusicPlayer.pauseRun();

            GameAssets.totalJumps++;
        }

    }

    public void fall()
    {
        // A fall keeps whatever verticalSpeed remains, and update then adds 2 every second frame
        // up to 10.
        state = 2;
        MusicPlayer.pauseRun();
        setAnimation(2);
    }

    public void setRopeLength(int tipX)
    {
        // The rope spans from the ninja's right edge to tipX.
        rope.setLength(bounds.right, tipX);
    }

    // Switch to the running state
    public void setStateRun()
    {
        state = 0; // run
        SoundEffects.playLand();
        MusicPlayer.playRun();
        setAnimation(0); // start running
        GameAssets.platformJumps = -1;

        // Landing during tutorial step 7 of stage 0 completes the tutorial.
        if (GameAssets.stage == 0 && Tutorial.step == 7)
        {
            Tutorial.finishTraining();
        }
    }

    /**
     * Throws one dart from mid-height of the right edge per call.
     */
    public void throwDart()
    {
        if (state != 5)
        {
            // A dust particle at the middle of the right edge marks the throw and takes the next
            // ring slot.
            particles[nextParticle].reset();
            particles[nextParticle].setPosition(bounds.right, (bounds.top + bounds.bottom) / 2);
            particles[nextParticle].activate();
            nextParticle = (nextParticle + 1) % 20; // starts from the next one.

            playAnimation(9); // action: attack

            activity.sendMessage(1);
        }
    }

    public void attachRope()
    {
        if (state != 5)
        {

            // Starts a slow downward swing that update turns into a jump once the speed goes
            // negative.
            verticalSpeed = 3;

            rope.attachTo(this);
            state = 4; // rope

            playAnimation(4);

            SoundEffects.playWoop();
        }
    }

    public void startDash()
    {
        if (state != 5)
        {
            isDashing = true;
            // The trail is seeded only when it is new; a trail that is still running keeps its
            // ghosts.
            if (trailLength == 0)
            {
                for (int index = 0; index < 5; index++)
                {
                    trailX[index] = posX;
                    trailY[index] = posY;
                }
            }

            MusicPlayer.playWind();

            // Baseline for dashDistance, which update sets to the distance run since this point.
            startDistance = (int) Score.distance;

            // Dash speed. stopDash restores 8, and neither method does anything in state 5, where
            // the ramp in update controls the speed.
            Obstacle.scrollSpeed = 20;

            Ground.updateSpeed();
        }
    }

    public void stopDash()
    {
        if (state != 5)
        {
            isDashing = false;
            // Zeroing trailLength lets the next startDash reseed the trail.
            trailLength = 0;

            Obstacle.scrollSpeed = 8;

            Ground.updateSpeed();
            MusicPlayer.pauseWind();
        }

    }

    public void update()
    {
        if (isDashing || state == 5)
        {
            if (!paused)
            {
                if (state == 5) // changing to dart
                {
                    // Transform dash trail
                    for (int index = 4; index > 0; index--)
                    {
                        // Each older ghost copies the one ahead of it, shifted 20 pixels left (10
                        // in a dash), so the ghosts spread out behind. The newest ghost sits
                        // behind posX by that gap plus 0 to 9 pixels, jittering with trailLength %
                        // 10.
                        trailX[index] = trailX[index - 1] - 20;
                        trailY[index] = trailY[index - 1];
                    }

                    trailX[0] = posX - 20 - (trailLength++ % 10);
                    trailY[0] = posY - 10;
                }
                else
                {
                    // Normal dash trail
                    for (int index = 4; index > 0; index--)
                    {
                        trailX[index] = trailX[index - 1] - 10;
                        trailY[index] = trailY[index - 1];
                    }

                    trailX[0] = posX - 10 - (trailLength++ % 10);
                    trailY[0] = posY;
                }
            }
        }

        switch (state)
        {
            case 0: // run
                // Running keeps the ninja level and restores a full double jump.
                verticalSpeed = 0;
                jumpCount = 0;
                frameCount++;
                break;

            case 1: // jump

                // While the ninja's bottom edge is at or below mid-screen, the ninja moves. Above
                // that, the ground window moves up by the speed instead, and the trail is pushed
                // down to match, so the ninja stays near mid-screen.
                if (posY + GameAssets.playerFrameHeight >= GameAssets.halfScreenHeight)
                {
                    posY -= verticalSpeed;
                    setY(posY);
                }
                else // after reached the middle of screen
                {
                    // Scroll ground when jump.
                    Ground.shiftUp(verticalSpeed);

                    // Shift the trail when jump
                    for (int index = 0; index < 5; index++)
                    {
                        trailY[index] += verticalSpeed;
                    }

                }

                // Trace from a speed of 12: the speed drops by 2 after every second frame, so the
                // moves are 12+12+10+10+8+8+6+6+4+4+2+2 = 84 pixels over 12 frames, and on the
                // next frame, at speed 0, fall is called.
                if (verticalSpeed <= 0) // top of the jump reached
                {
                    fall();
                }

                // Subtract vertical speed on every other frame
                if (frameCount++ % 2 == 1)
                {
                    verticalSpeed -= 2;
                }

                break;

            case 2: // fall

                // Scroll ground when falling
                if (Ground.height - Ground.bounds.bottom <= 0)
                {
                    // The ground has reached its bottom, so the ninja moves.
                    posY += verticalSpeed;
                }
                else
                {
                    // Until the ground window reaches the bitmap's bottom, the ground scrolls
                    // instead of the ninja and the trail moves up to stay aligned; once it gets
                    // there, posY grows instead.
                    Ground.shiftDown(verticalSpeed);

                    // Shift the trail when glide/fall
                    for (int index = 0; index < 5; index++)
                    {
                        trailY[index] -= verticalSpeed;
                    }

                }

                if (frameCount++ % 2 == 1)
                {
                    // The fall speed grows by 2 every second frame and stops at 10: 0, 2, 4, 6, 8,
                    // 10.
                    if (verticalSpeed < 10)
                    {
                        verticalSpeed += 2;
                    }
                }

                setY(posY);

                break;

            case 4: // rope

                // On the rope the speed drops by 1 every third frame while posY keeps growing by
                // it. From 3 it goes 2, 1, 0, -1, and on the frame it turns negative the ninja
                // switches to a jump at speed 6 and the rope is released.
                if (frameCount++ % 3 == 1)
                {
                    verticalSpeed--;
                }

                posY += verticalSpeed;

                if (verticalSpeed < 0)
                {
                    verticalSpeed = 6;
                    state = 1;
                    rope.reset();
                }

                setY(posY);

                break;

            case 5: // changing dart state

                GameAssets.platformJumps = -1;

                // bounds.top equals posY and bounds.bottom equals posY + playerFrameHeight, so
                // this compares posY with 190 - playerFrameHeight; the ninja climbs 2 pixels per
                // frame until it reaches that value.
                if (posY > bounds.top + 190 - bounds.bottom) // rise up
                {
                    posY -= 2;
                }
                else if (reachedTopSpeed)
                {
                    // Risen: set the full speed once.
                    Obstacle.scrollSpeed = 30;
                    Ground.updateSpeed();
                    reachedTopSpeed = false;
                }

                setY(posY);

                // Over the first 50 frames the speed climbs 1 per frame from 0 and reaches 30 by
                // frame 30. reachedTopSpeed then lets the rise branch above set 30 once.
                if (frameCount < 50)
                {
                    if (Obstacle.scrollSpeed < 30)
                    {
                        Obstacle.scrollSpeed++;
                        Ground.updateSpeed();
                    }
                    else
                    {
                        reachedTopSpeed = true;
                    }
                }

                // From frame 151 the speed drops 1 per frame. Ending at 20 after a dash takes 10
                // frames; ending at the normal speed of 8 otherwise takes 22. fall() changes state,
                // which stops the countdown.
                if (frameCount++ > 150)
                {
                    Obstacle.scrollSpeed--;
                    Ground.updateSpeed();
                    // Slow back down, then drop back into normal play
                    if (wasDashing)
                    {
                        // When the speed gets back to its value before the change, the ninja drops
                        // back into the fall state and a column of dust marks the end.
                        if (Obstacle.scrollSpeed == 20)
                        {                           
                            verticalSpeed = 0;
                            fall();                         
                            emitParticles();
                        }
                    }
                    else
                    {
                        if (Obstacle.scrollSpeed == Obstacle.defaultSpeed)
                        {
                            verticalSpeed = 0;
                            fall();
                            emitParticles();
                        }
                    }
                }

                break;

            default:
                break;
        }

        if (isDashing)
        {
            // For example, a dash started at 1200 with the distance now at 1350 gives a
            // dashDistance of 150.
            GameAssets.dashDistance = (int) Score.distance - startDistance;
        }

        // Update the rope position
        rope.update(this);

        // Update the particles
        for (int index = 0; index < 20; index++)
        {
            particles[index].update();
        }
        // Keep the pickup effects on the ninja
        bombSprite.placeAt(bounds.left, bounds.top);
        // The pickup effects follow the ninja's top-left corner, so they move with him.
        coinSprite.placeAt(bounds.left, bounds.top);
    }

}
