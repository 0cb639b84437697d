/*
 * Gson-mapped single contraindication, whose toString returns the JSON "Name" value as it is.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class Contraindication {

    @SerializedName("Name")
    @Expose
    private String name;

    @Override
    public String toString() {
        return name;
    }
}
