package com.zalmetia.zllclient.model;

/**
 * The server's reply envelope {"sts":..,"msg":..,"data":..}, read by fastjson. data stays as
 * fastjson gives it: a JSONObject for an object, a JSONArray for an array.
 */
public class ResponseResult {

    private int sts;
    private String msg;
    private Object data;

    public ResponseResult() {
    }

    public int getSts() {
        return sts;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
