package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One related concept offered as a refinement of the query.
 */
public class Relation {

    @Expose
    @SerializedName("concept")
    private String concept;

    public String getConcept() {
        return concept;
    }
}
