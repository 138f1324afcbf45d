/*
 * Caches the app's package name in a static field on the first call, so later calls return it
 * without touching their context.
 */
package com.solbelor.gamebox;

import android.content.Context;

public final class PackageNameHolder {
    private static String cachedPackageName = null;

    public static String getPackageName (Context context) {
        if (PackageNameHolder.cachedPackageName == null) {
            PackageNameHolder.cachedPackageName = context.getPackageName();
        }
        return PackageNameHolder.cachedPackageName;
    }
}
