/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner) (not served): gives the banner a new
 * page holder.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
