/*
 * Main menu. onCreate decodes five bitmaps and wraps them as the background and four button
 * drawables. It wires each button to a listener holding this activity, loads achievements, sets up
 * sound and music, and sets GameAssets.stage to 0. releaseResources undoes the listeners, views
 * and bitmaps; Back releases audio and finishes, and onDestroy starts StartLoadTask.
 */
package com.solbelor.NinjaRun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.solbelor.NinjaRun.achievement.AchievementManager;
import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.audio.MusicPlayer;
import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.age.bitmap.BitmapManager;

public class StartActivity extends Activity {
	private Button playButton;
	private Button achievementButton;
	private Button gameboxButton;
	private Button moreButton;
	private View backgroundView;

	/**
	 * Kept so releaseResources can recycle the same bitmaps the drawables wrap.
	 */
	private Bitmap initBitmap;
	private Bitmap playBitmap;
	private Bitmap achievementBitmap;
	private Bitmap gameboxBitmap;
	private Bitmap moreBitmap;

	private BitmapDrawable initDrawable;
	private BitmapDrawable playDrawable;
	private BitmapDrawable achievementDrawable;
	private BitmapDrawable gameboxDrawable;
	private BitmapDrawable moreDrawable;

	/**
	 * Must run after onCreate, since it dereferences the buttons. Listeners are cleared before the
	 * button fields are nulled, as no reference would remain to clear them afterwards.
	 */
	public final void releaseResources() {
		// Callbacks
		playButton.setOnClickListener(null);
		achievementButton.setOnClickListener(null);
		gameboxButton.setOnClickListener(null);
		moreButton.setOnClickListener(null);

		// Free view references
		backgroundView = null;
		playButton = null;
		achievementButton = null;
		gameboxButton = null;
		moreButton = null;

		// Recycle bitmaps
		BitmapManager.recycle(this.initBitmap);
		BitmapManager.recycle(this.playBitmap);
		BitmapManager.recycle(this.achievementBitmap);
		BitmapManager.recycle(this.gameboxBitmap);
		BitmapManager.recycle(this.moreBitmap);

		// Free drawable references
		this.initDrawable = null;
		this.playDrawable = null;
		this.achievementDrawable = null;
		this.gameboxDrawable = null;
		this.moreDrawable = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set window mode
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.start);

		// Each decoded bitmap stays in memory until releaseResources recycles it.
		this.initBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.initbg);
		this.playBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.play1);
		this.achievementBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ac1);
		this.gameboxBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.gb1);
		this.moreBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.more1);

		// Drawable is an abstraction on each Bitmap
		this.initDrawable = new BitmapDrawable(this.initBitmap);
		this.playDrawable = new BitmapDrawable(this.playBitmap);
		this.achievementDrawable = new BitmapDrawable(this.achievementBitmap);
		this.gameboxDrawable = new BitmapDrawable(this.gameboxBitmap);
		this.moreDrawable = new BitmapDrawable(this.moreBitmap);

		// The application context outlives this activity.
		AchievementManager.load(this.getApplicationContext());

		// Stage 0 makes GameLoop run the tutorial, which restarts after each ended run, and
		// GameLoop switches to stage 1 once Tutorial.step reaches 8 at a run's end. Every creation
		// of this menu starts from the tutorial again.
		GameAssets.stage = 0;
		this.backgroundView = findViewById(R.id.bg);
		this.backgroundView.setBackgroundDrawable(this.initDrawable);

		this.playButton = (Button) findViewById(R.id.playBtn);
		this.playButton.setBackgroundDrawable(this.playDrawable);
		this.playButton.setOnClickListener(new PlayClickListener(this));

		this.achievementButton = (Button) findViewById(R.id.achievementBtn);
		this.achievementButton.setBackgroundDrawable(this.achievementDrawable);
		this.achievementButton
				.setOnClickListener(new AchievementClickListener(this));

		this.gameboxButton = (Button) findViewById(R.id.gameboxBtn);
		this.gameboxButton.setBackgroundDrawable(this.gameboxDrawable);
		this.gameboxButton
				.setOnClickListener(new HighScoreClickListener(this));

		this.moreButton = (Button) findViewById(R.id.moreBtn);
		this.moreButton.setBackgroundDrawable(this.moreDrawable);
		this.moreButton.setOnClickListener(new MarketClickListener(this));

		SoundEffects.init(this.getApplicationContext());
		MusicPlayer.init(this.getApplicationContext());
	}

	@Override
	public void onDestroy() {
		new StartLoadTask(this).execute(new Void[] { null });
		super.onDestroy();
		// System.gc only requests a collection; the runtime may ignore it.
		System.gc();
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Search is swallowed. Back releases sound and music before finishing, which leaving by
		// any other route does not do.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			SoundEffects.release();
			MusicPlayer.releaseAll();
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
