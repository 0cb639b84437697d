/*
 * Table-of-contents entry mapped by Gson, pairing a label with a section id taken from the label
 * and sectionid keys.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Toc {
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("sectionid")
    @Expose
    private String sectionid;

    public String getLabel() {
        return label;
    }

    public String getSectionid() {
        return sectionid;
    }


}
