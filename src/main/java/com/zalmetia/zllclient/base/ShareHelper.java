/*
 * Shows the ShareSDK one-key share panel for a Share object. getInstance builds one shared helper,
 * initializing ShareSDK once with the first Context, and after that swaps in each caller's
 * Context. share copies every non-empty field of the Share into an OnekeyShare and shows it on
 * that current Context. Callers should fetch the helper through getInstance just before sharing so
 * the panel opens on their screen.
 */
package com.zalmetia.zllclient.base;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.zalmetia.zllclient.libs.mob.cn.onekeyshare.OnekeyShare;
import com.zalmetia.zllclient.model.Share;
import com.zalmetia.zllclient.utils.EmptyUtils;

public class ShareHelper {

    private static volatile ShareHelper instance = null;
    private Context context = null;

    /**
     * The constructor is public, so a helper built directly also calls ShareSDK.initSDK but does
     * not become the shared instance.
     */
    public ShareHelper(Context context) {
        this.context = context;
        ShareSDK.initSDK(this.context);
    }

    public static ShareHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (ShareHelper.class) {
                if (null == instance) {
                    instance = new ShareHelper(context);
                }
            }
        }
        // Each call hands in its own screen, so a share never shows on one that has finished.
        instance.context = context;
        return instance;
    }

    public void share(Share shareObj) {
        // Text is required: without it the call returns with nothing shown. Every other field is
        // set only when non-empty, and shareObj itself must not be null.
        if (EmptyUtils.isEmpty(shareObj.getText())) {
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        if (!EmptyUtils.isEmpty(shareObj.getTitle())) {
            oks.setTitle(shareObj.getTitle());
        }

        if (!EmptyUtils.isEmpty(shareObj.getTitleURL())) {
            oks.setTitleUrl(shareObj.getTitleURL());
        }

        oks.setText(shareObj.getText());
        if (!EmptyUtils.isEmpty(shareObj.getImageURL())) {
            oks.setImageUrl(shareObj.getImageURL());
        }

        if (!EmptyUtils.isEmpty(shareObj.getImagePath())) {
            oks.setImagePath(shareObj.getImagePath());
        }

        if (!EmptyUtils.isEmpty(shareObj.getUrl())) {
            oks.setUrl(shareObj.getUrl());
        }

        if (!EmptyUtils.isEmpty(shareObj.getSite())) {
            oks.setSite(shareObj.getSite());
        }

        if (!EmptyUtils.isEmpty(shareObj.getSiteURL())) {
            oks.setSiteUrl(shareObj.getSiteURL());
        }

        oks.show(context);
    }
}
