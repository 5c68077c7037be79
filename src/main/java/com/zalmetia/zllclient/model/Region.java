package com.zalmetia.zllclient.model;

/**
 * A province, city or area; pid is the id of the region it belongs to ("0" for a province).
 * Gson maps the server's region objects onto these field names.
 */
public class Region {

    private String id;
    private String name;
    private String pid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
