/*
 * Calls SpecialFragment.loadData when run; onLazyInit posts it on handler 500 ms after setting up
 * the views.
 */
package com.zalmetia.zllclient.fragment.special;

class LoadDataRunnable implements Runnable {
    final SpecialFragment fragment;

    LoadDataRunnable(SpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData();
    }
}
