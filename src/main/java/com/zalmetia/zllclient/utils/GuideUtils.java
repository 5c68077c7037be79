/*
 * Keeps one boolean preference per version code, with the key built from a prefix and the code. A
 * new version code has no entry yet, so isGuideShown returns false until setGuideShown runs for
 * that code.
 */
package com.zalmetia.zllclient.utils;

import android.content.Context;

/**
 * Remembers, per version code, that the first-run guide has been seen.
 */
public class GuideUtils {

    private static final String KEY_PREFIX = "guide_shown_";

    private GuideUtils() {
    }

    public static boolean isGuideShown(Context context, int versionCode) {
        return (Boolean) SpUtils.get(context, KEY_PREFIX + versionCode, false);
    }

    public static void setGuideShown(Context context, int versionCode) {
        SpUtils.put(context, KEY_PREFIX + versionCode, true);
    }
}
