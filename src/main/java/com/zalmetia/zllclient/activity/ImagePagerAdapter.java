/*
 * Pager adapter for ImagePreviewActivity. Each page is a zoomable PhotoView that loads one URI
 * from the activity's list through Universal Image Loader, and tapping any page closes the
 * preview.
 */
package com.zalmetia.zllclient.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImagePagerAdapter extends PagerAdapter {
  final ImagePreviewActivity activity;

  ImagePagerAdapter(ImagePreviewActivity activity) {
    this.activity = activity;
  }

  @Override public int getCount() {
    // The page count follows the activity's list, so images must be filled before the adapter is
    // attached.
    return activity.images.size();
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    // Each page's key is the view itself, so views are matched to keys by identity.
    return view == object;
  }

  @Override public Object instantiateItem(ViewGroup container, final int position) {
    PhotoView photoView = new PhotoView(activity);
    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    photoView.setOnClickListener(new PhotoClickListener(this));
    photoView.enable();

    // Loading is asynchronous, so the view is added and returned before the image arrives.
    ImageLoader.getInstance().displayImage(activity.images.get(position), photoView);

    container.addView(photoView);
    return photoView;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes the same view that instantiateItem added, so the container holds only live pages.
    container.removeView((View) object);
  }
}
