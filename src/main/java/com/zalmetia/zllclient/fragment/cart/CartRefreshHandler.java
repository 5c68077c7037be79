/*
 * Connects the pull-to-refresh layout to the cart. A pull is allowed only when the library's
 * default check says the content can be pulled down, and starting a refresh reloads the cart data.
 */
package com.zalmetia.zllclient.fragment.cart;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CartRefreshHandler implements PtrHandler
{
    final CartFragment fragment;

    CartRefreshHandler( CartFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh( PtrFrameLayout frame, View content, View header )
    {
        return PtrDefaultHandler.checkContentCanBePulledDown( frame, content, header );
    }

    @Override
    public void onRefreshBegin( PtrFrameLayout frame )
    {
        fragment.loadCartData();
    }
}
