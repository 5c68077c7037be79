/*
 * Runs once after the splash delay. If the guide is recorded as shown for the current version code
 * it opens MainActivity, passing on any "launchBundle" push extras; otherwise it opens
 * GuideActivity. In both cases the splash finishes.
 */
package com.zalmetia.zllclient.activity;

import android.content.Intent;

import com.zalmetia.zllclient.utils.AppUtils;
import com.zalmetia.zllclient.utils.GuideUtils;

class SplashRunnable implements Runnable {
  final SplashActivity activity;

  SplashRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    Intent intent;
    if (GuideUtils.isGuideShown(activity.getApplicationContext(), AppUtils.getVersionCode(activity.getApplicationContext()))) {

      intent = new Intent(activity, MainActivity.class);

      // The bundle is copied only when present, so MainActivity.handlePushExtras finds none
      // otherwise.
      if (activity.getIntent().getBundleExtra("launchBundle") != null) {
        intent.putExtra("launchBundle", activity.getIntent().getBundleExtra("launchBundle"));
      }
    } else {
      intent = new Intent(activity, GuideActivity.class);
    }

    activity.startActivity(intent);
    // Finishing takes the splash off the back stack, so back from the next screen does not return
    // to it.
    activity.finish();
  }
}
