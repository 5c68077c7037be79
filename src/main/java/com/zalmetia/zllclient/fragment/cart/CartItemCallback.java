/*
 * Declares the calls a cart list makes back to its host: check changes for a supplier group or a
 * single item, quantity changes, group edit mode, opening a sale detail and removing an item row.
 */
package com.zalmetia.zllclient.fragment.cart;

import android.view.View;
import android.widget.LinearLayout;

import com.zalmetia.zllclient.adapter.CartSuppAdapter;
import com.zalmetia.zllclient.model.Auction;

import java.util.List;

public interface CartItemCallback {
    /**
     * A suppPosition indexes a supplier group; positionInSupp indexes an auction inside that
     * group's list, so each item is named by the pair.
     */
    void onSuppCheckedChanged(int suppPosition, boolean isChecked);
    void onItemCheckedChanged(int suppPosition, int positionInSupp, boolean isChecked);
    /**
     * decreaseBuyNum below takes the same position pair with a CartItemHolder instead of a layout.
     */
    void increaseBuyNum(LinearLayout container, List<Auction> auctions, int suppPosition, int positionInSupp);
    void setSuppEditMode(List<CartSuppAdapter.CartItemHolder> itemHolders, int suppPosition, boolean isEdit);
    void openSaleDetail(View labelView, String goodsId, String name);
    void decreaseBuyNum(CartSuppAdapter.CartItemHolder itemHolder, List<Auction> auctions, int suppPosition, int positionInSupp);
    void removeAuctionRow(List<Auction> aucList, int suppPosition, int positionInSupp);
}
