/*
 * Looks up each SearchResultActivity view by id, casts it into the matching field, and attaches
 * debounced click listeners. The layout toggle button calls the no-argument onClick, while the
 * three sort layouts call onClick(View). unbind clears the stored view references.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * T is bounded by SearchResultActivity so the binder can write that activity's package-private
 * fields directly.
 */
public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.tvSortDefault, "field 'tvSortDefault'");
    // castView casts to the declared field type and fails with the same description if the view
    // has another type.
    target.tvSortDefault = finder.castView(view, R.id.tvSortDefault, "field 'tvSortDefault'");
    view = finder.findRequiredView(source, R.id.tvSortPrice, "field 'tvSortPrice'");
    target.tvSortPrice = finder.castView(view, R.id.tvSortPrice, "field 'tvSortPrice'");
    view = finder.findRequiredView(source, R.id.ivSortPrice, "field 'ivSortPrice'");
    target.ivSortPrice = finder.castView(view, R.id.ivSortPrice, "field 'ivSortPrice'");
    view = finder.findRequiredView(source, R.id.tvSortMix, "field 'tvSortMix'");
    target.tvSortMix = finder.castView(view, R.id.tvSortMix, "field 'tvSortMix'");
    view = finder.findRequiredView(source, R.id.ivSortMix, "field 'ivSortMix'");
    target.ivSortMix = finder.castView(view, R.id.ivSortMix, "field 'ivSortMix'");
    // btnLayout is both stored in a field and given a click handler, hence the combined
    // description.
    view = finder.findRequiredView(source, R.id.btnLayout, "field 'btnLayout' and method 'onClick'");
    target.btnLayout = finder.castView(view, R.id.btnLayout, "field 'btnLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // Calls the parameterless overload, which toggles the column layout.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.gridViewContainer, "field 'mLoadMoreContainer'");
    target.mLoadMoreContainer = finder.castView(view, R.id.gridViewContainer, "field 'mLoadMoreContainer'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'mTipsTextView'");
    target.mTipsTextView = finder.castView(view, R.id.tvTips, "field 'mTipsTextView'");
    // These three sort layouts are only wired to clicks, not kept in fields.
    view = finder.findRequiredView(source, R.id.sortDefaultLayout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // All three sort layouts share onClick(View), which switches on the view id.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.sortPriceLayout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.sortMixLayout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvSortDefault = null;
    target.tvSortPrice = null;
    target.ivSortPrice = null;
    target.tvSortMix = null;
    target.ivSortMix = null;
    target.btnLayout = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreContainer = null;
    target.mGridView = null;
    target.mTipsTextView = null;
  }
}
