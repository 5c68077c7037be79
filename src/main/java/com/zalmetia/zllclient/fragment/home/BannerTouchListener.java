package com.zalmetia.zllclient.fragment.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * While a finger moves on the banner, refresh and list are turned off so a sideways swipe is not
 * taken as a vertical pull.
 */
class BannerTouchListener implements View.OnTouchListener {
  final HomeFragment fragment;

  BannerTouchListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // MotionEvent values: 2 is MOVE, 1 is UP, 3 is CANCEL.
    switch (motionEvent.getAction()) {
      case 2:
        fragment.mPtrFrameLayout.setEnabled(false);
        fragment.mSpecialListView.setEnabled(false);
        break;
      case 1:
      case 3:
        fragment.mPtrFrameLayout.setEnabled(true);
        fragment.mSpecialListView.setEnabled(true);
        break;
      default:
        break;
    }
    // Returns false so the pager still gets the touch.
    return false;
  }
}
