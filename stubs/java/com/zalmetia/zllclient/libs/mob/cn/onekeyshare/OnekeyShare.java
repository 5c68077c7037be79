/*
 * Stand-in for ShareSDK's onekeyshare module (social share; outside service, not served): show()
 * opens the system share sheet (ACTION_SEND chooser) with the title, text and link.
 */
package com.zalmetia.zllclient.libs.mob.cn.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String site;
    private String siteUrl;

    /**
     * Does nothing here because the system share sheet needs no platform authorization, while
     * ShareSDK uses this call to switch SSO login off.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** A plain-text share carries no picture. */
    public void setImageUrl(String imageUrl) {
    }

    /**
     * The path is dropped too, so no local picture is ever shared, while ShareSDK attaches the
     * image.
     */
    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        String link = url != null ? url : (titleUrl != null ? titleUrl : siteUrl);
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        if (link != null) {
            body.append(body.length() > 0 ? "\n" : "").append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title != null ? title : site);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
