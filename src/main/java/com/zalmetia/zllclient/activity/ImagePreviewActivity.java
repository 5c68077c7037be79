/*
 * Full-screen image preview. Reads the "images" URI list and the starting "currentItem" index from
 * the launching intent, then shows one ImagePagerAdapter page per image in a ViewPager.
 */
package com.zalmetia.zllclient.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends AppCompatActivity {

  @Bind(R.id.viewPager) ViewPager viewPager;

  private int currentPosition;
  /**
   * Read by ImagePagerAdapter. It is an empty list, not null, when the intent has no images.
   */
  List<String> images;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_preview);
    // Binding after setContentView fills viewPager before initViewPager uses it.
    ButterKnife.bind(this);

    initImages();
    initViewPager();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ButterKnife.unbind(this);
  }

  private void initImages() {
    images = new ArrayList<>();

    // A missing or empty extra leaves the list empty, so the pager shows no pages.
    ArrayList<String> imgs = getIntent().getStringArrayListExtra("images");
    if (!EmptyUtils.isEmpty(imgs)) {
      images.addAll(imgs);
    }

    // current item
    currentPosition = getIntent().getIntExtra("currentItem", 0);
  }

  private void initViewPager() {
    // Converts 15 dp to pixels, so at density 2.0 the gap between pages is 30 px.
    viewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
    viewPager.setAdapter(new ImagePagerAdapter(this));
    // ViewPager clamps an out-of-range index into the valid page range.
    viewPager.setCurrentItem(currentPosition);
  }

}
