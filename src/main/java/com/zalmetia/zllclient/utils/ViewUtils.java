/*
 * Because the cast is unchecked, a wrong target type throws ClassCastException at the caller's
 * assignment.
 */
package com.zalmetia.zllclient.utils;

import android.view.View;

/**
 * Typed findViewById on a parent view.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
