/*
 * Each test sets up saved achievement state, opens one of the two achievement list screens through
 * Robolectric, and passes it to checkRows. checkRows checks the row count and which single title
 * is unlocked. The first test also destroys the screen to confirm that its cup bitmap gets
 * recycled.
 */
package com.solbelor.NinjaRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solbelor.NinjaRun.achievement.AchievementManager;
import com.solbelor.NinjaRun.achievement.AchievementTest;
import com.solbelor.util.prefs.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The achievement screens: both lists show every tier, a full cup for unlocked ones, an empty cup
 * for the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementScreensTest {

	/** Checks each row's cup against the one unlocked title; returns the first row's cup bitmap. */
	private static Bitmap checkRows(ListActivity activity, String unlockedTitle) {
		ListAdapter adapter = activity.getListAdapter();
		// 18 tiers are expected, and a list of any other size fails here before any row is
		// checked.
		assertEquals(18, adapter.getCount());
		Bitmap first = null;
		int full = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, activity.getListView());
			String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
			Bitmap cup = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.flag)).getDrawable()).getBitmap();
			boolean unlocked = title.equals(unlockedTitle);
			full += unlocked ? 1 : 0;
			// Comparing the resource each bitmap was decoded from tells a full cup from an empty
			// one without comparing pixels. The title is the failure message, so a failure names
			// its row.
			assertEquals(title, unlocked ? R.drawable.small_cup : R.drawable.emptycup,
					shadowOf(cup).getCreatedFromResId());
			first = first == null ? cup : first;
		}
		// The expected title must appear on exactly one row, so a missing or repeated title fails.
		assertEquals(1, full);
		return first;
	}

	@Test
	public void listShowsFullAndEmptyCupsAndFreesThemOnDestroy() throws Exception {
		AchievementTest.reset();
		AchievementManager.load(RuntimeEnvironment.getApplication());
		// With this progress, Hurdler is the only tier expected to be unlocked.
		AchievementManager.updateProgress(2, 0, 0, 0, 0);
		ActivityController<AchievementActivity> controller = Robolectric.buildActivity(AchievementActivity.class).setup();
		Bitmap cup = checkRows(controller.get(), "Hurdler");
		// Destroying the screen must recycle the cup bitmaps it loaded; the first row's bitmap
		// stands as the check.
		controller.destroy();
		assertTrue(cup.isRecycled());
	}

	@Test
	public void ninjarushListLoadsSavedAchievements() throws Exception {
		AchievementTest.reset();
		// The ninjarush screen reads saved counters. With total_kill stored as 0, it is still
		// expected to show Dart Thrower as the one unlocked tier.
		PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "total_kill", 0);
		checkRows(Robolectric.buildActivity(com.solbelor.ninjarush.AchievementActivity.class).setup().get(),
				"Dart Thrower");
	}
}
