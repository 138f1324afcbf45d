package com.solbelor.NinjaRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.solbelor.util.AdConfig;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The splash, its links and its house ad, fetched from the gamebox stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	/**
	 * The image file the fetch writes; whether it exists and has content decides the download
	 * button.
	 */
	private static final File AD = new File("/sdcard/.gameAd/AD_LANDSCAPE.jpg");
	private final PausedExecutorService executor = new PausedExecutorService();

	@BeforeClass
	public static void server() throws Exception {
		GameboxStub.start();
	}

	@Before
	public void setUp() {
		// Each test starts without a stored image, whatever an earlier test fetched.
		AD.delete();
		AdConfig.enabled = true;
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	private static FirstPage launch() {
		return Robolectric.buildActivity(FirstPage.class).setup().get();
	}

	private static int download(FirstPage page) {
		return page.findViewById(R.id.game_download).getVisibility();
	}

	private static SharedPreferences prefs(FirstPage page) {
		return page.getSharedPreferences("game_ad_version_preference", 0);
	}

	/** A launch that fetches and stores the ad, then the launch after it. */
	private FirstPage launchWithStoredAd() {
		// The first launch only queues the fetch; runAll performs it, so the second launch finds
		// the image and the market link.
		launch();
		executor.runAll();
		return launch();
	}

	/** Logs the event at the stand-in itself and returns the count it keeps for it. */
	private static int eventCount() throws Exception {
		// Each call logs one event of its own before reading the count.
		HttpURLConnection c = (HttpURLConnection) new URL(
				System.getProperty("gamebox.server.url") + "eventlog").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write("{\"eventname\":\"HOMEADS_V1_NINJIA\"}".getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getInt("count");
		}
	}

	@Test
	public void splashStoresAdThenFadesIntoStartScreen() {
		long t0 = SystemClock.uptimeMillis();
		FirstPage page = launch();
		// Nothing is stored yet, so the button is hidden on this first launch.
		assertEquals(View.GONE, download(page));
		executor.runAll();
		assertTrue(AD.length() > 0);
		assertEquals("com.example.gamebox.puzzle", prefs(page).getString("game_ad_marketlink", ""));
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// 1900 ms is still short of the 2 s delay, so the fade has not begun.
		looper.idleFor(Duration.ofMillis(1900));
		assertFalse(page.fadeAnimation.hasStarted());
		// At 2 s the fade starts; Robolectric runs its frames at once, moving the clock on 4 s.
		looper.idleFor(Duration.ofMillis(200));
		// 1900 + 200 ms of idling plus the 4000 ms the fade moves the clock gives about 6100 ms,
		// inside the 6000 to 6300 window.
		long end = SystemClock.uptimeMillis() - t0;
		assertTrue(end + " ms", end >= 6000 && end < 6300);
		assertEquals(StartActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
		// A launch after the stored fetch shows the button.
		assertEquals(View.VISIBLE, download(launch()));
	}

	@Test
	public void downloadButtonNeedsAdImageAdsOnAndAnotherGame() throws Exception {
		FirstPage page = launchWithStoredAd();
		assertEquals(View.VISIBLE, download(page));
		// Turning ads off hides the button even with an image stored.
		AdConfig.enabled = false;
		assertEquals(View.GONE, download(launch()));
		AdConfig.enabled = true;
		// A market link naming this app's own package also hides it.
		prefs(page).edit().putString("game_ad_marketlink", page.getPackageName()).commit();
		assertEquals(View.GONE, download(launch()));
		prefs(page).edit().putString("game_ad_marketlink", "com.example.gamebox.puzzle").commit();
		// An empty file, as a failed download leaves, is removed and shows nothing.
		new java.io.FileOutputStream(AD).close();
		assertEquals(View.GONE, download(launch()));
		assertFalse(AD.exists());
	}

	@Test
	public void socialButtonsOpenTheirPages() {
		FirstPage page = launch();
		page.findViewById(R.id.facebook).performClick();
		Intent facebook = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals("www.facebook.com", facebook.getData().getHost());
		page.findViewById(R.id.twitter).performClick();
		Intent twitter = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, twitter.getAction());
		assertEquals("twitter.com", twitter.getData().getHost());
	}

	@Test
	public void downloadOpensMarketMarksClickAndLogsEvent() throws Exception {
		FirstPage page = launchWithStoredAd();
		int before = eventCount();
		page.findViewById(R.id.game_download).performClick();
		Intent market = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("http://market.android.com/search?q=pname:com.example.gamebox.puzzle",
				market.getDataString());
		// The click logs one event and the second eventCount call logs another, hence two more
		// than before.
		assertEquals(before + 2, eventCount());
		assertTrue(prefs(page).getBoolean("game_ad_isclicked", false));
		// Once clicked, later launches no longer show the button.
		assertEquals(View.GONE, download(launch()));
	}

	/** The ad's preferences are private: targets from Android 7 on refuse world-readable ones. */
	@Test
	public void adWorksWhenTheTargetRefusesWorldReadablePreferences() {
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		FirstPage page = launchWithStoredAd();
		page.findViewById(R.id.game_download).performClick();
		assertTrue(prefs(page).getBoolean("game_ad_isclicked", false));
	}

	@Test
	public void downloadCountsClickWhenServerIsDown() throws Exception {
		FirstPage page = launchWithStoredAd();
		GameboxStub.stop();
		try {
			page.findViewById(R.id.game_download).performClick();
		} finally {
			GameboxStub.start();
		}
		assertEquals("market.android.com", shadowOf(page).getNextStartedActivity().getData().getHost());
		// Without the server, the market still opens and the click is still recorded.
		assertTrue(prefs(page).getBoolean("game_ad_isclicked", false));
	}

	@Test
	public void adFetchWithServerDownStoresNothing() throws Exception {
		GameboxStub.stop();
		FirstPage page;
		try {
			page = launch();
			executor.runAll();
		} finally {
			GameboxStub.start();
		}
		assertFalse(AD.exists());
		// No version is stored either, so the next launch shows no button.
		assertEquals(-1, prefs(page).getInt("game_ad_version", -1));
		assertEquals(View.GONE, download(launch()));
	}

	@Test
	public void downloadWithoutMarketLinkDoesNothing() {
		FirstPage page = launch();
		page.findViewById(R.id.game_download).performClick();
		// No fetch ran, so there is no market link, and the click starts nothing and records
		// nothing.
		assertNull(shadowOf(page).getNextStartedActivity());
		assertFalse(prefs(page).getBoolean("game_ad_isclicked", false));
	}
}
