package com.zalmetia.zllclient.fragment.special;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * findRequiredView fails when an id is absent, so every id here must exist in the inflated layout.
 */
public class SpecialFragment$$ViewBinder<T extends SpecialFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rootLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'"), R.id.rootLayout, "field 'rootLayout'");
        target.loadingMask = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.loadingMask, "field 'loadingMask'"), R.id.loadingMask, "field 'loadingMask'");
        target.mTipsTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTips, "field 'mTipsTextView'"), R.id.tvTips, "field 'mTipsTextView'");
        target.mPtrFrameLayout = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'"), R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
        target.mListView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    }

    /**
     * Fields become null after unbind; later handler messages depend on the null check on
     * loadingMask in handleMessage.
     */
    @Override
    public void unbind(T target) {
        target.rootLayout = null;
        target.loadingMask = null;
        target.mTipsTextView = null;
        target.mPtrFrameLayout = null;
        target.mListView = null;
    }
}
