/*
 * Holds one name, marked for Gson exposure, with a plain getter and setter.
 */
package com.valronor.cs.ck.data.multimedia.entities;

import com.google.gson.annotations.Expose;

public class FacetCategory {

    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
