/*
 * Stand-in for lzy's VerticalSlide (com.lzy.widget) (not served): a WebView for a page of a
 * VerticalSlide (the slide itself looks whether it is at its top).
 */
package com.lzy.widget.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VerticalWebView extends WebView {

    public VerticalWebView(Context context) {
        super(context);
    }

    public VerticalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
