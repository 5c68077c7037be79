/*
 * Creates one Fresco image view per banner page and loads the page's URI string into it when it is
 * shown. UpdateUI relies on the view that createView stored, so the two must run in that order.
 */
package com.zalmetia.zllclient.banner;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One full-page guide picture. The pages are "res://" URIs, which Fresco loads (Universal Image
 * Loader does not know that scheme).
 */
public class ImageHolder implements Holder<String> {

    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        // CENTER_CROP fills the page while keeping proportions and cuts off whatever overflows.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        // Uri.parse does not check the string, so a bad URI only shows up as a failed load.
        imageView.setImageURI(Uri.parse(url));
    }
}
