package com.zalmetia.zllclient.activity.member;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * 提现方式选择监听
 */
class DrawTypeSelectListener implements OptionsPickerView.OnOptionsSelectListener {
    private final AddWithdrawAccountActivity activity;

    DrawTypeSelectListener(AddWithdrawAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Writes the picked draw type into the label, then lets updateViewsByType switch the form to it.
     */
    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        activity.drawTypeText.setText(activity.drawTypeOptions.get(options1));
        activity.maskView.setVisibility(View.GONE);
        activity.updateViewsByType();
    }
}
