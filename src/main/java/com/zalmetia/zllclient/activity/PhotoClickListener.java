/*
 * Closes the image preview when any page's photo is tapped, reaching the activity through the
 * adapter it was created for.
 */
package com.zalmetia.zllclient.activity;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
  final ImagePagerAdapter adapter;

  PhotoClickListener(ImagePagerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onClick(View view) {
    adapter.activity.finish();
  }
}
