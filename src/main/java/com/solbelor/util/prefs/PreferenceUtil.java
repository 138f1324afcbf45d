/*
 * Every getter and setter opens the same private SharedPreferences file by name. Each getter
 * returns the caller's default except getBoolean, which defaults to true. Each setter writes one
 * key and commits it.
 */
package com.solbelor.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's settings and saved values (sound switch, best score, achievement counters,
 * high-score name), all in one SharedPreferences file. Like the ad preferences it is private to
 * the game.
 */
public final class PreferenceUtil {

	private static final String PREFS_NAME = "NINJIA_PREF";

	private PreferenceUtil() {
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A switch that is on until something stores it off: NINJIA_SOUND is read before it is
	 * first stored, and sound starts on.
	 */
	public static boolean getBoolean(Context context, String key) {
		// Any missing boolean key reads as true, not just NINJIA_SOUND.
		return getPrefs(context).getBoolean(key, true);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit writes synchronously on the calling thread, and its success result is dropped.
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Reading a key that was stored as another type throws ClassCastException, so each key must
	 * always keep one type.
	 */
	public static int getInt(Context context, String key, int defValue) {
		return getPrefs(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}
}
