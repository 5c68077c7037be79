/*
 * Shows the user agreement page in a WebView, with the title set before the page loads.
 */
package com.zalmetia.zllclient.activity.member;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;

/**
 * 用户注册协议
 */
public class AgreementActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setTitle("用户协议");

        webView = (WebView) findViewById(R.id.webView);
        // The client is set before loadUrl, so the page load already goes through
        // AgreementWebViewClient.
        webView.setWebViewClient(new AgreementWebViewClient(this));
        webView.loadUrl("http://www.shop.example/Home/Page/agreement.html");
    }
}
