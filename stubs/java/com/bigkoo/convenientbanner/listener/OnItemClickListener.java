/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner) (not served): reports the position
 * (in the data list) of the tapped page.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
