/*
 * Recomputes the remaining amount to pay when the soft keyboard closes, then posts the result to
 * the UI thread through PayAmountUpdater; opening the keyboard only logs.
 */
package com.zalmetia.zllclient.activity.cart;

import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.custom.KeyboardAwareFocusHelper;

class PayKeyboardListener implements KeyboardAwareFocusHelper.KeyboardListener {
    /**
     * Package-visible so PayAmountUpdater can reach the activity through this listener.
     */
    final PayOrderActivity activity;

    PayKeyboardListener(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden() {
        Logger.d("关闭键盘");// 关闭键盘执行代码

        float amt = activity.computePayable();
        float balanceUse = activity.applyMoneyDeduction(amt);
        float marginUse = activity.applyMarginDeduction(amt);
        // 余额与保证金合计超过应付金额时，按扣除保证金后的金额重算余额
        float actualBalanceUse = balanceUse + marginUse > amt
                ? activity.applyMoneyDeduction(amt - marginUse) : balanceUse;

        // For example, amt 100 with marginUse 30 and balanceUse 50 leaves 20. Had balanceUse been
        // 80, the sum 110 exceeds 100, so balance is recomputed from 70.
        final String amount = "" + activity.roundToCents(amt - marginUse - actualBalanceUse);
        // update text view
        activity.runOnUiThread(new PayAmountUpdater(this, amount));
    }

    @Override
    public void onKeyboardShown() {
        Logger.d("打开键盘");
    }
}
