/*
 * Switches which of three panes on the auction detail activity is visible when a tab is selected,
 * reaching the activity through the load listener it holds.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

import com.flyco.tablayout.listener.OnTabSelectListener;

class AuctionTabListener implements OnTabSelectListener {
  final AuctionDetailLoadListener loadListener;

  AuctionTabListener(AuctionDetailLoadListener loadListener) {
    this.loadListener = loadListener;
  }

  /**
   * Position 0 shows the detail view, 1 shows the promise view, and any other position shows the
   * grid view. The other two panes become INVISIBLE, so they keep their layout space.
   */
  @Override
  public void onTabSelect(int position) {
    if (position == 0) {
      this.loadListener.activity.auctionDetailView.setVisibility(View.VISIBLE);
      this.loadListener.activity.promiseView.setVisibility(View.INVISIBLE);
      this.loadListener.activity.gridView.setVisibility(View.INVISIBLE);
    }
    else if (position == 1) {
      this.loadListener.activity.auctionDetailView.setVisibility(View.INVISIBLE);
      this.loadListener.activity.promiseView.setVisibility(View.VISIBLE);
      this.loadListener.activity.gridView.setVisibility(View.INVISIBLE);
    }
    else {
      this.loadListener.activity.auctionDetailView.setVisibility(View.INVISIBLE);
      this.loadListener.activity.promiseView.setVisibility(View.INVISIBLE);
      this.loadListener.activity.gridView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Reselecting a tab changes nothing.
   */
  @Override
  public void onTabReselect(int i) {
  }
}
