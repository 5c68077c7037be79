/*
 * Connects SpecialFragment's five @Bind fields to views: bind finds each id in source, casts the
 * view to the field's type and assigns it, and unbind sets the same fields back to null.
 * ButterKnife's findRequiredView throws when an id is absent, so the bound layout must hold all
 * five ids, and a new @Bind field needs a line in both methods.
 */
package com.zalmetia.zllclient.fragment.special;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

public class SpecialFragment$$ViewBinder<T extends SpecialFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rootLayout = finder.castView(finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'"), R.id.rootLayout, "field 'rootLayout'");
        target.loadingMask = finder.castView(finder.findRequiredView(source, R.id.loadingMask, "field 'loadingMask'"), R.id.loadingMask, "field 'loadingMask'");
        target.mTipsTextView = finder.castView(finder.findRequiredView(source, R.id.tvTips, "field 'mTipsTextView'"), R.id.tvTips, "field 'mTipsTextView'");
        target.mPtrFrameLayout = finder.castView(finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'"), R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        // initViews and SpecialMessageHandler both check loadingMask for null before removing it.
        target.rootLayout = null;
        target.loadingMask = null;
        target.mTipsTextView = null;
        target.mPtrFrameLayout = null;
        target.mListView = null;
    }
}
