/*
 * Tests ServerApi.instance against the server that GameboxStub starts, swapping the API's private
 * RpcChannel field by reflection to feed fixed replies or rewrite requests. setUp records the
 * channel the API had. tearDown puts it back and starts GameboxStub again, so a test that stops
 * the server or installs a lambda channel still leaves the next test a working API. Results are
 * checked through the parsed AdData, GameInfo and ScoreEntry objects, and failures through the
 * cause ServerApi wraps in ApiException.
 */
package com.solbelor.b.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solbelor.NinjaRun.GameboxStub;
import com.solbelor.net.RpcChannel;
import com.solbelor.net.error.ApiException;
import com.solbelor.net.model.AdData;
import com.solbelor.net.model.GameInfo;
import com.solbelor.net.model.ScoreEntry;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
	private ServerApi api;
	private RpcChannel served;

	@Before
	public void setUp() throws Exception {
		GameboxStub.start(); // before ServerApi reads the address
		api = ServerApi.instance;
		// A null argument only reads the field, keeping the working channel for tearDown and for
		// tests that route through it.
		served = channel(null);
	}

	@After
	public void tearDown() throws Exception {
		channel(served);
		GameboxStub.start();
	}

	/** Swaps ServerApi's channel (null keeps it) and returns the one it had. */
	private RpcChannel channel(RpcChannel next) throws Exception {
		Field f = ServerApi.class.getDeclaredField("client");
		f.setAccessible(true);
		RpcChannel old = (RpcChannel) f.get(api);
		if (next != null) {
			f.set(api, next);
		}
		return old;
	}

	/**
	 * Returns the cause of the ApiException a call throws; any other exception, or none, fails the
	 * test, so each check also proves the failure was wrapped.
	 */
	private static Throwable causeOf(Callable<?> call) {
		try {
			call.call();
		} catch (ApiException e) {
			return e.getCause();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no ApiException");
	}

	@Test
	public void parsesAdsGameListAndTopScores() throws Exception {
		AdData ad = api.loadAds(false);
		assertEquals(1, ad.version);
		assertEquals(1, ad.imageCount);
		assertEquals("com.example.gamebox.puzzle", ad.marketLink);
		assertTrue(((String) ad.imagePaths.get(0)).endsWith("/images/ad_landscape.png"));
		assertTrue(((String) api.loadAds(true).imagePaths.get(0)).endsWith("/images/ad_portrait.png"));
		// A reply holding only a version shows that absent fields parse to null instead of
		// failing.
		channel((m, p) -> "{\"version\":0}");
		ad = api.loadAds(false);
		assertEquals(0, ad.version);
		assertNull(ad.imagePaths);
		assertNull(ad.marketLink);
		channel(served);

		List games = api.getGameList();
		assertEquals(3, games.size());
		GameInfo g = (GameInfo) games.get(1);
		assertEquals("Block Puzzle", g.labelName);
		assertEquals("com.example.gamebox.puzzle", g.packageName);
		assertTrue(g.iconLink.endsWith("/images/icons/puzzle.png"));
		assertEquals("market://search?q=pname:com.example.gamebox.puzzle", g.downloadUri);
		assertEquals("Fit the blocks together.", g.description);
		assertEquals(300, g.downloadCount);
		assertTrue(((GameInfo) games.get(0)).isHot && ((GameInfo) games.get(0)).isOwn && !g.isHot && !g.isOwn);

		// A game name unique to each run keeps scores from other tests or runs out of this
		// ranking.
		String game = "test.top." + System.nanoTime();
		for (int s = 1; s <= 9; s++) {
			// Scores 10 to 90 in steps of 10; only the 90 carries a country, so only the best
			// entry gets a flag link.
			api.submitGameScore("p" + s, game, s * 10, s == 9 ? "DE" : "", "imei-" + s);
		}
		// Pages hold 8 entries: offset 0 gives 90 down to 20, offset 8 the remaining 10.
		List page = api.getGameTopScores(game, 0);
		assertEquals(8, page.size());
		ScoreEntry best = (ScoreEntry) page.get(0);
		assertEquals("p9", best.name);
		assertEquals(90, best.score);
		assertEquals(game, best.packageName);
		assertTrue(best.timestamp > 0);
		assertTrue(best.flagLink.endsWith("/images/flags/de.png"));
		assertEquals("", ((ScoreEntry) page.get(1)).flagLink);
		assertEquals(20, ((ScoreEntry) page.get(7)).score);
		assertEquals(10, ((ScoreEntry) api.getGameTopScores(game, 8).get(0)).score);
		// 75 falls below 90 and 80, so it ranks third.
		assertEquals(3, api.getRank(game, 75));
	}

	@Test
	public void failuresAreWrappedInApiException() throws Exception {
		// An HTML reply is not JSON, so both parsing calls fail with a JSONException cause.
		channel((m, p) -> "<html>");
		assertTrue(causeOf(() -> api.getGameList()) instanceof JSONException);
		assertTrue(causeOf(() -> api.loadAds(true)) instanceof JSONException);
		channel(served);
		// With the server stopped, every API method, including those that return nothing, must
		// surface an IOException cause.
		GameboxStub.stop();
		List<Callable<?>> calls = List.of(() -> api.getRank("g", 1), () -> api.loadAds(false),
				() -> api.getGameList(), () -> { api.increaseGameClickCount("g"); return null; },
				() -> { api.createGameUser("imei", "n"); return null; },
				() -> { api.submitGameScore("n", "g", 1, "US", "imei"); return null; },
				() -> { api.submitAnalytics("g", "imei", "GMT", 1, 2); return null; },
				() -> api.getGameTopScores("g", 0), () -> { api.logEvent("e"); return null; });
		for (Callable<?> call : calls) {
			assertTrue(causeOf(call) instanceof IOException);
		}
	}

	@Test
	public void theServerChecksTheToken() throws Exception {
		String game = "test.token." + System.nanoTime();
		api.createGameUser("imei-t", "Tom");
		api.submitGameScore("Tom", game, 5, "US", "imei-t");
		// Every later request has its token rewritten to another hex value, which the server must
		// refuse.
		channel((m, p) -> served.invoke(m, p.replaceAll("\"token\":\"[0-9a-f]+\"", "\"token\":\"0f\"")));
		assertTrue(causeOf(() -> { api.createGameUser("imei-t", "Tim"); return null; }) instanceof IOException);
		assertTrue(causeOf(() -> { api.submitGameScore("Tim", game, 7, "US", "imei-t"); return null; }) instanceof IOException);
		channel(served);
		// Only the first score is on the board, so the refused submission was not stored.
		assertEquals(1, api.getGameTopScores(game, 0).size());
	}
}
