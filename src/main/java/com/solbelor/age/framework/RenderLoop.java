/*
 * Runs on its own thread, locking and posting the surface canvas once per frame interval while
 * running is true, and lets its view pause and advance the activity controller's state. Because
 * running starts false, resume must be called before the initial one-second wait ends, or run
 * returns at once; stop ends the loop after the current frame.
 */
package com.solbelor.age.framework;

import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.view.SurfaceHolder;

import com.solbelor.age.framework.lifecycle.ActivityController;

/**
 * Render loop of the game.
 */
public final class RenderLoop implements Runnable {
    private ActivityController activityController;
    private PaintFlagsDrawFilter drawFilter;
    private boolean started;
    /**
     * Volatile because stop and resume are called from other threads than the one inside run.
     */
    private volatile boolean running;
    private SurfaceHolder surfaceHolder;

    public RenderLoop(SurfaceHolder surfaceHolder, ActivityController activityController) {
        this.surfaceHolder = surfaceHolder;
        this.activityController = activityController;
    }

    public final void reset() {
        started = true;
    }

    public final void stop() {
        running = false;
    }

    public final void pause() {
        activityController.resetState();
    }

    public final void resume() {
        running = true;
    }

    public final void tick() {
        // Before reset has been called, ticks leave the controller untouched.
        if (started) {
            activityController.advanceState();
        }
    }

    @Override
    public final void run() {
        // Wait one second before rendering starts
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Render time start
        long oldTime = System.currentTimeMillis();
        while (running) {
            long time = oldTime;
            // Each loop keep 25 fps [oldTime + 40] , update or logic tick time
            // is not considered
            while (time < oldTime + 40) {
                // Busy-waits on the clock; e.g. a frame that began at 1000 ms spins until a
                // reading of 1040 or more.
                time = System.currentTimeMillis();
            }
            oldTime = time;
            synchronized (surfaceHolder) {
                Canvas canvas = surfaceHolder.lockCanvas();
                canvas.setDrawFilter(drawFilter);
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
