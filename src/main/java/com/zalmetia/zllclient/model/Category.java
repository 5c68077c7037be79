/*
 * A bean for one category node with a getter and setter per field. children is a raw ArrayList, so
 * its elements carry no type at compile time, and callers cast each element to the map type they
 * expect.
 */
package com.zalmetia.zllclient.model;

import java.util.ArrayList;

/**
 * A goods category: key is the server's code, value the icon's drawable id (0 = none), children
 * the sub-categories as maps.
 */
public class Category {

    private String id;
    private String key;
    private String name;
    private ArrayList children;
    /**
     * An int, so a Category whose value was never set reads 0, the same as having no icon.
     */
    private int value;

    public Category() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getChildren() {
        return children;
    }

    public void setChildren(ArrayList children) {
        this.children = children;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
