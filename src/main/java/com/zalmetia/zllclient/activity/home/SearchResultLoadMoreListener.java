/*
 * Answers the load-more container's request for more items by calling
 * SearchResultActivity.loadNextPage(), and leaves all paging state to the activity.
 */
package com.zalmetia.zllclient.activity.home;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class SearchResultLoadMoreListener
  implements LoadMoreHandler
{
  final SearchResultActivity activity;

  SearchResultLoadMoreListener(SearchResultActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onLoadMore(LoadMoreContainer container)
  {
    this.activity.loadNextPage();
  }
}
