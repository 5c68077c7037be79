/*
 * Connects SearchActivity's annotated fields and click handling to its layout. bind finds each
 * required view in source by id and casts it into the target field. It also gives the type
 * selector, clear button and cancel button listener objects holding this binder and the target.
 * unbind clears the five view fields but leaves the listeners on the views.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The typeLayout lookup is reused for both the field and the listener; the description
        // string names both uses for the error raised when the id is absent.
        View view = finder.findRequiredView(source, R.id.typeLayout, "field 'mTypeLayout' and method 'onClick'");
        target.mTypeLayout = finder.castView(view, R.id.typeLayout, "field 'mTypeLayout'");
        view.setOnClickListener(new SearchClickListener(this, target));
        target.mTypeTextView = finder.castView(finder.findRequiredView(source, R.id.tvSearchType, "field 'mTypeTextView'"), R.id.tvSearchType, "field 'mTypeTextView'");
        target.mSearchEditText = finder.castView(finder.findRequiredView(source, R.id.etSearch, "field 'mSearchEditText'"), R.id.etSearch, "field 'mSearchEditText'");
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
        View view2 = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn' and method 'onClick'");
        target.clearBtn = finder.castView(view2, R.id.clearBtn, "field 'clearBtn'");
        view2.setOnClickListener(new SearchBinderClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.cancelBtn, "method 'onClick'")).setOnClickListener(new SearchViewClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.mTypeLayout = null;
        target.mTypeTextView = null;
        target.mSearchEditText = null;
        target.mListView = null;
        target.clearBtn = null;
    }
}
