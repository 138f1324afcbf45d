package com.solbelor.util;

/**
 * Switches for the market links and the game box; both on.
 */
public final class FeatureFlags {

	/** More games opens the market search rather than the web page. */
	public static boolean marketEnabled = true;

	/** The game box button opens the high scores. */
	public static boolean gameBoxEnabled = true;

	private FeatureFlags() {
	}
}
