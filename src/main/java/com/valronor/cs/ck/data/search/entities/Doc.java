/*
 * Mutable Gson-mapped entry pairing a concept with its definition and a query string, each read
 * from the JSON key of the same name. The setters let code build or change instances outside
 * parsing, and no value is checked, so any field may be null.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class Doc {

    @Expose
    @SerializedName("concept")
    private String concept;

    @Expose
    @SerializedName("definition")
    private String definition;

    @Expose
    @SerializedName("query")
    private String query;

    public String getConcept() {
        return concept;
    }

    public String getDefinition() {
        return definition;
    }

    public String getQuery() {
        return query;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setQuery(String query) {
        this.query = query;
    }

}
