/*
 * Keeps a horizontal swipe on the banner from also scrolling the list or starting a pull. Any move
 * disables the refresh frame and the list, and lifting or cancelling the touch enables both again.
 */
package com.zalmetia.zllclient.fragment.home;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
  final HomeFragment fragment;

  BannerTouchListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_MOVE:
        fragment.mPtrFrameLayout.setEnabled(false);
        fragment.mSpecialListView.setEnabled(false);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        fragment.mPtrFrameLayout.setEnabled(true);
        fragment.mSpecialListView.setEnabled(true);
        break;
      default:
        break;
    }
    // Returning false leaves the event for the pager itself.
    return false;
  }
}
