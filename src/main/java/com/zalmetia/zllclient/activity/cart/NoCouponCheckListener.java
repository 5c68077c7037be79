/*
 * When the "no coupon" box is checked, every coupon box is unchecked, the selected coupon is reset
 * and the pay amount is recomputed from the order price minus any checked balance and margin
 * amounts. The coupon list is taken as CouponCheck entries.
 */
package com.zalmetia.zllclient.activity.cart;

import android.widget.CompoundButton;

import com.zalmetia.zllclient.model.Coupon;
import com.zalmetia.zllclient.model.CouponCheck;

import java.util.List;

/**
 * When its button is checked, clears every coupon box and recomputes the pay amount without a
 * coupon.
 */
class NoCouponCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final PayOrderActivity activity;
    private final List coupons;

    NoCouponCheckListener(PayOrderActivity activity, List coupons) {
        this.activity = activity;
        this.coupons = coupons;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking this button changes nothing.
        if (isChecked) {
            // The price is set inside the loop, so it is computed and shown once per coupon. Every
            // pass gives the same result, and the last one is what stays visible.
            float price;
            // With an empty coupon list, neither the reset nor the amount update happens.
            for (int i = 0; i < coupons.size(); i++) {
                ((CouponCheck) coupons.get(i)).getCheckBox()
                        .setChecked(false);
                // The selected coupon is reset again on every pass, once per coupon entry.
                Coupon.reset(activity.selectedCoupon);
                // Example: order 100, balance 30 checked, margin unchecked, giving 70. Label texts
                // must parse as floats or this throws.
                price = Float.parseFloat((""
                        + activity.order.getOrderPrice()))
                        - (activity.useMoneyCheck.isChecked() ?
                        Float.parseFloat((""
                                + activity.useMoneyEdit.getText()))
                                : 0)
                        - (activity.useMarginCheck.isChecked() ?
                        Float.parseFloat((""
                                + activity.useMarginEdit.getText()))
                                : 0);
                // The amount is shown with Java's default float formatting, so 70 appears as
                // "70.0".
                activity.priceView.setText("" + price);
            }
        }
    }
}
