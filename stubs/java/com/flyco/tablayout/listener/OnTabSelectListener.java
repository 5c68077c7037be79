/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout) (not served): told when a tab is tapped (a new
 * one, or the one already selected).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
