/*
 * Binds GuideActivity's banner field from its view tree through ButterKnife's finder and clears it
 * on unbind. Bind must run after the layout is set so that R.id.banner exists.
 */
package com.zalmetia.zllclient.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalmetia.zllclient.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no R.id.banner.
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
  }

  @Override public void unbind(T target) {
    // Clearing the field drops the activity's reference to the view after unbinding.
    target.mBanner = null;
  }
}
