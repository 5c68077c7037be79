/*
 * Connects HomeFragment's fields to its layout. bind looks up each required view by id and casts
 * it into the matching field, then gives categoryLayout and searchBar debouncing listeners that
 * forward to onClick. unbind clears the five view fields but leaves the listeners in place. The
 * description strings name the field or method in the error ButterKnife raises when a view is
 * missing.
 */
package com.zalmetia.zllclient.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.searchLayout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.specialListView, "field 'mSpecialListView'");
    target.mSpecialListView = finder.castView(view, R.id.specialListView, "field 'mSpecialListView'");
    view = finder.findRequiredView(source, R.id.loadingMask, "field 'loadingMask'");
    target.loadingMask = finder.castView(view, R.id.loadingMask, "field 'loadingMask'");
    // Views that only take clicks are not stored in fields, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.categoryLayout, "method 'onClick'");
    view.setOnClickListener(
      new CategoryClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.searchBar, "method 'onClick'");
    view.setOnClickListener(
      new SearchClickListener(this, target)
    );
  }

  @Override
  public void unbind(T target) {
    target.rootLayout = null;
    target.mPtrFrameLayout = null;
    target.mSearchLayout = null;
    target.mSpecialListView = null;
    target.loadingMask = null;
  }
}
