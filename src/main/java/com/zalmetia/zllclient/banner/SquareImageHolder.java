/*
 * Builds a square Fresco image view for each banner page and fills it from the page's URI string
 * when shown. UpdateUI uses the view from createView, so createView must come first.
 */
package com.zalmetia.zllclient.banner;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One picture of a square item banner (the banner is screen width by screen width).
 */
public class SquareImageHolder implements Holder<String> {

    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        // Height follows width at 1:1, so the view is always as tall as it is wide.
        imageView.setAspectRatio(1.0f);
        // FIT_CENTER shows the whole picture and leaves bands where its shape differs from a
        // square.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        imageView.setImageURI(Uri.parse(url));
    }
}
