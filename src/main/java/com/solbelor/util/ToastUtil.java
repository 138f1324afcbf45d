/*
 * Wraps Toast.makeText with the short duration.
 */
package com.solbelor.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a string resource as a short toast.
 */
public final class ToastUtil {

	private ToastUtil() {
	}

	public static void show(Context context, int resId) {
		// Must run on a thread that has a Looper, normally the UI thread.
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
