/*
 * Gives the image banner that SaleDetailResponseListener sets up its page holders. Each
 * createHolder call returns a new SquareImageHolder rather than a shared one.
 */
package com.zalmetia.zllclient.activity.sale;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.zalmetia.zllclient.banner.SquareImageHolder;

class BannerHolderFactory implements CBViewHolderCreator<SquareImageHolder> {

    final SaleDetailResponseListener owner;

    BannerHolderFactory(SaleDetailResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public SquareImageHolder createHolder() {
        return new SquareImageHolder();
    }
}
