/*
 * Calls SearchResultActivity.loadNextPage() when run, so the page request can be handed to
 * anything that accepts a Runnable.
 */
package com.zalmetia.zllclient.activity.home;

class SearchResultRefreshRunnable
  implements Runnable
{
  final SearchResultActivity activity;

  SearchResultRefreshRunnable(SearchResultActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.loadNextPage();
  }
}
