/*
 * Looks up the web view by id and stores it in WebActivity's webView field, throwing if the layout
 * lacks it; unbind drops that reference again.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
