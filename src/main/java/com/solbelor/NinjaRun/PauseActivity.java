/*
 * Shows the pause screen in full screen with resume, sound and quit buttons and the current run's
 * distance in red. The sound button's picture is set once from the saved NINJIA_SOUND flag, and
 * later changes are left to its listener.
 */
package com.solbelor.NinjaRun;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solbelor.NinjaRun.obj.Score;
import com.solbelor.util.prefs.PreferenceUtil;

public class PauseActivity extends Activity{
	private Button        resumeButton;
	private Button        quitButton;
	Button	voiceButton;
	private TextView       scoreText;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.pause);
		resumeButton   = (Button)findViewById(R.id.resume);
		resumeButton.setOnClickListener(new ResumeListener(this));
		voiceButton=(Button)findViewById(R.id.voice);
		// Show the sound button state from the saved setting
		if (PreferenceUtil.getBoolean(PauseActivity.this,  "NINJIA_SOUND"))
		{
			voiceButton.setBackgroundResource(R.drawable.voice1);
		}
		else
		{
			voiceButton.setBackgroundResource(R.drawable.voice2);

		}
		voiceButton.setOnClickListener(new VoiceToggleListener(this));
		
		quitButton     = (Button)findViewById(R.id.quit);
		quitButton.setOnClickListener(new QuitListener(this));
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "b.TTF");
		scoreText = (TextView) findViewById(R.id.TextView01);
		scoreText.setTypeface(typeFace);
		// The distance is cast to int, so 57.9 appears as 57. Only the current distance is shown
		// here, not the best score.
		scoreText.setText(String.valueOf((int)Score.distance));
		scoreText.setTextColor(Color.RED);
	}

}
