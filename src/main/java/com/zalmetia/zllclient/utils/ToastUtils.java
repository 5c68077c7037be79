/*
 * Three overloads over Toast.makeText: text with the short duration, text with the caller's
 * duration, and a string resource id with the short duration. Each shows its toast at once.
 */
package com.zalmetia.zllclient.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain toasts. The duration is handed to Toast as given.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
