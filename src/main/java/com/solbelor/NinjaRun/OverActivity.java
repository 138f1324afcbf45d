/*
 * Shows the game-over screen. On creation it saves the run's distance as the new best score if it
 * beats Score.bestScore, attaches a listener to each of the four buttons, and shows the current
 * and best scores in red in a font loaded from assets. Score's static fields are read and written
 * in place.
 */
package com.solbelor.NinjaRun;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solbelor.NinjaRun.obj.Score;
import com.solbelor.gamebox.HandlerProvider;
import com.solbelor.util.prefs.PreferenceUtil;

public class OverActivity extends Activity implements HandlerProvider {
	/**
	 * Created along with the activity, so getHandler has a handler to return even before onCreate
	 * runs.
	 */
	private Handler         handler  = new ToastHandler(this);
	private Button          tryAgainButton;
	private Button          quitButton;
	private Button          achievementButton;
	private Button          submitButton;
	private TextView        markText;
	private TextView        bestMarkText;

	@Override
	public final Handler getHandler() {
		return this.handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gameover);
		// Store a new best score
		if (Score.distance > Score.bestScore) {
			// The comparison uses the raw distance but the stored value is cast to int, so a
			// distance of 120.7 against a best of 100 saves 120 both in preferences and in
			// Score.bestScore.
			PreferenceUtil.putInt(this, Score.bestScoreKey,
							(int) Score.distance);
			Score.bestScore = (int) Score.distance;
		}
		tryAgainButton = (Button) findViewById(R.id.tryagain);
		tryAgainButton.setOnClickListener(new TryAgainListener(this));
		quitButton = (Button) findViewById(R.id.quit);
		quitButton.setOnClickListener(new QuitListener(this));
		achievementButton = (Button) findViewById(R.id.achievement);
		achievementButton.setOnClickListener(new AchievementClickListener(this));
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new SubmitListener(this));

		Typeface typeFace = Typeface.createFromAsset(getAssets(), "b.TTF");
		markText = (TextView) findViewById(R.id.mark);
		markText.setTypeface(typeFace);
		markText.setText(new StringBuilder(
				String.valueOf((int) Score.distance)).toString());
		markText.setTextColor(Color.RED);

		bestMarkText = (TextView) findViewById(R.id.bestmark);
		bestMarkText.setTypeface(typeFace);
		// This reads Score.bestScore after the update above, so on a new record the best mark
		// equals the current mark.
		bestMarkText.setText(new StringBuilder(
				String.valueOf(Score.bestScore)).toString());
		bestMarkText.setTextColor(Color.RED);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The search key is swallowed
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		// Back sets result code 2 for the caller and finishes, and the event still falls through
		// to the default key handling below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(2);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
