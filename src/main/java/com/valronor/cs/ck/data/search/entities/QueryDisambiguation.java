/*
 * Gson-mapped pairing of one query string with its list of alternative readings, as carried inside
 * Disambiguations. The list stays null when the JSON omits it.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class QueryDisambiguation {

    @Expose
    @SerializedName("query")
    private String query;

    @Expose
    @SerializedName("disambiguations")
    private List<String> disambiguations = null;

    public List<String> getDisambiguations() {
        return disambiguations;
    }

    public String getQuery() {
        return query;
    }

}
