/*
 * Stand-in for FlycoRoundView (com.flyco.roundview) (not served): a TextView with a rounded
 * background kept by its delegate.
 */
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

    /**
     * XML round-view attributes are never read here, unlike the library, whose delegate takes them
     * from attrs.
     */
    private final RoundViewDelegate delegate = new RoundViewDelegate(this);

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getBackground() != null) {
            delegate.setBgSelector();
        }
    }
}
