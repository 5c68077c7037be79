/*
 * Copies the label chosen in the after-sale options picker into optionsView and hides maskerView.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * 售后申请选择器监听器
 */
class RefundApplyPickerListener implements OptionsPickerView.OnOptionsSelectListener
{
    final RefundApplyActivity activity;

    RefundApplyPickerListener(RefundApplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3)
    {
        // Only the first wheel's index is used, and it indexes optionLabels directly.
        activity.optionsView.setText(activity.optionLabels.get(options1));
        activity.maskerView.setVisibility(View.GONE);
    }
}
