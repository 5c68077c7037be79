/*
 * Wired to each goods row inside an order. It passes that row's layout, its goods map and its BA
 * or AU flag to the adapter's listener, which it reads at click time.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

class OrderItemClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    final LinearLayout layout;
    final Map map;
    final String type;


    OrderItemClickListener(OrderListAdapter adapter, LinearLayout layout, Map map, String type) {
        this.adapter = adapter;
        this.layout = layout;
        this.map = map;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(layout, map, type);
    }

}
