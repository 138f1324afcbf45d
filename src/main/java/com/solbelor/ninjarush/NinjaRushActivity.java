/*
 * Hosts the OpenGL game and its ads through GameListener callbacks: loadResources and loadTextures
 * fill Assets, onCreateScene builds the GameScene on a new render target, and onResourcesLoaded
 * starts the game and shows an interstitial. Request methods only post message codes to a Handler
 * created with the activity, so ad and dialog work runs on that thread. Lifecycle callbacks are
 * forwarded to AdManager, and onResume uses GameState.state to pause the world or resume control.
 */
package com.solbelor.ninjarush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.solbelor.NinjaRun.R;
import com.solbelor.ads.AdBanner;
import com.solbelor.ads.AdInitCallback;
import com.solbelor.ads.AdManager;
import com.solbelor.ads.PopupCallback;
import com.solbelor.bannerad.SlideAd;
import com.solbelor.bannerad.SlideAdManager;
import com.solbelor.bannerad.market.Market;
import com.solbelor.glengine3d.core.scene.RenderManager;
import com.solbelor.glengine3d.core.scene.RenderTarget;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.glengine3d.framework.GLGameActivity;
import com.solbelor.glengine3d.framework.GameListener;
import com.solbelor.glengine3d.framework.view.ReplicaView;
import com.solbelor.ninjarush.data.AchievementData;
import com.solbelor.ninjarush.game.Game;
import com.solbelor.ninjarush.game.GameScene;
import com.solbelor.ninjarush.game.GameState;
import com.solbelor.ninjarush.resource.Assets;

import javax.microedition.khronos.opengles.GL10;

public class NinjaRushActivity extends GLGameActivity implements GameListener {
	private GameScene scene;
	private AdBanner adBanner;

	/**
	 * Codes: 1 plays the intro, 2 hides both banner and slide ad, 3 shows the rate dialog, 5 opens
	 * the slide ad; any other code is ignored.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				playIntroAnimation();
				break;

			case 2:
				// adBanner is only created when online in initSdks, so it can be null here.
				if (adBanner != null) {
					adBanner.hide();
				}
				SlideAdManager.hide();
				break;
			case 3:
				showRateDialog();
				break;
			case 5:
				SlideAdManager.open(NinjaRushActivity.this);
				break;
			}
		}
	};

	static {
		// Loads the native library behind jniPassHander when the class is initialised; if it is
		// missing, class initialisation fails.
		System.loadLibrary("feelingtouchninjarushhd");
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.game_view);
		replicaView = (ReplicaView) findViewById(R.id.replica_view);
		// initSdks runs after setContentView; the AdBanner it builds is given the id of the ad
		// view in this layout.
		initSdks();
		SlideAdManager.init(this);
		SlideAdManager.setView((SlideAd) findViewById(R.id.slide_ad));
		// The 600 width here is the same one scrollToGame subtracts from the screen width.
		SlideAdManager.setSize(600, 100);
	}

	private void initSdks() {
		// Offline only initOffline runs, adBanner stays null and no ready callback is registered.
		if (!com.solbelor.util.Settings.isOnline()) {
			AdManager.initOffline();
		} else {
			AdManager.initSdk(NinjaRushActivity.this, "YOUR_APP_KEY", "YOUR_APP_SECRET");
			AdManager.initAds(NinjaRushActivity.this, "YOUR_AD_UNIT_ID",
					getPackageName(),
					new AdInitCallback() {

						@Override
						public void onReady() {
							// adBanner is assigned after initAds returns, so a ready callback
							// arriving before then finds it null and shows nothing.
							if (adBanner != null) {
								adBanner.show();
							}
						}
					}, com.solbelor.util.Settings.getAdFlag());
			adBanner = new AdBanner(NinjaRushActivity.this,
					R.id.ad);
			AdManager.setBanner(adBanner);
			AdManager.start();
		}
		// The offer wall is set up online and offline alike; any exception is logged and ignored
		// so content setup continues.
		try {
			AdManager.initOfferWall(this,
					"YOUR_OFFER_WALL_ID", "OfferWall", "",
					com.solbelor.util.DeviceId.get(this));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public void requestIntro() {
		if (com.solbelor.util.Settings.isOnline())
			handler.sendEmptyMessage(1);
	}

	public void requestAdShow() {
		// Premium users never get the slide ad opened.
		if (!com.solbelor.util.Settings.isPremium()) {
			handler.sendEmptyMessage(5);
		}
	}

	public void showInterstitial() {
		// When the popup finishes, requestAdShow may post code 5; the last argument is true only
		// for non-premium users.
		AdManager.showPopup(NinjaRushActivity.this, new PopupCallback() {

			@Override
			public void onFinish() {
				requestAdShow();
			}
		}, !com.solbelor.util.Settings.isPremium());
	}

	@Override
	public void onResourcesLoaded() {
		// scene is created in onCreateScene, which must run before this or scene.start() throws a
		// NullPointerException.
		jniPassHander(NinjaRushActivity.this);
		Game.init(this);
		scene.start();
		GameState.state = 1;
		showInterstitial();
	}

	@Override
	public void onCreateScene() {
		final RenderTarget renderTarget = RenderManager.getInstance().createTarget("NinjaRushActivity");
		RenderManager.getInstance().setClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		// Only posts a message, so the intro plays later on the handler's thread, not inside this
		// callback.
		requestIntro();
		scene = new GameScene(renderTarget);
	}

	@Override
	public void loadResources() {
		Assets.load(getApplicationContext());
		AchievementData.load(this.getApplicationContext());
		// The bg texture is loaded eagerly here, apart from the loadTextures path that receives a
		// GL context.
		Assets.textures.get("bg").load();
	}

	@Override
	public void onExit() {
		Game.shutdown();
		// System.exit ends the whole process after shutdown, so no later lifecycle callback runs.
		System.exit(0);
	}

	@Override
	public void loadTextures(final GL10 gl) {
		Assets.loadTextures(gl, getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		AdManager.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning with state 2 pauses the world, states 3 and 4 resume the engine Controller,
		// and any other state only forwards to AdManager.
		if (Game.world != null
				&& GameState.state == 2)
			Game.world.pause();
		if (GameState.state == 3 || GameState.state == 4) {
			com.solbelor.glengine3d.core.control.Controller.getInstance().resume();
		}
		AdManager.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdManager.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		AdManager.onStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AdManager.onDestroy(this);
		// Clears the static reference so the destroyed activity is not held through Game.
		Game.activity = null;
	}

	@Override
	public void onEngineInit() {
		setListener(NinjaRushActivity.this);
		com.solbelor.glengine3d.config.EngineConfig.enabled = false;
		com.solbelor.glengine3d.Engine.setEnabled(false);
	}

	private void playIntroAnimation() {
		// Switching on hides the banner and places the slide ad; switching off hides the slide ad
		// and shows the banner again.
		com.solbelor.switcher.Switcher
				.start(0.2f,
						new com.solbelor.switcher.SwitchListener() {
							@Override
							public void onSwitchOn() {
								if (adBanner != null) {
									adBanner.hide();
								}
								scrollToGame();
							}

							@Override
							public void onSwitchOff() {
								SlideAdManager.hide();
								if (adBanner != null) {
									adBanner.show();
								}
							}
						});
	}

	private void scrollToGame() {
		SlideAdManager.show();
		// For example, a 1280-pixel screen gives offsetX 680, so the 600-wide slide ad ends flush
		// with the right edge; screens narrower than 600 give a negative offset.
		final int offsetX = (int) (Screen.width - 600.0F);
		SlideAdManager.setPosition(offsetX, 0);
	}

	private void showRateDialog() {
		// The positive button opens this app's own store page by package name; cancel has no
		// listener and just dismisses.
		new AlertDialog.Builder(NinjaRushActivity.this)
				.setTitle(getString(R.string.rate_it_title))
				.setMessage(R.string.rate_it_desc)
				.setPositiveButton(R.string.rate,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialog,
									final int which) {
								Market.openAppPage(NinjaRushActivity.this,
										getPackageName());
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}

	public void requestRateDialog() {
		// Posting code 3 builds the AlertDialog on the handler's thread rather than the caller's.
		if (handler != null)
			handler.sendEmptyMessage(3);
	}

	private native void jniPassHander(Activity activity);
}
