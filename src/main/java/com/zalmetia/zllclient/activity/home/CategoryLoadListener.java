/*
 * Turns the category response into Category objects appended to the activity's categories list,
 * gives each known code a mipmap icon, and then refreshes the adapter and hides progress. An empty
 * list or a failure shows a retry view instead, whose callback calls loadCategories again.
 */
package com.zalmetia.zllclient.activity.home;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CategoryLoadListener extends ResponseListener {
  final CategoryActivity activity;

  CategoryLoadListener(CategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(List<?> retList) {
    if (!EmptyUtils.isEmpty(retList)) {
      for (int i = 0; i < retList.size(); i++) {
        // Each element must be a HashMap; any other type throws ClassCastException here.
        HashMap classifyEntity = (HashMap)retList.get(i);
        Category category = new Category();

        // String concatenation turns a missing field into the text "null" rather than a null
        // value.
        category.setId("" + classifyEntity.get("id"));
        category.setKey("" + classifyEntity.get("code"));
        category.setName("" + classifyEntity.get("name"));

        category.setChildren((ArrayList)classifyEntity.get("child"));
        // Added before its icon is set, but the later setValue still applies because the list
        // holds this same object.
        activity.categories.add(category);

        // Codes not matched by this chain get no icon value.
        if ("YCZB".equals(category.getKey()))
          category.setValue(R.mipmap.ic_yucuizhubao);
        else if ("SCP".equals(category.getKey()))
          category.setValue(R.mipmap.ic_shechipin);
        else if ("SGYP".equals(category.getKey()))
          category.setValue(R.mipmap.ic_shougongyipin);
        else if ("WWZX".equals(category.getKey()))
          category.setValue(R.mipmap.ic_wenwanzaxiang);
        else if ("ZSTC".equals(category.getKey()))
          category.setValue(R.mipmap.ic_zishataoci);
        else if ("ZHDS".equals(category.getKey()))
          category.setValue(R.mipmap.ic_zihuadiaosu);
        else if ("CJZB".equals(category.getKey()))
          category.setValue(R.mipmap.ic_chajiuzibu);
        else if ("QTTS".equals(category.getKey()))
          category.setValue(R.mipmap.ic_qitatese);
        else if ("GY".equals(category.getKey())) {
          category.setValue(R.mipmap.ic_gongyi);
          // The GY category is remembered so the tab listener can append it to the list again.
          activity.selectedCategory = category;
        }
      }

      activity.categoryAdapter.notifyDataSetChanged();
      activity.hideProgress();
    } else
      activity.showRetry(new CategoryEmptyRetryCallback(this));
  }

  @Override
  public void onFailure(String error) {
    activity.showRetry(new CategoryFailureRetryCallback(this));
  }
}
