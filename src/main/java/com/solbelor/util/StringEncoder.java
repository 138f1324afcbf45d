/*
 * Hashes the string and hex-encodes the 16-byte digest into 32 characters.
 */
package com.solbelor.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the token StringHelper.buildToken sends with a new user and a score. The server
 * recomputes the token from the same values and compares, so this is a plain MD5 digest of the
 * UTF-8 bytes, written as lower-case hex.
 */
public final class StringEncoder {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private StringEncoder() {
	}

	public static String encode(String str) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// Every Java platform must provide both MD5 and UTF-8, so this branch is not expected
			// to run.
			throw new IllegalStateException(e);
		}
		char[] hex = new char[digest.length * 2];
		for (int i = 0; i < digest.length; i++) {
			// The shift sign-extends negative bytes, and the mask keeps only the nibble. For
			// example, byte 0xA7 gives 'a' and then '7'.
			hex[2 * i] = HEX[(digest[i] >> 4) & 0x0f];
			hex[2 * i + 1] = HEX[digest[i] & 0x0f];
		}
		return new String(hex);
	}
}
