/*
 * Gives ConvenientBanner one Fresco image view per page and points it at a URL string when the
 * page is shown. createView must run before UpdateUI, because UpdateUI uses the view it stored.
 */
package com.zalmetia.zllclient.banner;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One advert picture of the home banner, stretched over the whole banner.
 */
public class AdImageHolder implements Holder<String> {

    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        // FIT_XY stretches both sides to the view, so a picture of another shape is distorted.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        imageView.setImageURI(Uri.parse(url));
    }
}
