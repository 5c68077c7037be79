/*
 * Callback that receives a scroll view's new and previous x and y positions.
 */
package com.zalmetia.zllclient.listener;

import com.zalmetia.zllclient.custom.ObservableScrollView;

public interface ScrollViewListener {
	public abstract void onScrollChanged(ObservableScrollView scrollView,
			int x, int y, int oldx,int oldy);
}
