/*
 * Fills the given Order with the settlement data from the server, then opens order confirmation
 * through BidAuctionFragment.openConfirmOrder. This happens only when the response is non-empty.
 */
package com.zalmetia.zllclient.fragment.auction;

import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Order;

import java.util.Map;

/** 加载中标订单中的结算订单信息 */
class OrderInfoListener extends ResponseListener
{
    final BidAuctionFragment fragment;
    final Order              order;

    OrderInfoListener( BidAuctionFragment fragment, Order order )
    {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onSuccess( Map<?, ?> responseMap )
    {
        if ( !EmptyUtils.isEmpty( responseMap ) ) {
            // The values are turned into strings, so an absent busiType, amt or ids becomes
            // "null". Only curAddrId is guarded, and it is left unset when null.
            order.setBusiType( "" + responseMap.get( "busiType" ) );
            order.setAmt( "" + responseMap.get( "amt" ) );
            // 设置默认地址
            if ( !EmptyUtils.isNull( responseMap.get( "curAddrId" ) ) ) {
                order.setCurAddrId( "" + responseMap.get( "curAddrId" ) );
            }
            order.setIds( "" + responseMap.get( "ids" ) );
            // For an empty response, or on failure, no confirmation screen opens and the user sees
            // nothing.
            BidAuctionFragment.openConfirmOrder( fragment, order );
        }
    }

    @Override
    public void onFailure( String failure )
    {
        Logger.d( ( Object ) "onFailure" );
    }
};
