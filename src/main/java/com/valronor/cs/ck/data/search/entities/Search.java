/*
 * Holds one search history entry as exchanged with the server; Gson reads and writes the four
 * fields under their JSON names, and the setters let a new entry be built before it is sent.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One search of the user's history: the term, its facet queries and the readable filter values.
 */
public class Search {

    @Expose
    @SerializedName("term")
    private String term;
    /**
     * A boxed Boolean, so it stays null until setIsSaved is called; it has no getter.
     */
    @Expose
    @SerializedName("isSaved")
    private Boolean isSaved;
    @Expose
    @SerializedName("facetQueryData")
    private FacetQueryData facetQueryData;
    /**
     * Display strings for the chosen filters, held apart from facetQueryData, which carries them
     * in query form.
     */
    @Expose
    @SerializedName("filters")
    private List<String> filters;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setIsSaved(Boolean isSaved) {
        this.isSaved = isSaved;
    }

    public FacetQueryData getFacetQueryData() {
        return facetQueryData;
    }

    public void setFacetQueryData(FacetQueryData facetQueryData) {
        this.facetQueryData = facetQueryData;
    }

    public List<String> getFilters() {
        return filters;
    }

    public void setFilters(List<String> filters) {
        this.filters = filters;
    }
}
