/*
 * Callbacks for a supplier-grouped auction list: open an auction's detail, change supplier or
 * auction check marks, and ask to delete an auction.
 */
package com.zalmetia.zllclient.fragment.auction;

public interface AuctionActionListener
{
    void openAuctionDetail( String suppId, String auctionId );

    void setSupplierChecked( int suppIndex, boolean isChecked );

    void setAuctionChecked( int suppIndex, int auctionIndex, boolean isChecked );

    void requestDeleteAuction( int suppIndex, int auctionIndex, String auctionId );
}
