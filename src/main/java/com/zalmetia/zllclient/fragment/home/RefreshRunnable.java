/*
 * Posted with a 500 ms delay in onLazyInit to run the fragment's first loadData.
 */
package com.zalmetia.zllclient.fragment.home;

class RefreshRunnable implements Runnable {
  final HomeFragment fragment;

  RefreshRunnable(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.loadData();
  }
}
