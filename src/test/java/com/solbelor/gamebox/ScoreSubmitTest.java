/*
 * Drives score submission from the game-over screen under Robolectric. Each submit presses Submit,
 * fills and confirms the name dialog, then drains the main looper and the paused AsyncTask
 * executor so the request and its reply both run, and returns the latest toast. setUp restarts
 * GameboxStub so no earlier scores remain. It also fixes the distance, the saved name and the
 * device id that the submissions read.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.solbelor.NinjaRun.GameboxStub;
import com.solbelor.NinjaRun.OverActivity;
import com.solbelor.NinjaRun.R;
import com.solbelor.NinjaRun.obj.Score;
import com.solbelor.b.api.ServerApi;
import com.solbelor.util.prefs.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreSubmitTest {
	/**
	 * Holds AsyncTask work until runAll, so a test controls exactly when the background request
	 * runs.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private OverActivity activity;

	@Before
	public void setUp() throws Exception {
		GameboxStub.start();
		GameboxStub.stop(); // a fresh stand-in: no scores
		GameboxStub.start();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		// Set before the activity is built; the 500 here is the high_score the first test expects
		// to be saved.
		Score.distance = 500;
		activity = Robolectric.buildActivity(OverActivity.class).setup().get();
		PreferenceUtil.putString(activity, "gamebox_name", "Ann");
		setDeviceId("imei-1");
	}

	@After
	public void tearDown() throws Exception {
		// Restarts GameboxStub because the second test leaves it stopped.
		GameboxStub.start();
		executor.shutdown();
	}

	private void setDeviceId(String id) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	/** Presses Submit on the game-over screen, types the name and presses OK; the latest toast. */
	private String submit(String name, String expectedPrefill) {
		activity.findViewById(R.id.submit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = dialog.findViewById(R.id.input);
		assertEquals(expectedPrefill, input.getText().toString());
		input.setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idle first so work posted by the OK click is done before the executor is drained; the
		// second idle then runs whatever the background task posted back, such as the toast.
		shadowOf(Looper.getMainLooper()).idle();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// String.valueOf gives "null" when no toast was shown.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submittedScoreComesBackWithItsGlobalRank() throws Exception {
		// Seeds a 900 score from another device, so Bob's 500 ranks second.
		ServerApi.instance.submitGameScore("Top", activity.getPackageName(), 900, "US", "imei-0");
		assertEquals("\nYour rank in global: 2", submit("Bob", "Ann"));
		assertEquals(500, PreferenceUtil.getInt(activity, "high_score", 0));
		assertEquals("Bob", PreferenceUtil.getString(activity, "high_score_name", ""));
		// the new name prefills the next dialog
		submit("Bob", "Bob");
	}

	@Test
	public void emptyNameMissingDeviceIdAndServerDownEachToast() throws Exception {
		assertEquals(activity.getString(R.string.gamebox_name_empty), submit("", "Ann"));
		setDeviceId(null);
		assertEquals(activity.getString(R.string.gamebox_get_imei_error), submit("Bob", "Ann"));
		setDeviceId("imei-1");
		GameboxStub.stop();
		// With the server stopped the submit fails, and high_score stays at its default 0 after
		// all three failed submits.
		assertEquals(activity.getString(R.string.submit_failed), submit("Bob", "Ann"));
		assertEquals(0, PreferenceUtil.getInt(activity, "high_score", 0));
	}
}
