/*
 * Stand-in for FlycoRoundView (com.flyco.roundview) (not served): keeps a view's rounded background
 * (fill colour and corner radius).
 */
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View view;
    private int backgroundColor;
    private float cornerRadius;
    private boolean radiusHalfHeight;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setIsRadiusHalfHeight(boolean radiusHalfHeight) {
        this.radiusHalfHeight = radiusHalfHeight;
        setBgSelector();
    }

    /**
     * Builds one plain drawable with no pressed-state colour, unlike the library's selector
     * background.
     */
    public void setBgSelector() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(radiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        view.setBackground(bg);
    }
}
