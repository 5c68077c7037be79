/*
 * Forwards clicks to AuctionDetailActivity.onClick, which tells the views apart itself; the
 * ButterKnife debouncing base class drops repeat taps in quick succession.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ButterKnifeDetailClickThree extends DebouncingOnClickListener {

    final AuctionDetailActivity activity;
    final AuctionDetailActivity$$ViewBinder binder;

    ButterKnifeDetailClickThree(AuctionDetailActivity$$ViewBinder binder, AuctionDetailActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

};
