/*
 * Holds both a coupon row and the pay screen's chosen-coupon state. id, ty, amt and co_id start as
 * "" rather than null. title, sts, amt_need, time_use_b, time_use_e and cd start null. Several
 * fields have setters but no getters here.
 */
package com.zalmetia.zllclient.model;

/**
 * A member's coupon on the pay screen. ty is "CA" (cash off, amt = amount) or "DI" (discount,
 * amt = rate); co_id is the coupon definition sent when paying. A new or reset coupon holds ""
 * in co_id, ty and amt, meaning no coupon chosen.
 */
public class Coupon {

    /**
     * Starts as "", but reset does not touch it, so a reset coupon keeps its own id.
     */
    private String id = "";
    private String ty = "";
    private String amt = "";
    private String title;
    private String sts;
    private String amt_need;
    private String time_use_e;
    private String time_use_b;
    private String co_id = "";
    private String cd;

    public Coupon() {
    }

    /**
     * Clears the choice copied into the coupon: co_id, ty and amt become "".
     */
    public static void reset(Coupon coupon) {
        // Only these three fields are cleared. id, title, cd and the rest keep their values, and a
        // null coupon throws NullPointerException.
        coupon.co_id = "";
        coupon.ty = "";
        coupon.amt = "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public void setAmt_need(String amt_need) {
        this.amt_need = amt_need;
    }

    public void setTime_use_e(String time_use_e) {
        this.time_use_e = time_use_e;
    }

    public void setTime_use_b(String time_use_b) {
        this.time_use_b = time_use_b;
    }

    public String getCo_id() {
        return co_id;
    }

    public void setCo_id(String co_id) {
        this.co_id = co_id;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }
}
