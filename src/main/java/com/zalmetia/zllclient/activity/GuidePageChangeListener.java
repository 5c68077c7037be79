/*
 * Watches the guide banner's paging. Every scroll callback records the page index on the activity.
 * A drag that starts while the last page is shown marks the guide as shown for this version code,
 * opens MainActivity keeping extras, and closes the guide.
 */
package com.zalmetia.zllclient.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zalmetia.zllclient.utils.AppUtils;
import com.zalmetia.zllclient.utils.GuideUtils;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
  final GuideActivity guideActivity;

  GuidePageChangeListener(GuideActivity guideActivity) {
    this.guideActivity = guideActivity;
  }

  /**
   * position is the leftmost visible page, so while resting on the fifth of five pages it stays 4.
   */
  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    guideActivity.currentPosition = position;
  }

  @Override public void onPageSelected(int position) {

  }

  @Override public void onPageScrollStateChanged(int state) {
    // Dragging on the last page leaves the guide
    if (guideActivity.currentPosition == guideActivity.images.size() - 1 && state == ViewPager.SCROLL_STATE_DRAGGING) {
      // With five images the check above needs currentPosition 4. The stored flag is what
      // SplashRunnable reads on the next launch to skip the guide.
      GuideUtils.setGuideShown(guideActivity.asContext(), AppUtils.getVersionCode(guideActivity.asContext()));
      Intent intent = new Intent(guideActivity, MainActivity.class);
      guideActivity.startActivityKeepingExtras(intent);
      guideActivity.finish();
    }
  }
}
