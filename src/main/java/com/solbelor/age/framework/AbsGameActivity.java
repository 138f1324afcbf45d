package com.solbelor.age.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solbelor.age.framework.display.ScreenConfig;
import com.solbelor.age.framework.lifecycle.ActivityController;
import com.solbelor.age.framework.view.GameView;

/**
 * The activity abstraction of game app which provide basic operations.
 */
public abstract class AbsGameActivity extends Activity {

    protected GameView gameView;
    protected ActivityController activityController;
    protected ScreenConfig screenConfig;

    /**
     * Subclasses set activityController before they set the content view that holds the GameView.
     */
    public final ActivityController getActivityController() {
        return activityController;
    }

    /**
     * Stops rendering, cleans up in the background and finishes the activity.
     */
    public final void exitGame() {

        // pauseRendering stops the loop and waits for the render thread before the cleanup task
        // starts recycling bitmaps.
        if (gameView != null) {
            gameView.pauseRendering();
        }

        // Any non-UI task that could block should run in an AsyncTask so that
        // is does not lock up the UI.
        new GameExitTask(this).execute(new Void[] { null });

        // finish does not wait for the exit task, which clears this activity's fields in the
        // background.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so subclasses should set their
        // content view only after this call.
        super.onCreate(savedInstanceState);
        // 代码设置Activity全屏，不显示标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        boolean result;

        // Search and back are both consumed and never reach the system. Back ticks the render
        // loop, which advances the controller state once the loop has started.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This code provides a crude demonstration of the four state model
            // when back is pressed. More sophisticated state machines are
            // possible.
            gameView.update();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The exit task sets gameView to null, which is why pause and resume check it first. The
        // check and the call use one read, as the task may run between two.
        GameView view = gameView;
        if (view != null) {
            view.getRenderLoop().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (gameView != null) {
            gameView.getRenderLoop().resume();
        }
    }
}
