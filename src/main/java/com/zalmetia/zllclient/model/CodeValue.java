/*
 * A bean with a no-argument constructor and a getter and setter for each property, the shape both
 * JSON libraries need to create and fill it. toString prints all four fields for logging a single
 * entry.
 */
package com.zalmetia.zllclient.model;

/**
 * One entry of the server's code table (refund reasons, banks, logistics firms): codeKey names the
 * group, codeValue is the value sent back to the server, codeDesc the text shown, sort the order
 * within the group. Written by Gson and read by fastjson under these property names.
 */
public class CodeValue {

    private String codeKey;
    private String codeValue;
    private String codeDesc;
    /**
     * Boxed, so an entry without a sort value stays null. Any comparison on it must handle null
     * before unboxing, or it throws NullPointerException.
     */
    private Integer sort;

    public CodeValue() {
    }

    public String getCodeKey() {
        return codeKey;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeDesc() {
        return codeDesc;
    }

    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "CodeValue{codeKey=" + codeKey + ", codeValue=" + codeValue + ", codeDesc=" + codeDesc
                + ", sort=" + sort + "}";
    }
}
