/*
 * Opens the detail screen for a tapped row of the confirm-order list. Auction orders (busiType
 * "AU") go to AuctionDetailActivity with the auction id, and every other type goes to
 * SaleDetailActivity with the goods id. The row's name becomes the title, and the ProductItem
 * travels in the intent under "item".
 */
package com.zalmetia.zllclient.activity.cart;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalmetia.zllclient.activity.auction.AuctionDetailActivity;
import com.zalmetia.zllclient.activity.sale.SaleDetailActivity;
import com.zalmetia.zllclient.model.ProductItem;

class ConfirmItemClickListener implements AdapterView.OnItemClickListener {
    private final ConfirmOrderActivity activity;

    ConfirmItemClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductItem item;
        Intent intent;
        if (activity.order.getBusiType().equals("AU")) {
            item = new ProductItem();
            intent = new Intent(activity, AuctionDetailActivity.class);
            // The header takes row 0, so row 1 is auctions[0].
            item.setId("" + activity.auctions.get(position - 1).getAu_id());
        } else {
            item = new ProductItem();
            intent = new Intent(activity, SaleDetailActivity.class);
            // Uses the same position - 1 offset as the auction branch; a tap on row 3 reads
            // auctions[2].
            item.setId("" + activity.auctions.get(position - 1).getGo_id());
        }
        item.setTitle(activity.auctions.get(position - 1).getName());
        intent.putExtra("item", item);
        activity.startActivity(intent);
    }
}
