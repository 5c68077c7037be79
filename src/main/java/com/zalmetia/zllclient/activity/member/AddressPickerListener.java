/*
 * Applies a three-level region choice to AddressAddActivity. The picker's indices select from
 * parallel nested lists: provinces[i], cities[i][j] and areas[i][j][k]. The chosen names are
 * stored, shown, and the picker is hidden.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

class AddressPickerListener implements com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener {

    final AddressAddActivity activity;

    AddressPickerListener(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        activity.province = activity.provinces.get(options1);
        activity.city = activity.cities.get(options1).get(options2);
        activity.area = activity.areas.get(options1).get(options2).get(options3);
        // The three names are joined with no separator, so the shown text is province, city and
        // area run together.
        activity.regionText.setText(activity.provinces.get(options1) + activity.cities.get(options1).get(options2) + activity.areas.get(options1).get(options2).get(options3));
        activity.pickerLayout.setVisibility(View.GONE);
    }

}
