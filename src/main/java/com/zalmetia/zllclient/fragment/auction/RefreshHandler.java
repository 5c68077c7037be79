package com.zalmetia.zllclient.fragment.auction;

import android.os.Handler;
import android.os.Message;

/**
 * Any message, whatever its what, runs hideLoading on the handler's thread.
 */
class RefreshHandler extends Handler
{
    final BidAuctionFragment fragment;

    RefreshHandler( BidAuctionFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage( Message msg )
    {
        fragment.hideLoading();
    }
}
