/*
 * Hides the ShareSDK logo on the authorization page after the base onCreate has built the page.
 */
package com.zalmetia.zllclient.adapter;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class ShareAdapter extends AuthorizeAdapter {
    @Override
    public void onCreate() {
        super.onCreate();
        hideShareSDKLogo();

    }
}
