/*
 * Shows a web view and loads the address given in the urlString extra.
 */
package com.zalmetia.zllclient.activity.home;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.utils.EmptyUtils;

public class WebActivity extends BaseActivity {
    @Bind(R.id.webView) WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        String urlString = getIntent().getStringExtra("urlString");
        // When EmptyUtils reports the extra as empty, nothing is loaded and the web view stays
        // blank.
        if (!EmptyUtils.isEmpty(urlString)) {
            webView.loadUrl(urlString);
        }
    }
}
