/*
 * Writes the logistics-firm label picked in the options picker into optionsView and hides
 * maskerView.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * 物流公司选择器监听器
 */
class RefundLogisticsPickerListener implements OptionsPickerView.OnOptionsSelectListener
{

    final RefundLogisticsActivity activity;

    RefundLogisticsPickerListener(RefundLogisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3)
    {

        // options1 indexes firmLabels; the second and third wheels are ignored.
        activity.optionsView.setText(activity.firmLabels.get(options1));
        activity.maskerView.setVisibility(View.GONE);
    }
}
