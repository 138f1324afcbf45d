/*
 * Two public, mutable static switches, read by the screens their comments name. Nothing here
 * changes them.
 */
package com.solbelor.util;

/**
 * Switches for the market links and the game box; both on.
 */
public final class FeatureFlags {

	/** The start screen's More button opens the market search rather than the web page. */
	public static boolean marketEnabled = true;

	/** The high-score screen's More games opens the game box screen rather than the web page. */
	public static boolean gameBoxEnabled = true;

	private FeatureFlags() {
	}
}
