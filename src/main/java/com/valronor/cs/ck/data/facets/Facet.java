/*
 * Named facet and its values, filled from JSON by Gson.
 */
package com.valronor.cs.ck.data.facets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Facet {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Either "values" or "facet" is accepted as the JSON key; the field stays null if neither is
     * present.
     */
    @SerializedName(value = "values", alternate = "facet")
    @Expose
    private List<FacetValue> facetValues = null;

    public List<FacetValue> getFacetValues() {
        return facetValues;
    }

    public String getName() {
        return name;
    }
}
