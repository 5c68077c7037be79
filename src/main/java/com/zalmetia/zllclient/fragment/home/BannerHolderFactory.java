package com.zalmetia.zllclient.fragment.home;

import com.zalmetia.zllclient.banner.AdImageHolder;

/**
 * Gives the banner a fresh AdImageHolder each time a() is called.
 */
class BannerHolderFactory implements com.bigkoo.convenientbanner.b.a_2 {
  final HomeFragment fragment;

  BannerHolderFactory(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object a() {
    return newHolder();
  }

  public AdImageHolder newHolder() {
    return new AdImageHolder();
  }
}
