/*
 * Node in a tree of facet values read from JSON. A value can hold child values in subSet and a
 * parent-level value in supersetData. isSelected is selection state set in code. Equality and
 * hashing use only facetquery, so values with the same query count as one in sets and maps even
 * when their names or counts differ.
 */
package com.valronor.cs.ck.data.facets;

import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class FacetValue {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("subSet")
    @Expose
    public List<FacetValue> subSet = null;

    @SerializedName("count")
    @Expose
    public String count;

    /**
     * Either "facetquery" or "query" is accepted as the JSON key.
     */
    @SerializedName(value = "facetquery", alternate = "query")
    @Expose
    public String facetquery;

    public boolean isSelected = false;

    @SerializedName("supersetData")
    @Expose
    public FacetValue supersetData;

    /**
     * Checks direct children only, so a selected grandchild does not make this true.
     */
    public boolean areSubsetsSelected() {
        if (CollectionUtils.isNotEmpty(subSet)) {
            for (FacetValue value : subSet) {
                if (value.isSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FacetValue)) {
            return false;
        }

        FacetValue facetValue = (FacetValue) obj;

        // Objects.equals makes two values with null queries equal.
        return Objects.equals(facetquery, facetValue.facetquery);
    }

    @Override
    public int hashCode() {
        // Hashing uses the same single field as equals, which keeps the two consistent.
        return Objects.hashCode(facetquery);
    }
}
