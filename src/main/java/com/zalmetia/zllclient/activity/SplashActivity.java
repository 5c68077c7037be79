package com.zalmetia.zllclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Handler handler = new Handler();
    // After 3000 ms, SplashRunnable opens the guide or the main screen and finishes the splash.
    handler.postDelayed(new SplashRunnable(this), 3000);
  }
}
