/*
 * Handles the cart-load reply for CartFragment by rebuilding its supplier groups and selected
 * count. On success it first resets the count, the supplier list and the total text. If the reply,
 * suppAr or shopCartAr is empty, it falls back to loading recommendations. Otherwise it builds one
 * Supp per suppAr entry and fills it with the Auction entries that shopCartAr holds under the same
 * key. Both success paths post a CartCountEvent and refresh the empty state. Failure only ends the
 * pull-to-refresh and sends handler message 1.
 */
package com.zalmetia.zllclient.fragment.cart;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Auction;
import com.zalmetia.zllclient.model.Supp;
import com.zalmetia.zllclient.model2.CartCountEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CartLoadListener extends ResponseListener {
    final CartFragment cartFragment;

    CartLoadListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onSuccess(Map<?, ?> map) {
        cartFragment.ptrFrameLayout.refreshComplete();
        // Reset before parsing, so a reply that yields nothing leaves a zero count, no groups and
        // a zero total rather than values from the previous load.
        cartFragment.selectedCount = 0;
        cartFragment.supps.clear();
        cartFragment.tvTotal.setText(cartFragment.context.getString(R.string.tv_price) + "0.0");
        if (EmptyUtils.isEmpty(map)) {
            cartFragment.loadRecommended();
        } else {
            JSONObject suppAr = (JSONObject) map.get("suppAr");
            JSONObject shopCartAr = (JSONObject) map.get("shopCartAr");
            // 判断 suppAr 和 shopCartAr 是否为空
            if (EmptyUtils.isEmpty(suppAr) || EmptyUtils.isEmpty(shopCartAr)) {
                cartFragment.loadRecommended();
            } else {
                // Each suppAr key is a supplier id mapped to its name, and the same key looks up
                // that supplier's items in shopCartAr.
                for (Map.Entry<String, Object> entry : suppAr.entrySet()) {
                    String key = entry.getKey();
                    String value = (String) suppAr.get(key);
                    Supp supp = new Supp();
                    supp.setId(key);
                    supp.setName(value);
                    supp.setIsChecked(false);
                    supp.setIsEdit(false);
                    Map<?,?> aucMap = (Map<?,?>)shopCartAr.get(key);
                    List<Auction> aucList = new ArrayList<>();
                    Auction auction;
                    for (Map.Entry<?, ?> aucEntry : aucMap.entrySet()) {
                        auction = new Auction();
                        // Most fields are read with + "", so a missing field becomes the text
                        // "null" rather than throwing; name uses toString and so needs the field
                        // present.
                        auction.setId(((Map<?,?>)(aucEntry.getValue())).get("id") + "");
                        auction.setNumber(((Map<?,?>)(aucEntry.getValue())).get("number") + "");
                        auction.setGo_id(((Map<?,?>)(aucEntry.getValue())).get("go_id") + "");
                        auction.setSu_id(((Map<?,?>)(aucEntry.getValue())).get("su_id") + "");
                        auction.setPic_fst(((Map<?,?>)(aucEntry.getValue())).get("pic_fst") + "");
                        auction.setName(((Map<?,?>)(aucEntry.getValue())).get("name").toString());
                        auction.setGo_number(((Map<?,?>)(aucEntry.getValue())).get("go_number") + "");
                        auction.setPriceSale(Float.parseFloat(((Map<?, ?>) (aucEntry.getValue())).get("price_sale") + ""));
                        auction.setDone_tag(((Map<?,?>)(aucEntry.getValue())).get("done_tag") + "");

                        auction.setIsChecked(false);
                        auction.setIsEdit(false);
                        aucList.add(auction);
                        // The count sums quantities, not rows: items with number 2 and 3 give 5,
                        // and a number that is not an integer throws NumberFormatException.
                        cartFragment.selectedCount += Integer.parseInt(auction.getNumber());
                    }
                    // A supplier with no items is still added, but setAucList is not called for
                    // it.
                    if (!EmptyUtils.isEmpty(aucList)) {
                        supp.setAucList(aucList);
                    }
                    cartFragment.supps.add(supp);
                }
                cartFragment.cartAdapter.notifyDataSetChanged();
                cartFragment.handler.sendEmptyMessage(1);
            }
        }
        // 发送购物车数目事件
        EventBusUtils.post(new CartCountEvent(cartFragment.selectedCount));
        cartFragment.updateEmptyState();
    }

    @Override
    public void onFailure(String error) {
        cartFragment.ptrFrameLayout.refreshComplete();
        cartFragment.handler.sendEmptyMessage(1);
    }
}
