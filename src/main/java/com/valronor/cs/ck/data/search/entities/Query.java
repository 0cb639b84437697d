/*
 * Gson-mapped query that holds only the "concept" string, which Refinements exposes through
 * getQuery.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Query {

    @Expose
    @SerializedName("concept")
    private String concept;

    public String getConcept() {
        return concept;
    }

}
