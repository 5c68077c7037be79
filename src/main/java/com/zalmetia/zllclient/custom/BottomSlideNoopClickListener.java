/*
 * Click listener for a BottomSlideLayout that does nothing on click, yet attaching it still makes
 * its view take the click.
 */
package com.zalmetia.zllclient.custom;

import android.view.View;

/**
 * Click不做任何实际响应
 */
class BottomSlideNoopClickListener implements View.OnClickListener {

    private final BottomSlideLayout slideLayout;

    BottomSlideNoopClickListener(BottomSlideLayout slideLayout) {
        this.slideLayout = slideLayout;
    }

    @Override
    public void onClick(View view) {
    }

}
