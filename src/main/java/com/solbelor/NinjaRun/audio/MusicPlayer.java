/*
 * Plays three looping music tracks (background, run and wind) through MediaPlayer instances that
 * init creates with fixed volumes. The play and pause methods for single tracks act only when
 * SoundEffects.soundEnabled is true, the player exists, and the current playing state calls for
 * the change. pauseAll ignores the sound flag, and releaseAll stops, frees and nulls all three
 * players, so every play call does nothing until init runs again.
 */
package com.solbelor.NinjaRun.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.solbelor.NinjaRun.R;

public final class MusicPlayer {
	private static MediaPlayer bgMusic = null;
	private static MediaPlayer runMusic = null;
	private static MediaPlayer windMusic = null;
	private static Context context = null;

	public static void pauseAll() {
		if (bgMusic != null && bgMusic.isPlaying()) {
			bgMusic.pause();
		}

		if (runMusic != null && runMusic.isPlaying()) {
			runMusic.pause();
		}

		if (windMusic != null && windMusic.isPlaying()) {
			windMusic.pause();
		}
	}

	public static void init(Context context) {
		// Only the first context passed in is kept; later init calls create their players from
		// that same context.
		if (MusicPlayer.context == null) {
			MusicPlayer.context = context;
		}

		bgMusic = MediaPlayer.create(MusicPlayer.context, R.raw.bg);
		bgMusic.setLooping(true);
		bgMusic.setVolume(0.2f, 0.2f);

		runMusic = MediaPlayer.create(MusicPlayer.context, R.raw.run);
		runMusic.setLooping(true);
		runMusic.setVolume(0.5f, 0.5f);

		windMusic = MediaPlayer.create(MusicPlayer.context, R.raw.wind);
		windMusic.setLooping(true);
		windMusic.setVolume(0.5f, 0.5f);
	}

	public static void playBackground() {
		if (SoundEffects.soundEnabled && bgMusic != null
				&& !bgMusic.isPlaying()) {
			bgMusic.start();
		}
	}

	public static void pauseRun() {
		if (SoundEffects.soundEnabled && runMusic != null
				&& runMusic.isPlaying()) {
			runMusic.pause();
		}
	}

	public static void playRun() {
		if (SoundEffects.soundEnabled && runMusic != null
				&& !runMusic.isPlaying()) {
			runMusic.start();
		}
	}

	public static void playWind() {
		if (SoundEffects.soundEnabled && windMusic != null
				&& !windMusic.isPlaying()) {
			windMusic.start();
		}
	}

	public static void pauseWind() {
		if (SoundEffects.soundEnabled && windMusic != null
				&& windMusic.isPlaying()) {
			windMusic.pause();
		}
	}

	public static void releaseAll() {
		if (bgMusic != null) {
			bgMusic.stop();
			bgMusic.release();
			bgMusic = null;
		}

		if (runMusic != null) {
			runMusic.stop();
			runMusic.release();
			runMusic = null;
		}

		if (windMusic != null) {
			windMusic.stop();
			windMusic.release();
			windMusic = null;
		}
	}
}
