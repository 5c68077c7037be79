/*
 * Wraps the InputMethodManager taken from the given context around a single view.
 */
package com.zalmetia.zllclient.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for one input view.
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showKeyboard(View view, Context context) {
        // The view takes focus first because showSoftInput only acts for the view that currently
        // has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the view's window token, so the view only needs to be attached to the
        // window that shows the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
