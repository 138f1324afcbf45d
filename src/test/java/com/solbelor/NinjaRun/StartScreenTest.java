/*
 * Builds the start screen and checks the intent each button sends, then drives the static sound
 * classes directly. The media players are captured as they are created and the SoundPool is read
 * by reflection, so the tests can see what played, paused and was released. setUp resets the
 * static flags other tests change.
 */
package com.solbelor.NinjaRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.audio.MusicPlayer;
import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.gamebox.HighScore;
import com.solbelor.util.FeatureFlags;
import com.solbelor.util.prefs.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The start screen's buttons and Back, sign-up, and the sound switch. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	/**
	 * Shadows of every MediaPlayer created during the test, in creation order.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		// Every source reports 100 ms of media with no delay before it is ready, so the players
		// can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Static flags outlive a test, so each test starts with sound on and the market link
		// enabled.
		SoundEffects.soundEnabled = true;
		FeatureFlags.marketEnabled = true;
	}

	private static StartActivity start() {
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static ShadowSoundPool pool() {
		// soundPool is a private static field of SoundEffects; its shadow records which resources
		// were played and at what volume.
		return shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundEffects.class, "soundPool"));
	}

	private static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void buttonsStartTheirScreens() {
		StartActivity start = start();
		assertEquals(AchievementActivity.class.getName(), target(click(start, R.id.achievementBtn)));
		Intent scores = click(start, R.id.gameboxBtn);
		assertEquals(HighScore.class.getName(), target(scores));
		// The package_name extra tells the high-score screen which game's scores to show.
		assertEquals("com.solbelor.NinjaRun", scores.getStringExtra("package_name"));
		Intent more = click(start, R.id.moreBtn);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market", more.getData().getScheme());
		FeatureFlags.marketEnabled = false;
		// With the market flag off, the more button sends an http link instead of a market one.
		assertEquals("http", click(start, R.id.moreBtn).getData().getScheme());
		assertFalse(start.isFinishing());
		GameAssets.stage = 1;
		assertEquals(NinjaRunActivity.class.getName(), target(click(start, R.id.playBtn)));
		// Play resets the stage to 0 before starting the game, and it finishes the start screen.
		assertEquals(0, GameAssets.stage);
		assertTrue(start.isFinishing());
	}

	@Test
	public void soundFollowsSwitchAndBackReleasesIt() {
		StartActivity start = start();
		ShadowSoundPool pool = pool();
		// Clears anything the screen played while starting, so the asserts below only see these
		// calls.
		pool.clearPlayed();
		// Three players exist after start, and all three play once background, run and wind are
		// started below.
		assertEquals(3, players.size());
		// With the flag off, both the pool and the players ignore every play call.
		SoundEffects.soundEnabled = false;
		SoundEffects.playJump();
		MusicPlayer.playBackground();
		MusicPlayer.playRun();
		MusicPlayer.playWind();
		assertFalse(pool.wasResourcePlayed(R.raw.jump));
		for (ShadowMediaPlayer player : players) {
			assertFalse(player.isReallyPlaying());
		}
		SoundEffects.soundEnabled = true;
		SoundEffects.playJump();
		MusicPlayer.playBackground();
		MusicPlayer.playRun();
		MusicPlayer.playWind();
		assertTrue(pool.wasResourcePlayed(R.raw.jump));
		for (ShadowMediaPlayer player : players) {
			assertTrue(player.isReallyPlaying());
		}
		MusicPlayer.pauseAll();
		for (ShadowMediaPlayer player : players) {
			assertEquals(State.PAUSED, player.getState());
		}

		// Back is consumed, finishes the screen and releases every player and the pool, so a later
		// jump plays nothing.
		assertTrue(start.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(start.isFinishing());
		for (ShadowMediaPlayer player : players) {
			assertEquals(State.END, player.getState());
		}
		pool.clearPlayed();
		SoundEffects.playJump();
		assertFalse(pool.wasResourcePlayed(R.raw.jump));
	}

	/** Sound: a switch stored off holds at the next start; one press of the switch turns sound on. */
	@Test
	public void soundStoredOffHoldsAtStart() {
		// The stored value is read at start and overrides the true set in setUp.
		PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "NINJIA_SOUND", false);
		start();
		pool().clearPlayed();
		SoundEffects.playJump();
		assertFalse(pool().wasResourcePlayed(R.raw.jump));
		// One press on the pause screen's switch turns the stored-off sound back on.
		Robolectric.buildActivity(PauseActivity.class).setup().get().findViewById(R.id.voice).performClick();
		assertTrue(SoundEffects.soundEnabled);
	}

	/** Sound: effects play at the music stream's volume, as a share of its maximum. */
	@Test
	public void effectsFollowTheStreamVolume() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		start();
		pool().clearPlayed();
		SoundEffects.playWoop();
		// With volume 3 and a maximum of 15, for example, the left volume would be 0.2.
		assertEquals(3f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				pool().getResourcePlaybacks(R.raw.woop).get(0).leftVolume, 0.001f);
	}

	@Test
	public void signupOpensStartScreen() {
		SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		// The content root's first child is the layout; its last child is the button that leads
		// on.
		ViewGroup layout = (ViewGroup) ((ViewGroup) signup.findViewById(android.R.id.content)).getChildAt(0);
		layout.getChildAt(layout.getChildCount() - 1).performClick();
		assertEquals(StartActivity.class.getName(), target(shadowOf(signup).getNextStartedActivity()));
		assertTrue(signup.isFinishing());
	}
}
