/*
 * Decides when pull-to-refresh may start on the search results, and on refresh resets pageIndex
 * before requesting a page.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SearchResultRefreshHandler
  implements PtrHandler
{
  final SearchResultActivity activity;

  SearchResultRefreshHandler(SearchResultActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
  {
    // Tests mGridView rather than the passed content view, so a pull starts only when the grid is
    // scrolled to its top.
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.activity.mGridView, header);
  }
  
  @Override
  public void onRefreshBegin(PtrFrameLayout frame)
  {
    this.activity.pageIndex = 0;
    this.activity.loadNextPage();
  }
}
