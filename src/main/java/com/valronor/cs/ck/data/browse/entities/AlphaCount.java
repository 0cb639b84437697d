package com.valronor.cs.ck.data.browse.entities;

import com.google.gson.annotations.Expose;

/**
 * One entry of the A-Z filter: the letter (or name) and how many results start with it.
 */
public class AlphaCount {

    @Expose
    private String name;

    @Expose
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
