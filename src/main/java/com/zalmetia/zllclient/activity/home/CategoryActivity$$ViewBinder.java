/*
 * Connects CategoryActivity's annotated view fields and click handling to the inflated layout.
 * bind looks up each view id in source through the finder and casts it into the matching field. It
 * also gives the search, cancel and back buttons click listener objects that hold both this binder
 * and the target. unbind later clears the six view fields; the listeners stay attached to their
 * views.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mSearchBar = finder.castView(finder.findRequiredView(source, R.id.searchBar, "field 'mSearchBar'"), R.id.searchBar, "field 'mSearchBar'");
        target.mSearchEditText = finder.castView(finder.findRequiredView(source, R.id.etSearch, "field 'mSearchEditText'"), R.id.etSearch, "field 'mSearchEditText'");
        // The searchBtn lookup is kept in a local so one result both fills the field and receives
        // the listener; the description string names both uses for the error raised when the id is
        // absent.
        View view = finder.findRequiredView(source, R.id.searchBtn, "field 'mSearchBtn' and method 'onClick'");
        target.mSearchBtn = finder.castView(view, R.id.searchBtn, "field 'mSearchBtn'");
        view.setOnClickListener(new CategoryClickListener(this, target));
        View view2 = finder.findRequiredView(source, R.id.cancelBtn, "field 'mCancelBtn' and method 'onClick'");
        target.mCancelBtn = finder.castView(view2, R.id.cancelBtn, "field 'mCancelBtn'");
        view2.setOnClickListener(new CategoryDebounceClickListener(this, target));
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
        target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.segment, "field 'mTabLayout'"), R.id.segment, "field 'mTabLayout'");
        ((View) finder.findRequiredView(source, R.id.backBtn, "method 'onClick'")).setOnClickListener(new CategoryViewClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.mSearchBar = null;
        target.mSearchEditText = null;
        target.mSearchBtn = null;
        target.mCancelBtn = null;
        target.mListView = null;
        target.mTabLayout = null;
    }
}
