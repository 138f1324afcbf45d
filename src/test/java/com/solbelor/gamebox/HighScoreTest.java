/*
 * Drives the HighScore and GameBox activities against the server GameboxStub starts. Their
 * AsyncTasks are queued on a paused executor, so the test decides when loads run. load runs those
 * tasks and lets the main looper deliver their results. It then waits for the ImageLoader threads
 * they start and idles the looper again so fetched images reach their views. setUp and tearDown
 * clear the cache directory and reset the static HighScore.gameList so nothing from one test
 * carries into the next.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.NinjaRun.GameboxStub;
import com.solbelor.NinjaRun.R;
import com.solbelor.b.api.ServerApi;
import com.solbelor.net.model.GameInfo;
import com.solbelor.util.prefs.PreferenceUtil;

import java.io.File;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {
	/**
	 * Cache directory emptied and removed around each test so nothing read from it carries over.
	 */
	private static final File CACHE = new File("/sdcard/.gamebox/");
	/**
	 * Every AsyncTask the activities start waits here until load runs it.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private String pkg;

	@Before
	public void setUp() throws Exception {
		GameboxStub.start();
		GameboxStub.stop(); // a fresh stand-in: no scores, no clicks
		GameboxStub.start();
		clearCache();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		// Static, so it is cleared to keep an earlier test's game list from being reused.
		HighScore.gameList = null;
		pkg = RuntimeEnvironment.getApplication().getPackageName();
	}

	@After
	public void tearDown() throws Exception {
		GameboxStub.start();
		executor.shutdown();
		clearCache();
	}

	private static void clearCache() {
		File[] files = CACHE.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		CACHE.delete();
	}

	/** Runs the background tasks, then the image fetches they started, and delivers their results. */
	private void load() throws InterruptedException {
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// Image fetches run on their own ImageLoader threads, not on the executor, so each is
		// joined, for up to 5 seconds, before the looper delivers its result.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof com.solbelor.imagelazyload.ImageLoader) {
				t.join(5000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private HighScore open() throws Exception {
		// The activity takes the game from the package_name extra; the test app's own package
		// matches the scores submitted here.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighScore.class).putExtra("package_name", pkg);
		HighScore h = Robolectric.buildActivity(HighScore.class, intent).setup().get();
		load();
		return h;
	}

	private void click(HighScore h, int id) throws Exception {
		h.findViewById(id).performClick();
		load();
	}

	private static Object row(HighScore h, int i, String key) {
		// Adapter rows are maps keyed by column, such as name, score and rank.
		return ((HashMap) h.getListAdapter().getItem(i)).get(key);
	}

	/** The fetched image is the served one (its size), not the placeholder; a JVM fetches a URL once. */
	private static int fetchedWidth(ImageView v) {
		return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void pagesOfEightWithYourRankAndMoreGames() throws Exception {
		// Nine scores from 100 to 900: the first page holds 900 down to 200, the second only 100.
		for (int s = 1; s <= 9; s++) {
			ServerApi.instance.submitGameScore("p" + s, pkg, s * 100, "US", "imei-" + s);
		}
		// A saved 450 falls below 900, 800, 700, 600 and 500, so the rank shown is 6.
		PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "high_score", 450);
		HighScore h = open();
		assertEquals(8, h.getListAdapter().getCount());
		assertEquals("p9", row(h, 0, "name"));
		assertEquals(900, row(h, 0, "score"));
		assertEquals(200, row(h, 7, "score"));
		assertEquals(View.VISIBLE, h.myRankText.getVisibility());
		assertEquals("6", h.myRankText.getText().toString());
		assertFalse(h.prevButton.isEnabled());
		assertTrue(h.nextButton.isEnabled());
		assertEquals(View.GONE, h.retryButton.getVisibility());
		ListView list = h.getListView();
		View first = list.getChildAt(1); // after the loading header
		assertEquals("Rank:1", ((TextView) first.findViewById(R.id.rank)).getText().toString());
		assertEquals(16, fetchedWidth(first.findViewById(R.id.flag)));

		// Next leads to the last page and disables itself there; prev returns to the first page
		// and disables prev again.
		click(h, R.id.next);
		assertEquals(1, h.getListAdapter().getCount());
		assertEquals(9, row(h, 0, "rank"));
		assertEquals(100, row(h, 0, "score"));
		assertTrue(h.prevButton.isEnabled());
		assertFalse(h.nextButton.isEnabled());
		click(h, R.id.prev);
		assertEquals(900, row(h, 0, "score"));
		assertFalse(h.prevButton.isEnabled());

		h.moreGamesButton.performClick();
		assertEquals(GameBox.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void retryAfterAFailedLoad() throws Exception {
		// With the server stopped the load fails, showing retry and the no-connection text and
		// hiding the rank.
		GameboxStub.stop();
		HighScore h = open();
		assertEquals(View.VISIBLE, h.retryButton.getVisibility());
		assertEquals(h.getString(R.string.gamebox_no_connection), h.loadingText.getText().toString());
		assertEquals(View.GONE, h.myRankText.getVisibility());
		GameboxStub.start();
		// The score is submitted after the failure, so it can only appear if retry fetches afresh.
		ServerApi.instance.submitGameScore("Ann", pkg, 300, "", "imei-1");
		click(h, R.id.retry);
		assertEquals(1, h.getListAdapter().getCount());
		assertEquals("Ann", row(h, 0, "name"));
		assertEquals(View.GONE, h.retryButton.getVisibility());
		assertEquals(View.GONE, h.loadingText.getVisibility());
		assertEquals(View.GONE, h.myRankText.getVisibility()); // no saved score
	}

	@Test
	public void gameBoxListsServedGamesAndCountsDownloads() throws Exception {
		HighScore h = open();
		h.moreGamesButton.performClick();
		// The intent HighScore started is replayed to build GameBox.
		GameBox box = Robolectric.buildActivity(GameBox.class, shadowOf(h).getNextStartedActivity()).setup().get();
		load();
		ListView list = box.getListView();
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getChildAt(1);
		assertEquals("Block Puzzle", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// The server's download count of 300 appears in the row text.
		assertEquals("300, downloads", ((TextView) row.findViewById(R.id.downloads)).getText().toString());
		assertEquals("Fit the blocks together.", ((TextView) row.findViewById(R.id.desc)).getText().toString());
		assertEquals(24, fetchedWidth(row.findViewById(R.id.icon)));

		// The download button both counts a click on the server, read back through getGameList,
		// and opens the game's market search.
		row.findViewById(R.id.download_button).performClick();
		assertEquals(1, ((GameInfo) ServerApi.instance.getGameList().get(1)).clickCount);
		Intent market = shadowOf(box).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pname:com.example.gamebox.puzzle", market.getDataString());
		// Position 2 is the third served game, and clicking its row opens that game's own market
		// search.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals("market://search?q=pname:com.example.gamebox.racer",
				shadowOf(box).getNextStartedActivity().getDataString());
		box.findViewById(R.id.close).performClick();
		assertTrue(box.isFinishing());
	}
}
