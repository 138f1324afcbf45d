/*
 * Builds the game-over and pause activities directly, after setting the static score fields they
 * read, then clicks their buttons and checks the texts, stored preferences, result codes and next
 * activities.
 */
package com.solbelor.NinjaRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.obj.Score;
import com.solbelor.util.prefs.PreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game-over screen and the pause screen, each started on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class OverPauseTest {

	@BeforeClass
	public static void server() throws Exception {
		GameboxStub.start();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Score.distance and Score.bestScore are static, so they must be set before the activity is
	 * created for it to read them.
	 */
	private static OverActivity over(double distance, int best) {
		Score.distance = distance;
		Score.bestScore = best;
		return Robolectric.buildActivity(OverActivity.class).setup().get();
	}

	private static Class<?> clickAndNext(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// Turns the intent the click started into its class, so the asserts compare classes.
		return Class.forName(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void overSavesNewBestShowsScoresAndEachButtonWorks() throws Exception {
		OverActivity a = over(120.7, 50);
		// 120.7 beats the best of 50, so its whole part, 120, is saved and shown as both mark and
		// best.
		assertEquals(120, PreferenceUtil.getInt(a, Score.bestScoreKey, -1));
		assertEquals("120", text(a, R.id.mark));
		assertEquals("120", text(a, R.id.bestmark));
		assertEquals(AchievementActivity.class, clickAndNext(a, R.id.achievement));
		// Opening achievements leaves this screen open; only try again, below, finishes it.
		assertFalse(a.isFinishing());
		a.findViewById(R.id.submit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(R.id.input) != null);
		assertEquals(NinjaRunActivity.class, clickAndNext(a, R.id.tryagain));
		assertTrue(a.isFinishing());
	}

	@Test
	public void overKeepsHigherBestAndQuitSetsResult2() {
		OverActivity a = over(30, 50);
		// 30 does not beat 50, so no best is written and the default -1 comes back, while 50 stays
		// the shown best.
		assertEquals(-1, PreferenceUtil.getInt(a, Score.bestScoreKey, -1));
		assertEquals("30", text(a, R.id.mark));
		assertEquals("50", text(a, R.id.bestmark));
		a.findViewById(R.id.quit).performClick();
		// Quit hands result code 2 back to the caller.
		assertEquals(2, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void pauseShowsScoreTogglesSoundResumesAndQuits() {
		Score.distance = 42.9;
		SoundEffects.soundEnabled = true;
		PauseActivity a = Robolectric.buildActivity(PauseActivity.class).setup().get();
		// 42.9 is shown as its whole part, 42.
		assertEquals("42", text(a, R.id.TextView01));
		Button voice = (Button) a.findViewById(R.id.voice);
		assertEquals(R.drawable.voice1, shadowOf(voice.getBackground()).getCreatedFromResId());
		// Each press flips the static flag, stores it under NINJIA_SOUND and swaps the background
		// between voice1 and voice2.
		voice.performClick();
		assertFalse(SoundEffects.soundEnabled);
		assertFalse(PreferenceUtil.getBoolean(a, "NINJIA_SOUND"));
		assertEquals(R.drawable.voice2, shadowOf(voice.getBackground()).getCreatedFromResId());
		voice.performClick();
		assertTrue(SoundEffects.soundEnabled);
		assertTrue(PreferenceUtil.getBoolean(a, "NINJIA_SOUND"));
		assertEquals(R.drawable.voice1, shadowOf(voice.getBackground()).getCreatedFromResId());
		a.findViewById(R.id.resume).performClick();
		assertTrue(a.isFinishing());
		// The first instance is finishing after resume, so quit is tested on a fresh one.
		a = Robolectric.buildActivity(PauseActivity.class).setup().get();
		a.findViewById(R.id.quit).performClick();
		assertEquals(2, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}
}
