/*
 * Fixed colour constants packed by Color.rgb into fully opaque ARGB ints; for example,
 * Color.rgb(154, 154, 154) gives 0xFF9A9A9A.
 */
package com.zalmetia.zllclient.base;

import android.graphics.Color;

public class ThemeColors
{

    public ThemeColors()
    {
    }

    public static final int COLOR_PLUM = Color.rgb(155, 40, 105);
    public static final int COLOR_GREEN = Color.rgb(1, 152, 21);
    public static final int COLOR_TAN = Color.rgb(159, 136, 105);
    public static final int COLOR_SILVER = Color.rgb(154, 154, 154);
    public static final int COLOR_GRAY = Color.rgb(141, 141, 141);
    public static final int COLOR_LIGHT_GRAY = Color.rgb(241, 241, 241);
    public static final int COLOR_ROSE = Color.rgb(168, 99, 99);
}
