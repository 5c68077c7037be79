/*
 * Binds the special screen's pull-to-refresh frame and product grid to their fields, and clears
 * them on unbind; every other header view is looked up by hand in initViews.
 */
package com.zalmetia.zllclient.activity.sale;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

public class SaleSpecialActivity$$ViewBinder<T extends SaleSpecialActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails with the quoted field description when the layout lacks the id, and
   * initViews depends on both fields being set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");

    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.mGridView = null;
  }
}
