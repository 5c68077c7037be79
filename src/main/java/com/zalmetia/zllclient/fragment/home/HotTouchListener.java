/*
 * Stops a sideways drag of the hot products strip from also moving the list or triggering a pull.
 * A move disables the refresh frame and the list, and up or cancel enables them again.
 */
package com.zalmetia.zllclient.fragment.home;

import android.view.MotionEvent;
import android.view.View;

class HotTouchListener implements View.OnTouchListener {
  final HomeFragment fragment;

  HotTouchListener(HomeFragment fragment) {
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
    // Returning false lets the RecyclerView still handle the touch.
    return false;
  }
}
