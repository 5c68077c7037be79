/*
 * A bean with setters for every field but getters only for mID, name, mobile and email, so the
 * rest of the login data can be stored here but not read back through this class. Every field is a
 * String except cartNum, and all fields start null.
 */
package com.zalmetia.zllclient.model;

/**
 * The logged-in member, filled by hand from the login reply.
 */
public class Member {

    /**
     * Member id, read back through getmID; it stays null until setmID is called.
     */
    private String mID;
    private String meLeId;
    private String nickName;
    private String name;
    private String sex;
    private String mobile;
    private String tel;
    private String email;
    private String wxId;
    private String lastTime;
    private String lastIp;
    private String loginNum;
    /**
     * Boxed Integer, so a missing cart count stays null instead of 0. It has a setter only.
     */
    private Integer cartNum;
    private String levelTag;

    public Member() {
    }

    public String getmID() {
        return mID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public void setMeLeId(String meLeId) {
        this.meLeId = meLeId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public void setLoginNum(String loginNum) {
        this.loginNum = loginNum;
    }

    public void setCartNum(Integer cartNum) {
        this.cartNum = cartNum;
    }

    public void setLevelTag(String levelTag) {
        this.levelTag = levelTag;
    }
}
