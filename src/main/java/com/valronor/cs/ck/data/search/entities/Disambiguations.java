/*
 * Gson wrapper for the "queryDisambiguations" array. The list stays null when the key is absent,
 * so callers must check it before iterating.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Disambiguations {

    @SerializedName("queryDisambiguations")
    @Expose
    private List<QueryDisambiguation> queryDisambiguations = null;

    public List<QueryDisambiguation> getQueryDisambiguations() {
        return queryDisambiguations;
    }
}
