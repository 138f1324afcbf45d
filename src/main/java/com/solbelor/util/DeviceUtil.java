/*
 * Looks up the telephony service from the given context and returns its device id.
 */
package com.solbelor.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's device id (IMEI), which identifies the player to the server.
 */
public final class DeviceUtil {

	private DeviceUtil() {
	}

	/**
	 * The device id from TelephonyManager, or null when the device gives none.
	 */
	public static String getDeviceId(Context context) {
		// The cast is needed because getSystemService returns Object. Reading the id requires the
		// phone-state permission.
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getDeviceId();
	}
}
