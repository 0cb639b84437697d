/*
 * Gson-mapped refinement block holding related relations, the resolved query and a relationship
 * label. userQuery has no @Expose, so when Gson excludes unexposed fields it is never filled from
 * JSON and must be set with setUserQuery after parsing.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Refinements {

    private static final String AUTOCOMPLETE = "autocomplete";

    @SerializedName("relations")
    @Expose
    private List<Relation> relations = null;
    @SerializedName("query")
    @Expose
    private Query query;
    @SerializedName("relationship")
    @Expose
    private String relationship;

    private String userQuery;

    public Query getQuery() {
        return query;
    }

    public List<Relation> getRelations() {
        return relations;
    }

    public String getUserQuery() {
        return userQuery;
    }

    /**
     * Needs an exact, case-sensitive match with "autocomplete"; a null relationship gives false.
     */
    public boolean isRelationshipAutoComplete() {
        return AUTOCOMPLETE.equals(relationship);
    }

    public void setUserQuery(String userQuery) {
        this.userQuery = userQuery;
    }
}
