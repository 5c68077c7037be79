/*
 * Applies a search response to SearchResultActivity's shared state: productItems, the product
 * adapter, the pull-to-refresh frame, the load-more container and the tips view. On success it
 * reads the "auction" or "bargain" list according to isAuction, turns each map into a ProductItem
 * and appends it. It clears the list first when pageIndex is 1. Both callbacks end the refresh,
 * set the tips view and hide the progress indicator.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SearchResultResponseListener
  extends ResponseListener
{
  final SearchResultActivity activity;

  SearchResultResponseListener(SearchResultActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onFailure(String error)
  {
    // On failure, load-more is finished as empty with no more pages, and the tips view is shown.
    this.activity.mPtrFrameLayout.refreshComplete();
    this.activity.mLoadMoreContainer.loadMoreFinish(true, false);
    this.activity.mTipsTextView.setVisibility(View.VISIBLE);
    this.activity.hideProgress();
  }
  
  @Override
  public void onSuccess(Map<?, ?> response)
  {
    this.activity.mPtrFrameLayout.refreshComplete();
    if (!EmptyUtils.isEmpty(response))
    {
      if (this.activity.isAuction)
      {
        if (!EmptyUtils.isNull(response.get("auction")))
        {
          List list = (ArrayList)response.get("auction");
          com.orhanobut.logger.Logger.d((Object)("auction查询结果数:" + list.size()));
          if (this.activity.pageIndex == 1) {
            this.activity.productItems.clear();
          }
          for (int i = 0; i < list.size(); i++)
          {
            Map item = (HashMap)list.get(i);
            // Example: {id=7, name=Cup, pic_fst=a.jpg, price_cur=12.5, bid_cot=3} becomes
            // ProductItem(true, "7", "Cup", "a.jpg@200w", 12.5f, 3). A missing price or count key
            // becomes the text "null", which the parse calls reject with NumberFormatException.
            ProductItem productItem = new ProductItem(true, "" + item.get("id"), "" + item.get("name"), item.get("pic_fst") + "@200w", Float.parseFloat("" + item.get("price_cur")), Integer.parseInt("" + item.get("bid_cot")));
            this.activity.productItems.add(productItem);
          }
          // Measured over all accumulated items, not just this page. Page 3 returning 0 new items
          // after 80 are shown gives emptyResult false and hasMore false.
          boolean emptyResult = EmptyUtils.isEmpty(this.activity.productItems);
          // a full page of 40 items means more may follow
          boolean hasMore = list.size() >= 40;
          this.activity.mLoadMoreContainer.loadMoreFinish(emptyResult, hasMore);
          this.activity.productAdapter.notifyDataSetChanged();
        }
      }
      else if (!EmptyUtils.isNull(response.get("bargain")))
      {
        List list = (ArrayList)response.get("bargain");
        com.orhanobut.logger.Logger.d((Object)("bargain查询结果数:" + list.size()));
        if (this.activity.pageIndex == 1) {
          this.activity.productItems.clear();
        }
        for (int i = 0; i < list.size(); i++)
        {
          Map item = (HashMap)list.get(i);
          // Bargain items take their price from price_sale and their count from number, and are
          // built with the flag false.
          ProductItem productItem = new ProductItem(false, "" + item.get("id"), "" + item.get("name"), item.get("pic_fst") + "@200w", Float.parseFloat("" + item.get("price_sale")), Integer.parseInt("" + item.get("number")));
          this.activity.productItems.add(productItem);
        }
        boolean emptyResult = EmptyUtils.isEmpty(this.activity.productItems);
        boolean hasMore = list.size() >= 40;
        this.activity.mLoadMoreContainer.loadMoreFinish(emptyResult, hasMore);
        this.activity.productAdapter.notifyDataSetChanged();
      }
    }
    else if (this.activity.pageIndex > 1)
    {
      // An empty response past page 1 keeps the items already shown and stops paging without
      // marking the list empty.
      this.activity.mLoadMoreContainer.loadMoreFinish(false, false);
    }
    else
    {
      // When pageIndex is 1 or less, an empty response is reported as an empty list with no
      // further pages.
      this.activity.mLoadMoreContainer.loadMoreFinish(true, false);
    }
    // The tips view shows only when page 1 ended with no items. A later empty page leaves earlier
    // results visible and the tips hidden.
    if ((this.activity.pageIndex == 1) && (EmptyUtils.isEmpty(this.activity.productItems))) {
      this.activity.mTipsTextView.setVisibility(View.VISIBLE);
    } else {
      this.activity.mTipsTextView.setVisibility(View.GONE);
    }
    this.activity.hideProgress();
  }
}
