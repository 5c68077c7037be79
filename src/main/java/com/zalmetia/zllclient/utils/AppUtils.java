/*
 * Both getters ask the PackageManager for this app's own package info with no flags and read one
 * field from it. When NameNotFoundException is thrown, they return 0 or "" instead of passing the
 * exception on.
 */
package com.zalmetia.zllclient.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version from its package info.
 */
public class AppUtils {

    private AppUtils() {
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static int getVersionCode(Context context) {
        try {
            return packageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            // versionName comes straight from the package info, so it is null when the manifest
            // declares none.
            return packageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
