/*
 * Turns a successful load response into BidAuctionFragment's supplier list. For each supplier id
 * in suppAr it reads that supplier's auctions from cartAr, builds Supp and Auction objects, adds
 * them to suppList and counts them in auctionCount. It then shows or hides the unpaid-order banner
 * from orderList, toggles the empty view, refreshes the adapter, sends message 1 to the fragment's
 * handler and posts the count on the event bus. On failure it only ends the pull-to-refresh and
 * sends the same message. It writes the fragment's fields and views directly.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.ThemeColors;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.utils.HighlightUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Auction;
import com.zalmetia.zllclient.model.Supp;
import com.zalmetia.zllclient.model2.BidAuctionCountEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class AuctionLoadListener extends ResponseListener
{
    final BidAuctionFragment fragment;

    AuctionLoadListener( BidAuctionFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess( Map<?, ?> responseMap )
    {
        // auctionCount is reset here and raised once per parsed auction, so afterwards it equals the
        // total auction count; e.g. suppliers with 3 and 2 items give 5.
        fragment.auctionCount = 0;

        // The old list and the total text are cleared before any parsing. An empty or partial
        // response therefore leaves an empty list and a price of zero rather than stale rows.
        fragment.refreshLayout.refreshComplete();
        fragment.suppList.clear();
        fragment.totalPriceView.setText( fragment.hostContext.getString( R.string.tv_price ) + "0.0" );

        if ( !EmptyUtils.isEmpty( responseMap ) ) {
            JSONObject suppAr = ( JSONObject ) responseMap.get( "suppAr" );
            JSONObject cartAr = ( JSONObject ) responseMap.get( "cartAr" );
            // Both maps must be present. Each supplier id in suppAr must also be a key in cartAr,
            // because its auction map is iterated without a check.
            if ( !EmptyUtils.isEmpty( suppAr ) && !EmptyUtils.isEmpty( cartAr ) ) {
                SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-mm-dd" );
                // Suppliers are appended in suppAr's iteration order. The supplier indexes used by
                // the check and delete callbacks refer to this order.
                Iterator<Map.Entry<String, Object>> iter = suppAr.entrySet().iterator();
                while ( iter.hasNext() ) {
                    Map.Entry entry = iter.next();
                    String suppId = ( String ) entry.getKey();
                    String suppName = ( String ) suppAr.get( suppId );
                    Supp newSupp = new Supp();
                    Map auctionMap = ( Map ) cartAr.get( suppId );

                    List<Auction> auctionList = new ArrayList<Auction>();
                    Iterator<Map.Entry> auctionIter = auctionMap.entrySet().iterator();
                    while ( auctionIter.hasNext() ) {
                        Map.Entry auctionEntry = auctionIter.next();
                        Auction newAuction = new Auction();
                        // Each field is concatenated onto an empty string, so a missing key
                        // becomes the text "null" rather than a null field. The price is instead
                        // parsed with Float.parseFloat, so a missing or non-numeric price throws
                        // NumberFormatException out of onSuccess.
                        newAuction.setId( "" + ( ( Map ) auctionEntry.getValue() ).get( "id" ) );
                        newAuction.setPic_fst( "" + ( ( Map ) auctionEntry.getValue() ).get( "pic_fst" ) );
                        newAuction.setTime_vaild( "" + ( ( Map ) auctionEntry.getValue() ).get( "time_valid" ) );
                        newAuction.setName( "" + ( ( Map ) auctionEntry.getValue() ).get( "name" ) );
                        newAuction.setAu_id( "" + ( ( Map ) auctionEntry.getValue() ).get( "au_id" ) );
                        // 设置价格
                        float price = Float.parseFloat( "" + ( ( Map ) auctionEntry.getValue() ).get( "price" ) );
                        newAuction.setPriceSale( price );
                        try {
                            // The timestamp is parsed and then formatted again with the same
                            // pattern, so only what that pattern reads is kept. If parsing fails,
                            // the stack trace is printed and the auction is still added, without
                            // crt_timestamp.
                            newAuction.setCrt_timestamp( sdf.format( sdf.parse( "" + ( ( Map ) auctionEntry.getValue() ).get( "crt_timestamp" ) ) ) );
                        } catch ( ParseException e ) {
                            e.printStackTrace();
                        }
                        // Every loaded auction starts with quantity "1" and unchecked, so check
                        // marks from an earlier load are not carried over.
                        newAuction.setNumber( "1" );
                        newAuction.setIsChecked( false );
                        auctionList.add( newAuction );
                        fragment.auctionCount++;
                    }
                    newSupp.setId( suppId );
                    newSupp.setName( suppName );
                    newSupp.setAucList( auctionList );
                    // Suppliers also start unchecked on every load.
                    newSupp.setIsChecked( false );
                    fragment.suppList.add( newSupp );
                }
            }
            // orderList is read even when suppAr or cartAr is empty, so the unpaid-order banner
            // can appear above an empty list.
            if ( !EmptyUtils.isNull( responseMap.get( "orderList" ) ) ) {
                JSONArray orderList = ( JSONArray ) responseMap.get( "orderList" );
                if ( orderList.size() > 0 ) {
                    String tip = "您有" + orderList.size() + "个中标拍品的订单未付款";
                    // The count is both embedded in the tip and passed as the text to highlight.
                    // For example, 3 orders put "3" in the sentence, and that substring is
                    // coloured with the plum theme colour.
                    fragment.orderListView.setText( HighlightUtils.highlightText( tip, "" + orderList.size(), true, ThemeColors.COLOR_PLUM ) );
                    fragment.orderListLayout.setVisibility( View.VISIBLE );
                } else {
                    fragment.orderListLayout.setVisibility( View.GONE );
                }
            } else {
                fragment.orderListLayout.setVisibility( View.GONE );
            }
        }

        // This depends only on suppList, which was cleared above, so a null or empty response also
        // shows the empty view.
        if ( fragment.suppList.size() == 0 ) {
            fragment.emptyView.setVisibility( View.VISIBLE );
        } else {
            fragment.emptyView.setVisibility( View.GONE );
        }

        fragment.adapter.notifyDataSetChanged();
        // Message 1 makes RefreshHandler call hideLoading.
        fragment.handler.sendEmptyMessage( 1 );
        // The count is posted after every successful load, including a zero count, so subscribers
        // also learn when the list is empty.
        EventBusUtils.post( new BidAuctionCountEvent( fragment.auctionCount ) );
    }

    @Override
    public void onFailure( String failure )
    {
        // Failure leaves suppList, the adapter and auctionCount as they were, so the previous rows
        // stay on screen.
        fragment.refreshLayout.refreshComplete();
        fragment.handler.sendEmptyMessage( 1 );
    }
}
