/*
 * Surface view that owns the render loop and its thread: surfaceCreated starts a thread unless one
 * is alive, the first surfaceChanged enables the loop's ticks, and surfaceDestroyed or
 * pauseRendering stop the loop and wait for the thread to end. The back key reaches the loop
 * through update.
 */
package com.solbelor.age.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.RenderLoop;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private RenderLoop renderLoop;
    private Thread renderThread;

    /**
     * Ensures reset runs only on the first surfaceChanged, not on each later size change.
     */
    private boolean initialized = false;

    public GameView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        holder = getHolder();
        // The view is inflated by its game activity, whose controller the loop advances.
        renderLoop = new RenderLoop(holder, ((AbsGameActivity) context).getActivityController());
        holder.addCallback(this);
        setFocusable(true);
        setKeepScreenOn(true);
    }

    public final RenderLoop getRenderLoop() {
        return renderLoop;
    }

    public final void update() {
        // Called for the back key; does nothing before the first surfaceChanged.
        renderLoop.tick();
    }

    /**
     * Stops the render loop and waits for the rendering thread to finish.
     */
    public final void pauseRendering() {
        boolean retry = true;
        renderLoop.stop();

        while (retry) {
            try {
                if (renderThread != null) {
                    // Null when the surface was never created, so there is no thread to wait for.
                    renderThread.join();
                }
                retry = false;
            } catch (InterruptedException e) {
                // Stop waiting when interrupted.
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so none is passed on.
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        if (!initialized) {
            renderLoop.reset();
            initialized = true;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread is needed once the old one has ended, since a Thread cannot be started
        // twice.
        if (renderThread == null || !renderThread.isAlive()) {
            renderThread = new Thread(renderLoop);
            renderThread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        renderLoop.stop();

        while (retry) {
            try {
                // Unlike pauseRendering, this relies on surfaceCreated having made a thread first.
                renderThread.join();
                retry = false;
            } catch (InterruptedException e) {
                // Stop waiting when interrupted.
                break;
            }
        }
    }
}
