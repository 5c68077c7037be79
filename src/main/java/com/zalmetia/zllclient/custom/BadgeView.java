/*
 * Builds a red, rounded TextView badge and puts it over a target view by replacing the target, in
 * its parent, with a FrameLayout that holds both. Callers set the text and switch it on and off
 * with show and hide.
 */
package com.zalmetia.zllclient.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 数字角标：盖在目标View的右上角。The target is wrapped, at its place in its parent, in a
 * FrameLayout that also holds the badge. The badge starts hidden.
 */
public class BadgeView extends TextView {

    private static final int BADGE_COLOR = Color.parseColor("#E53935");

    public BadgeView(Context context, View target) {
        super(context);
        // Sizes are given in dp and scaled by density; at density 3 the corner radius is 24px, the
        // side padding 12px and the minimum width 48px.
        float density = getResources().getDisplayMetrics().density;

        GradientDrawable background = new GradientDrawable();
        background.setColor(BADGE_COLOR);
        background.setCornerRadius(8 * density);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) (16 * density));
        setVisibility(View.GONE);

        if (target != null) {
            applyTo(target);
        }
    }

    private void applyTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        // A target that is not yet in a parent is left alone, and the badge is attached nowhere.
        if (parent == null) {
            return;
        }
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        int index = parent.indexOfChild(target);
        // The target must leave its parent before it is added to the container, since a view can
        // have only one parent.
        parent.removeView(target);

        FrameLayout container = new FrameLayout(getContext());
        // The container takes the target's index and layout params, so siblings keep their order
        // and the container fills the target's old place.
        parent.addView(container, index, targetParams);
        container.addView(target);
        container.addView(this, badgeParams);
        parent.invalidate();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
