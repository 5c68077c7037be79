/*
 * Shows the launch screen for three seconds, then SplashRunnable picks the next screen. Pending
 * callbacks are cleared on destroy.
 */
package com.zalmetia.zllclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

  private final Handler handler = new Handler();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The handler is created on the main thread, so the runnable runs there after 3000 ms.
    handler.postDelayed(new SplashRunnable(this), 3000);
  }

  @Override protected void onDestroy() {
    // A splash left with back before the delay opens nothing.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
}
