/*
 * Binds the PayOrderActivity layout view with id rootLayout into the activity's mRootLayout field,
 * failing if that view is absent. It clears the field again on unbind so the activity stops
 * holding the view.
 */
package com.zalmetia.zllclient.activity.cart;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

public class PayOrderActivity$$ViewBinder<T extends com.zalmetia.zllclient.activity.cart.PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.rootLayout, "field 'mRootLayout'");
  }

  @Override public void unbind(T target) {
    target.mRootLayout = null;
  }
}
