/*
 * A plain Serializable bean with a getter and setter for each field except isDefault. It declares
 * no serialVersionUID, so Java derives one from the class shape, and adding or removing fields
 * makes older serialized forms unreadable. All String fields start null.
 */
package com.zalmetia.zllclient.model;

import java.io.Serializable;

/**
 * A delivery address, passed between screens in the "address" extra. Province, city and area are
 * names; address is the street part.
 */
public class Address implements Serializable {

    /**
     * Server-side id of the address; it stays null on a new Address until setAddrID is called.
     */
    private String addrID;
    private String name;
    private String mobile;
    private String address;
    private String province;
    private String city;
    private String area;
    /**
     * Has a setter but no getter here, so the flag can be written but not read back through this
     * class.
     */
    private boolean isDefault;

    public Address() {
    }

    public String getAddrID() {
        return addrID;
    }

    public void setAddrID(String addrID) {
        this.addrID = addrID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
