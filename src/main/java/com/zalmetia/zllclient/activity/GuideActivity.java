/*
 * Shows a non-looping banner of five image pages with a centred page indicator.
 * GuidePageChangeListener records the visible page in currentPosition and, when the user drags on
 * the last page, moves on to MainActivity.
 */
package com.zalmetia.zllclient.activity;

import android.os.Bundle;

import butterknife.Bind;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
  @Bind(R.id.banner)
  ConvenientBanner mBanner;

  /**
   * Page image URIs in display order. Their count also decides which page the listener treats as
   * last.
   */
  List<String> images;
  /**
   * Written by GuidePageChangeListener.onPageScrolled and read by its scroll-state check.
   */
  int currentPosition;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_guide);

    // The list must be filled before initBanner hands it to setPages.
    initImages();
    initBanner();
  }

  private void initImages() {
    images = new ArrayList<>();
    images.add("res://com.zalmetia.zllclient/2130903070");
    images.add("res://com.zalmetia.zllclient/2130903071");
    images.add("res://com.zalmetia.zllclient/2130903072");
    images.add("res://com.zalmetia.zllclient/2130903073");
    images.add("res://com.zalmetia.zllclient/2130903074");
  }

  private void initBanner() {
    mBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
      .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

    // Looping is off so the last page is a real end the listener can detect.
    mBanner.setPages(new BannerHolderCreator(this), images).setCanLoop(false);

    mBanner.setOnPageChangeListener(new GuidePageChangeListener(this));
  }
}
