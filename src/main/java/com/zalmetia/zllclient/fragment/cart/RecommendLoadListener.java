/*
 * Replaces CartFragment's recommended-auction list with the entries of the reply's recommend_list.
 * Each entry becomes an Auction. The grid layout is updated only when at least one item was added.
 * The grid adapter is notified and handler message 1 is sent after every success, even an empty
 * one, and failure sends only that message.
 */
package com.zalmetia.zllclient.fragment.cart;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Auction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class RecommendLoadListener extends ResponseListener {
    final CartFragment cartFragment;

    RecommendLoadListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onSuccess(Map<?, ?> map) {
        // Cleared first, so an empty or missing list leaves no recommendations from an earlier
        // load.
        cartFragment.auctions.clear();
        if (!EmptyUtils.isEmpty(map)) {
            ArrayList<Map<String, Object>> recommendList = (ArrayList<Map<String, Object>>)map.get("recommend_list");
            if (!EmptyUtils.isEmpty(recommendList)) {
                Auction auction;
                Map<String, Object> item;
                for (int i = 0; i < recommendList.size(); i++) {
                    // Each element is cast to HashMap. price_sale must parse as a float, and other
                    // missing fields become the text "null".
                    item = (HashMap<String, Object>)recommendList.get(i);
                    auction = new Auction();
                    auction.setId(item.get("id") + "");
                    auction.setNumber(item.get("number") + "");
                    auction.setSu_id(item.get("su_id") + "");
                    auction.setBa_ro_id(item.get("ba_ro_id") + "");
                    // The suffix is appended to the raw value: a/b.jpg becomes a/b.jpg@200w.
                    auction.setPic_fst(item.get("pic_fst") + "@200w");
                    auction.setName(item.get("name") + "");
                    auction.setPriceSale(Float.parseFloat(item.get("price_sale") + ""));
                    cartFragment.auctions.add(auction);
                }

                if (!EmptyUtils.isEmpty(cartFragment.auctions)) {
                    cartFragment.updateGridLayout();
                }
            }
        }
        cartFragment.gridAdapter.notifyDataSetChanged();
        cartFragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure(String error) {
        cartFragment.handler.sendEmptyMessage(1);
    }
}
