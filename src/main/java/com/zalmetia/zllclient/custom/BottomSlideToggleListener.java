/*
 * Forwards each click on its view to the toggle method of the BottomSlideLayout it was built with.
 */
package com.zalmetia.zllclient.custom;

import android.view.View;

/**
 * 菜单显示或隐藏层的Click处理
 */
class BottomSlideToggleListener implements View.OnClickListener {

    private final BottomSlideLayout slideLayout;

    BottomSlideToggleListener(BottomSlideLayout slideLayout) {
        this.slideLayout = slideLayout;
    }

    @Override
    public void onClick(View view) {
        slideLayout.toggle();
    }

}
