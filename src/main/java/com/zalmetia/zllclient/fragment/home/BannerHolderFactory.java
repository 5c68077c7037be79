package com.zalmetia.zllclient.fragment.home;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.zalmetia.zllclient.banner.AdImageHolder;

/**
 * Gives the banner a fresh AdImageHolder each time createHolder() is called.
 */
class BannerHolderFactory implements CBViewHolderCreator<AdImageHolder> {
  final HomeFragment fragment;

  BannerHolderFactory(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public AdImageHolder createHolder() {
    return newHolder();
  }

  public AdImageHolder newHolder() {
    return new AdImageHolder();
  }
}
