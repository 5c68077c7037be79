/*
 * Receives the search type chosen in SearchTypePopup and stores it on SearchActivity, keeping the
 * isAuction flag and the type label in step. True shows the auction label and false shows the sale
 * label.
 */
package com.zalmetia.zllclient.activity.home;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.custom.SearchTypePopup;

class SearchTypeSwitchListener
  implements SearchTypePopup.SearchTypeListener
{
  final SearchActivity activity;

  SearchTypeSwitchListener(SearchActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onResult(boolean isAuction)
  {
    this.activity.isAuction = isAuction;
    this.activity.mTypeTextView.setText(isAuction ? R.string.index_menu_auction : R.string.index_menu_sale);
  }
}
