/*
 * Handles the answer in the delete confirmation dialog for one auction. Position 0 confirms, and
 * any other position does nothing. On confirm it shows a progress HUD, removes the auction from
 * the local supplier list and refreshes the adapter. It then asks BidAuctionFragment to delete on
 * the server, lowers auctionCount by one and posts it.
 */
package com.zalmetia.zllclient.fragment.auction;

import com.bigkoo.alertview.OnItemClickListener;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.model.Supp;
import com.zalmetia.zllclient.model2.BidAuctionCountEvent;

class DeleteConfirmListener implements OnItemClickListener
{
    final BidAuctionFragment fragment;
    final int                auctionIndex;
    final String             auctionId;
    final int                supplierIndex;

    DeleteConfirmListener( BidAuctionFragment fragment, int supplierIndex, int auctionIndex, String auctionId )
    {
        this.fragment = fragment;
        this.supplierIndex = supplierIndex;
        this.auctionIndex = auctionIndex;
        this.auctionId = auctionId;
    }

    @Override
    public void onItemClick( Object object, int position )
    {
        if ( position == 0 ) {
            fragment.progressHud.showWithStatus( "正在删除..." );
            ( ( Supp ) fragment.suppList.get( supplierIndex ) ).getAucList().remove( auctionIndex );
            fragment.adapter.notifyDataSetChanged();
            // The local row is removed before the server request is made. Nothing in this class
            // restores it.
            BidAuctionFragment.deleteAuction( fragment, auctionId );
            // auctionCount goes down by one so it still matches the number of shown auctions.
            fragment.auctionCount--;
            EventBusUtils.post( new BidAuctionCountEvent( fragment.auctionCount ) );
        }
    }
}
