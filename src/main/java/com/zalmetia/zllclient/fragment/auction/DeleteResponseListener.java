/*
 * Reports the result of a delete request. The progress HUD is dismissed in both callbacks. On
 * success a toast shows the success text when sts is "1" and the failure text otherwise.
 */
package com.zalmetia.zllclient.fragment.auction;

import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.ToastUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

class DeleteResponseListener extends ResponseListener
{
    final BidAuctionFragment fragment;

    DeleteResponseListener( BidAuctionFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess( Map<?, ?> responseMap )
    {
        fragment.progressHud.dismiss();
        if ( !EmptyUtils.isEmpty( responseMap ) ) {
            // sts must be present in a non-empty response. Its toString is compared, so a numeric
            // 1 and the string "1" both count as success.
            String sts = responseMap.get( "sts" ).toString();
            if ( sts.equals( "1" ) ) {
                ToastUtils.show( fragment.hostContext, fragment.hostContext.getString( R.string.tip_delete_success ), 500 );
            } else {
                ToastUtils.show( fragment.hostContext, fragment.hostContext.getString( R.string.tip_delete_failure ), 500 );
            }
        }
    }

    @Override
    public void onFailure( String failure )
    {
        // A request failure shows no toast; it only logs and dismisses the HUD.
        Logger.d( ( Object ) "onFailure" );
        fragment.progressHud.dismiss();
    }
}
