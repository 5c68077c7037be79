/*
 * Stand-in for lzy's VerticalSlide (com.lzy.widget) (not served): a GridView for a page of a
 * VerticalSlide (the slide itself looks whether it is at its top).
 */
package com.lzy.widget.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class VerticalGridView extends GridView {

    public VerticalGridView(Context context) {
        super(context);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
