/*
 * Tests the usage log that Analytics keeps in UsageDao and the AnalyticsTask that sends it through
 * ServerApi. A record carries a type, 1 for a start and 2 for an end, and a time. The task pairs
 * each end with the latest start before it and sends one session per pair with its start time and
 * duration. It deletes what it sent or can no longer pair and keeps what failed to send. setUp
 * wraps ServerApi's private channel by reflection so every answered payload lands in sent, and it
 * empties the table; tearDown restores the channel.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solbelor.NinjaRun.GameboxStub;
import com.solbelor.NinjaRun.NinjaRunActivity;
import com.solbelor.b.api.ServerApi;
import com.solbelor.gamebox.db.UsageDao;
import com.solbelor.gamebox.db.UsageRecord;
import com.solbelor.net.RpcChannel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private final List<String> sent = new ArrayList<>();
	private Field client;
	private RpcChannel served;

	/** ServerApi's channel, recording each session it passes on to the stand-in. */
	@Before
	public void setUp() throws Exception {
		GameboxStub.start();
		client = ServerApi.class.getDeclaredField("client");
		client.setAccessible(true);
		served = (RpcChannel) client.get(ServerApi.instance);
		// The payload is added only after invoke returns, so a request that fails leaves sent
		// unchanged.
		client.set(ServerApi.instance, (RpcChannel) (m, p) -> {
			String answer = served.invoke(m, p);
			sent.add(p);
			return answer;
		});
		// The table persists between tests, so every leftover record is deleted first.
		UsageDao.init(RuntimeEnvironment.getApplication());
		for (Object r : UsageDao.queryRecords()) {
			UsageDao.deleteRecord(((UsageRecord) r).id);
		}
	}

	@After
	public void tearDown() throws Exception {
		client.set(ServerApi.instance, served);
		GameboxStub.start();
	}

	private static long insert(int type, long time) {
		UsageRecord r = new UsageRecord();
		r.recordType = type;
		r.dateTime = time;
		return UsageDao.insertRecord(r);
	}

	private static String types() {
		StringBuilder s = new StringBuilder();
		for (Object r : UsageDao.queryRecords()) {
			s.append(((UsageRecord) r).recordType);
		}
		return s.toString();
	}

	private JSONObject session(int i) throws Exception {
		return new JSONObject(sent.get(i));
	}

	private static void setDeviceId(Context c) {
		shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-a");
	}

	/** Starts the game screen with its own executor, so only that start's AnalyticsTask runs. */
	private static ActivityController<NinjaRunActivity> startGame(PausedExecutorService executor) {
		// Each start gets its own paused executor, so the AnalyticsTask that start queues runs
		// only when the test tells that executor to.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		ActivityController<NinjaRunActivity> c = Robolectric.buildActivity(NinjaRunActivity.class);
		setDeviceId(c.get());
		return c.create();
	}

	@Test
	public void gameScreenRecordsSessionsAndTheNextStartSendsThem() throws Exception {
		PausedExecutorService first = new PausedExecutorService();
		PausedExecutorService second = new PausedExecutorService();
		// Creating and destroying the screen writes a start and an end; the first executor is
		// never run, so that start's task sends nothing.
		startGame(first).destroy();
		assertEquals("12", types());
		List records = UsageDao.queryRecords();
		long start = ((UsageRecord) records.get(0)).dateTime;
		long end = ((UsageRecord) records.get(1)).dateTime;
		startGame(second);
		// The second start adds another 1 before its task runs; running the task sends the earlier
		// pair and keeps only the new start.
		assertEquals("121", types());
		second.runNext(); // the second start's AnalyticsTask
		assertEquals("1", types());
		assertEquals(1, sent.size());
		JSONObject session = new JSONObject(sent.get(0));
		assertEquals("com.solbelor.NinjaRun", session.getString("packageName"));
		assertEquals("imei-a", session.getString("imei"));
		assertEquals(start, session.getLong("startTime"));
		assertEquals(end - start, session.getLong("duration"));
		first.shutdownNow();
		second.shutdownNow();
	}

	@Test
	public void pairsEachEndWithTheLatestStartAndKeepsWhatFailed() throws Exception {
		Analytics analytics = Analytics.getInstance();
		analytics.context = RuntimeEnvironment.getApplication();
		setDeviceId(analytics.context);
		insert(2, 50); // an end without a start
		insert(1, 100); // a start that never ended
		insert(1, 1000);
		insert(2, 1600);
		insert(1, 2000);
		// doInBackground is called directly on the test thread, so its effects are complete when
		// it returns.
		new AnalyticsTask(analytics).doInBackground();
		// The end at 50 and the unended start at 100 are dropped, 1000 and 1600 make a 600
		// session, and the start at 2000 waits for a later end.
		assertEquals("1", types());
		assertEquals(1, sent.size());
		assertEquals(1000, session(0).getLong("startTime"));
		assertEquals(600, session(0).getLong("duration"));

		insert(2, 2500);
		GameboxStub.stop();
		// With the server stopped the send fails, so the 2000 and 2500 pair stays in the table for
		// the next run.
		new AnalyticsTask(analytics).doInBackground();
		assertEquals("12", types());
		GameboxStub.start();
		new AnalyticsTask(analytics).doInBackground();
		assertEquals("", types());
		// The retried pair is the second recorded payload: 2500 - 2000 = 500.
		assertEquals(500, session(1).getLong("duration"));
	}

	@Test
	public void usageDaoStoresReadsAndDeletesRecordsInOrder() {
		long a = insert(1, 10);
		long b = insert(2, 20);
		// Ids grow with each insert, and queryRecords returns records in insert order.
		assertTrue(b > a);
		List records = UsageDao.queryRecords();
		UsageRecord first = (UsageRecord) records.get(0);
		assertEquals(a, first.id);
		assertEquals(10, first.dateTime);
		assertEquals(1, first.recordType);
		assertEquals(b, ((UsageRecord) records.get(1)).id);
		assertTrue(UsageDao.deleteRecord(a));
		// A second delete of the same id finds nothing and returns false.
		assertFalse(UsageDao.deleteRecord(a));
		assertEquals("2", types());
	}
}
