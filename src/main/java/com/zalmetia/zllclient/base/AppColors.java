/*
 * Gives two list text colours fixed names by pointing them at entries in ThemeColors.
 */
package com.zalmetia.zllclient.base;

/**
 * Text colours for list states: the highlight for a leading bid or a lot still being bid on, the
 * normal colour otherwise.
 */
public class AppColors {

    public static final int TEXT_HIGHLIGHT = ThemeColors.COLOR_PLUM;
    public static final int TEXT_NORMAL = ThemeColors.COLOR_GRAY;
}
