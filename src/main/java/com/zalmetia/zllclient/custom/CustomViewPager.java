/*
 * Swallows every touch by reporting it neither intercepted nor handled, so the pager never turns
 * on a swipe and changes page only when code sets it.
 */
package com.zalmetia.zllclient.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动翻页的ViewPager：页面只由代码切换（主界面的标签栏），这样未登录时不能滑到需要登录的页面。
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
