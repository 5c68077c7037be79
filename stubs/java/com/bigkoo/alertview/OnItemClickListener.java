/*
 * Stand-in for Android-AlertView (com.bigkoo.alertview) (not served): reports the tapped button
 * (cancel = -1, then destructive and other buttons from 0).
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
