/*
 * Switches the detail area between the web page and the related-items grid when a tab is picked.
 * Position 0 shows the web view and any other position shows the grid. The hidden view is
 * INVISIBLE rather than GONE, so it keeps its layout space.
 */
package com.zalmetia.zllclient.activity.sale;

import android.view.View;

import com.flyco.tablayout.listener.OnTabSelectListener;

class SaleTabSelectListener implements OnTabSelectListener {

    final SaleDetailResponseListener owner;
    SaleTabSelectListener(SaleDetailResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelect(int position) {
        if(position == 0) {
            owner.owner.webView.setVisibility(View.VISIBLE);
            owner.owner.gridView.setVisibility(View.INVISIBLE);
        } else {
            owner.owner.webView.setVisibility(View.INVISIBLE);
            owner.owner.gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }
}
