/*
 * Keeps a full-size dim mask and a panel anchored to the bottom. slideOpen holds the state, and
 * openSlide, closeSlide and toggle set it together with both views' visibility, so mask and panel
 * are always shown or hidden as a pair. setAutoSlideDown swaps the mask's handler between a touch
 * listener and a click listener.
 */
package com.zalmetia.zllclient.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 底部弹出的面板：打开时显示半透明遮罩和贴在底部的面板，关闭时两者都隐藏。
 * The panel eats its own taps. The mask eats every touch, or, with auto slide down on, closes
 * the panel when tapped.
 */
public class BottomSlideLayout extends FrameLayout {

    private View maskView;
    private View slideView;
    private boolean slideOpen;

    public BottomSlideLayout(Context context) {
        this(context, null);
    }

    public BottomSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskView = new View(context);
        maskView.setBackgroundColor(Color.parseColor("#88000000"));
        maskView.setVisibility(View.GONE);
        maskView.setOnTouchListener(new BottomSlideTouchConsumer(this));
        // The mask is added first, so a panel added later by setSlideLayout is drawn above it.
        addView(maskView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置底部面板
     */
    public void setSlideLayout(View view) {
        if (slideView != null) {
            removeView(slideView);
        }
        // view must not be null, since it is used on the next line.
        slideView = view;
        slideView.setOnClickListener(new BottomSlideNoopClickListener(this));
        // The panel takes the current state, so opening before any panel is set and then calling
        // setSlideLayout shows the panel at once.
        slideView.setVisibility(slideOpen ? View.VISIBLE : View.GONE);
        addView(slideView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * 点击遮罩时是否自动关闭面板
     */
    public void setAutoSlideDown(boolean autoSlideDown) {
        if (autoSlideDown) {
            // After each call exactly one of the two listeners is set on the mask.
            maskView.setOnTouchListener(null);
            maskView.setOnClickListener(new BottomSlideToggleListener(this));
        } else {
            maskView.setOnClickListener(null);
            maskView.setOnTouchListener(new BottomSlideTouchConsumer(this));
        }
    }

    public boolean isSlideOpen() {
        return slideOpen;
    }

    public void openSlide() {
        slideOpen = true;
        maskView.setVisibility(View.VISIBLE);
        if (slideView != null) {
            slideView.setVisibility(View.VISIBLE);
        }
    }

    public void closeSlide() {
        // The panel stays attached while closed, so the same panel can be reopened without another
        // setSlideLayout call.
        slideOpen = false;
        maskView.setVisibility(View.GONE);
        if (slideView != null) {
            slideView.setVisibility(View.GONE);
        }
    }

    public void toggle() {
        if (slideOpen) {
            closeSlide();
        } else {
            openSlide();
        }
    }
}
