/*
 * Puts the bank picked in the picker into the bank text and hides the mask view.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * 选项选择监听
 */
class BankSelectListener implements OptionsPickerView.OnOptionsSelectListener {
    private final AddWithdrawAccountActivity activity;

    BankSelectListener(AddWithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        // Only the first column index is used, because the bank picker has a single level.
        activity.bankText.setText(activity.bankOptions.get(options1));
        activity.maskView.setVisibility(View.GONE);
    }
}
