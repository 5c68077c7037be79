/*
 * An immutable holder: all four values are fixed in the constructor and have no setters. Only the
 * CheckBox object it references has state that can change, namely its checked flag.
 */
package com.zalmetia.zllclient.model;

import android.widget.CheckBox;

/**
 * Ties a coupon's check box on the pay screen to the coupon's value, id and type.
 */
public class CouponCheck {

    private final float price;
    private final String id;
    private final CheckBox checkBox;
    private final String couponType;

    public CouponCheck(float price, String id, CheckBox checkBox, String couponType) {
        this.price = price;
        this.id = id;
        this.checkBox = checkBox;
        this.couponType = couponType;
    }

    public float getPrice() {
        return price;
    }

    public String getId() {
        return id;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public String getCouponType() {
        return couponType;
    }
}
