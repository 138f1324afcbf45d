/*
 * A mutable static switch that any code may change at run time.
 */
package com.solbelor.util;

/**
 * Switch for the house ad on the splash screen; on.
 */
public final class AdConfig {

	public static boolean enabled = true;

	private AdConfig() {
	}
}
