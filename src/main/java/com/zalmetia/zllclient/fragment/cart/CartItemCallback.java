package com.zalmetia.zllclient.fragment.cart;

import android.view.View;
import android.widget.LinearLayout;

import com.zalmetia.zllclient.adapter.CartSuppAdapter;
import com.zalmetia.zllclient.model.Auction;

import java.util.List;

/**
 * Rows are addressed by supplier index, then by the row's index within that supplier's auction
 * list.
 */
public interface CartItemCallback {
    void onSuppCheckedChanged(int suppPosition, boolean isChecked);
    void onItemCheckedChanged(int suppPosition, int positionInSupp, boolean isChecked);
    /**
     * The overload below binds the same position pair into a CartItemHolder instead of a layout.
     */
    void bindAuctionRow(LinearLayout container, List<Auction> auctions, int suppPosition, int positionInSupp);
    void setSuppListChecked(List<CartSuppAdapter.CartItemHolder> itemHolders, int suppPosition, boolean isChecked);
    void showEditDialog(View labelView, String price, String count);
    void bindAuctionRow(CartSuppAdapter.CartItemHolder itemHolder, List<Auction> auctions, int suppPosition, int positionInSupp);
    void onAuctionListChanged(List<Auction> aucList, int suppPosition, int positionInSupp);
}
