/*
 * A bean holding a supplier's id, name, list of Auction rows, and two UI flags. setAucList
 * replaces the list reference instead of copying into it, so passing null undoes the empty-list
 * default.
 */
package com.zalmetia.zllclient.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One supplier group of the cart or of the won-lot list, with its rows and its check/edit state.
 * The row list starts empty, so a supplier without rows can be iterated.
 */
public class Supp {

    private String id;
    private String name;
    /**
     * getAucList returns this same list object, so adding or removing rows through it changes the
     * group directly.
     */
    private List<Auction> aucList = new ArrayList<>();
    /**
     * Both flags start false on a new Supp.
     */
    private boolean isChecked;
    private boolean isEdit;

    public Supp() {
    }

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

    public List<Auction> getAucList() {
        return aucList;
    }

    public void setAucList(List<Auction> aucList) {
        this.aucList = aucList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
