/*
 * Binds ImagePreviewActivity's viewPager field to R.id.viewPager through ButterKnife. The field is
 * cleared on unbind, which the activity calls from onDestroy.
 */
package com.zalmetia.zllclient.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

public class ImagePreviewActivity$$ViewBinder<T extends ImagePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    // castView fails with the quoted field name if the found view is not a ViewPager.
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
