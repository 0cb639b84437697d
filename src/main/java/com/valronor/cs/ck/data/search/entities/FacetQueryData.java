/*
 * Gson wrapper for a "facetquery" string list. The list starts empty rather than null, but
 * setFacetQuery can still replace it with null.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FacetQueryData {

    @SerializedName("facetquery")
    @Expose
    private List<String> facetQuery = new ArrayList<>();

    public List<String> getFacetQuery() {
        return facetQuery;
    }

    public void setFacetQuery(List<String> facetQuery) {
        this.facetQuery = facetQuery;
    }

}
