/*
 * Factory the banner library calls to get a new ImageHolder for each guide page; it keeps the
 * GuideActivity it was created for.
 */
package com.zalmetia.zllclient.activity;

import com.zalmetia.zllclient.banner.ImageHolder;

class BannerHolderCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator<ImageHolder> {
  final GuideActivity guideActivity;

  BannerHolderCreator(GuideActivity guideActivity) {
    this.guideActivity = guideActivity;
  }

  /**
   * Returns a new holder on every call, so pages do not share a holder.
   */
  @Override public ImageHolder createHolder() {
    return new ImageHolder();
  }
}
