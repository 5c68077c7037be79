/*
 * Click listener for the buy button that starts checkout on the cart fragment.
 */
package com.zalmetia.zllclient.fragment.cart;

import android.view.View;

/** 去结算入口 */
class CheckoutClickListener implements View.OnClickListener
{
    final CartFragment fragment;

    CheckoutClickListener( CartFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View view )
    {
        fragment.checkout();
    }
}
