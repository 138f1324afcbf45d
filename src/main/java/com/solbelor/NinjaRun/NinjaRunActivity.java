/*
 * Game screen. onCreate loads the best score, hands the activity to native code, sizes assets to
 * the display and keeps the game view hidden behind a loading text while GameLoadTask runs;
 * LoadingHandler later reveals it. uiHandler takes loading messages, and toastHandler, returned by
 * getHandler, takes score results. Pause saves achievements and opens the pause menu, and each
 * destroy adds one usage record.
 */
package com.solbelor.NinjaRun;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solbelor.NinjaRun.achievement.AchievementManager;
import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.hud.GameButtons;
import com.solbelor.NinjaRun.obj.Score;
import com.solbelor.gamebox.Analytics;
import com.solbelor.gamebox.HandlerProvider;
import com.solbelor.gamebox.db.UsageDao;
import com.solbelor.gamebox.db.UsageRecord;
import com.solbelor.util.prefs.PreferenceUtil;

public class NinjaRunActivity extends Activity implements HandlerProvider {
	boolean ready = false;
	GameView gameView;
	TextView loadingText;

	/**
	 * Implemented in the native library loaded by the static block, which runs when the class
	 * loads, before onCreate.
	 */
	private native void jniPassHander(Activity activity);

	private Handler uiHandler = new LoadingHandler(this);

	/**
	 * The game thread is joined before ShutdownTask starts, unless the wait is interrupted.
	 */
	public final void restartGame() {
		this.gameView.stopGame();
		new ShutdownTask(this).execute(new Void[] { null });
	}

	public final void sendMessage(int what) {
		if (uiHandler != null) {
			uiHandler.sendEmptyMessage(what);
		}
	}

	static {
		System.loadLibrary("feelingtouchninjiarun");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.getInstance().start(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Defaults to 0 when no best score is stored.
		Score.bestScore = PreferenceUtil.getInt(this, Score.bestScoreKey, 0);
		jniPassHander(this);
		GameAssets.setScreenSize(getWindowManager().getDefaultDisplay()
				.getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		setContentView(R.layout.game_view);
		gameView = (GameView) findViewById(R.id.game_view);
		gameView.setVisibility(View.GONE);

		loadingText = (TextView) findViewById(R.id.loading);
		new GameLoadTask(this).execute(new Void[] { null });
	}

	@Override
	public final Handler getHandler() {
		return this.toastHandler;
	}

	/**
	 * Field initializers run at construction, so getHandler never returns null even though this
	 * field is declared below it.
	 */
	private Handler toastHandler = new ToastHandler(this);

	protected void onDestroy() {
		super.onDestroy();
		Analytics.getInstance();
		UsageDao.init(this);
		UsageRecord userRecord = new UsageRecord();
		userRecord.dateTime = System.currentTimeMillis();
		userRecord.recordType = 2;
		UsageDao.insertRecord(userRecord);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed. Before loading finishes it does nothing. Levels 0 and 1
			// press the pause button, level 2 presses quitDialogButton.
			if (ready) {
				switch (GameAssets.level) {
				case 0:
					GameButtons.pauseButton.onClick();
					break;
				case 1:
					GameButtons.pauseButton.onClick();
					break;
				case 2:
					GameButtons.quitDialogButton.onClick();
					break;
				default:
					break;

				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// openPauseMenu moves only level 0 to 1, so pausing on the end screen keeps level 2.
		AchievementManager.saveAll(this);
		this.gameView.getGameLoop().openPauseMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only sets running; the level stays 1, so the player comes back to the pause overlay.
		this.gameView.getGameLoop().resumeGame();
	}
}
