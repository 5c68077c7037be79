/*
 * Scales dp by the display density and adds 0.5 before truncating. For example, 3 dp at density
 * 1.5 gives 4.5 + 0.5 = 5 px.
 */
package com.zalmetia.zllclient.utils;

import android.content.Context;

/**
 * dp to pixel conversion, rounded to the nearest pixel.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
