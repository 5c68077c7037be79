/*
 * Keeps coupon checkboxes exclusive and recomputes the price whenever one changes. Checking the
 * row at position unchecks every other row. It then copies the checked row's amount, id and type
 * into the activity's selectedCoupon and clears the no-coupon box. Unchecking resets
 * selectedCoupon instead. The order price minus the coupon discount, balance and margin is then
 * shown, with pay types visible only above zero.
 */
package com.zalmetia.zllclient.activity.cart;

import android.view.View;
import android.widget.CompoundButton;

import com.zalmetia.zllclient.model.Coupon;
import com.zalmetia.zllclient.model.CouponCheck;

import java.util.List;

class SingleCouponCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final PayOrderActivity activity;
    private final List coupons;
    private final int position;

    SingleCouponCheckListener(PayOrderActivity activity, List coupons, int position) {
        this.activity = activity;
        this.coupons = coupons;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        float price = Float.parseFloat("" + activity.order.getOrderPrice());
        // Balance and margin count only when their boxes are checked, and their fields must then
        // hold parseable numbers.
        float selectedUA = activity.useMoneyCheck.isChecked() ?
                Float.parseFloat("" + activity.useMoneyEdit.getText())
                : 0,
                selectedMargin = activity.useMarginCheck.isChecked() ?
                        Float.parseFloat("" + activity.useMarginEdit.getText()) : 0;

        if (isChecked) {
            for (int i = 0; i < coupons.size(); i++) {
                if (i != position) {
                    ((CouponCheck) coupons.get(i)).getCheckBox()
                            .setChecked(false);
                }
            }

            // Runs after the unchecks, so the row found checked here is the one whose values end
            // up in selectedCoupon.
            for (int i = 0; i < coupons.size(); i++) {
                if (((CouponCheck) coupons.get(i)).getCheckBox().isChecked()) {
                    activity.selectedCoupon.setAmt((""
                            + ((CouponCheck) coupons.get(i)).getPrice()));
                    activity.selectedCoupon
                            .setCo_id(((CouponCheck) coupons.get(i))
                                    .getId());
                    activity.selectedCoupon.setTy(((CouponCheck) coupons.get(i))
                            .getCouponType());
                }
            }
            if (!activity.selectedCoupon.getCo_id().isEmpty()) {
                activity.noUseCouponCheck.setChecked(false);
            }
        } else {
            Coupon.reset(activity.selectedCoupon);
        }
        // 重算支付金额
        price = price - activity.computeCouponDiscount();
        if (price >= 0) {
            // For example, a price of 100 with a discount of 10, a balance of 95 and a margin of 0
            // gives -5. The balance field is then set to 90 and the price to 0.
            price = activity.roundToCents(price - selectedUA - selectedMargin);
            if (price <= 0) {
                activity.useMoneyEdit.setText("" + (price + selectedUA));
                price = 0;
            }
        }
        activity.priceView.setText("" + price);
        if (price > 0) {
            activity.payTypeLayout.setVisibility(View.VISIBLE);
        } else {
            activity.payTypeLayout.setVisibility(View.GONE);
        }
    }
}
