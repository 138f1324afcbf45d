/*
 * Null-safe emptiness checks and a shortcut to String.format.
 */
package com.solbelor.util;

/**
 * Small string helpers.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * True when the string is null or has no characters.
	 */
	public static boolean isEmpty(String str) {
		// A string of only whitespace counts as not empty.
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * String.format, e.g. an achievement description with its target for "%d".
	 */
	public static String format(String format, Object... args) {
		// Formats with the default locale, so digits and separators follow the device settings.
		return String.format(format, args);
	}
}
