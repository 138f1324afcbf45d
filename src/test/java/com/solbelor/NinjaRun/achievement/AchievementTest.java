/*
 * Exercises the static achievement manager and a hand-built group. reset() clears the manager's
 * load flag, pending saves and finished count, so each test loads from preferences afresh, and the
 * listener collects unlocked titles in order.
 */
package com.solbelor.NinjaRun.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solbelor.util.prefs.PreferenceUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AchievementManager and AchievementGroup rules: one unlock per update, saved index, finish-all.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Titles the listener reported, in the order they unlocked.
	 */
	private final List<String> told = new ArrayList<>();

	/** Forgets the once-per-process load (static state), so the next load reads preferences again. */
	public static void reset() throws Exception {
		Field loaded = AchievementManager.class.getDeclaredField("loaded");
		loaded.setAccessible(true);
		// With loaded false, the next load(ctx) reads preferences again instead of keeping the
		// state in memory.
		loaded.setBoolean(null, false);
		Field pending = AchievementManager.class.getDeclaredField("pendingSaves");
		pending.setAccessible(true);
		((Map<?, ?>) pending.get(null)).clear();
		AchievementManager.finishedCount = 0;
	}

	@Before
	public void setUp() throws Exception {
		reset();
		AchievementManager.load(ctx);
		AchievementManager.setListener(a -> told.add(a.title));
	}

	private static HashSet<String> unlockedTitles() {
		HashSet<String> set = new HashSet<>();
		for (Object o : AchievementManager.getAllAchievements()) {
			if (((Achievement) o).unlocked) {
				set.add(((Achievement) o).title);
			}
		}
		return set;
	}

	@Test
	public void runCountersUnlockOneTierPerUpdateSavedOnPauseAndLoadedBack() throws Exception {
		assertEquals(18, AchievementManager.getAllAchievements().size());
		assertTrue(unlockedTitles().isEmpty());
		// One update unlocks at most one tier per group: the first gives the first tier of two
		// groups, and two more take the jump group to its third tier.
		AchievementManager.updateProgress(4, 0, 30, 0, 0);
		assertEquals(Arrays.asList("Hurdler", "Dart Thrower"), told);
		AchievementManager.updateProgress(4, 0, 30, 0, 0);
		AchievementManager.updateProgress(4, 0, 30, 0, 0);
		assertEquals(Arrays.asList("Hurdler", "Dart Thrower", "High Hurdler", "Sky Hurdler"), told);
		// Progress stays pending until saveAll writes it.
		assertEquals(-1, PreferenceUtil.getInt(ctx, "platfrom_jump", -1));
		AchievementManager.saveAll(ctx);
		// The saved value is the index of the last unlocked tier: Sky Hurdler is the third, index
		// 2, and Dart Thrower the first, index 0.
		assertEquals(2, PreferenceUtil.getInt(ctx, "platfrom_jump", -1));
		assertEquals(0, PreferenceUtil.getInt(ctx, "total_kill", -1));
		reset();
		AchievementManager.load(ctx);
		// After reset and load, the four titles come back from preferences alone.
		assertEquals(new HashSet<>(Arrays.asList("Hurdler", "High Hurdler", "Sky Hurdler", "Dart Thrower")),
				unlockedTitles());
	}

	@Test
	public void savedIndexResumesAtNextTierAndGroupFinishesAfterLastUnlock() throws Exception {
		AchievementGroup group = new AchievementGroup(0, "g");
		for (int target = 1; target <= 3; target++) {
			ProgressAchievement a = new ProgressAchievement();
			a.title = "t" + target;
			a.target = target;
			group.addItem(a);
		}
		group.setListener(a -> told.add(a.title));
		// The first tier counts as unlocked as soon as it is added, so update(1) reports nothing
		// new.
		assertTrue(((Achievement) group.getItems().get(0)).unlocked);
		assertFalse(((Achievement) group.getItems().get(1)).unlocked);
		group.update(1);
		assertTrue(told.isEmpty());
		// A value of 3 meets every target, yet only t2 unlocks.
		group.update(3);
		assertEquals(Arrays.asList("t2"), told);
		AchievementManager.saveAll(ctx);
		// Index 1 under the group's name, g, is t2.
		assertEquals(1, PreferenceUtil.getInt(ctx, "g", -1));
		group.update(3);
		assertEquals(Arrays.asList("t2", "t3"), told);
		// Unlocking the last tier does not yet count the group as finished; the count rises two
		// updates later.
		assertEquals(0, AchievementManager.finishedCount);
		group.update(3);
		group.update(3);
		assertEquals(1, AchievementManager.finishedCount);
	}

	@Test
	public void superNinjaUnlocksWhenAllFiveGroupsAreFinished() {
		for (int i = 0; i < 4; i++) {
			AchievementManager.updateProgress(4, 15000, 200, 150, 20000);
		}
		// Four maximal updates finish three groups; the fifth finishes the other two and unlocks
		// Super Ninja last.
		assertEquals(3, AchievementManager.finishedCount);
		assertFalse(unlockedTitles().contains("Super Ninja"));
		AchievementManager.updateProgress(4, 15000, 200, 150, 20000);
		assertEquals(5, AchievementManager.finishedCount);
		assertEquals(18, unlockedTitles().size());
		assertEquals("Super Ninja", told.get(told.size() - 1));
		AchievementManager.updateProgress(4, 15000, 200, 150, 20000);
		// A further update raises the count to 6 but unlocks nothing new, so told stays at 18.
		assertEquals(6, AchievementManager.finishedCount);
		assertEquals(18, told.size());
	}
}
