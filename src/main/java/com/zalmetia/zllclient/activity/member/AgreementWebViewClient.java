/*
 * Web client for the agreement page. Its onPageFinished only hands on to the WebViewClient default
 * and adds no behaviour of its own.
 */
package com.zalmetia.zllclient.activity.member;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {

    final AgreementActivity activity;

    AgreementWebViewClient(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

}
