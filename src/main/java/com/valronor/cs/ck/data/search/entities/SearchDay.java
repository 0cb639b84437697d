/*
 * Holds one date and the searches listed under it, as Gson maps them from the date and searches
 * keys.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchDay {
    @Expose
    @SerializedName("date")
    private String date;
    /**
     * Starts as an empty list, so a new instance has a list to add to; setSearches can replace it,
     * even with null.
     */
    @Expose
    @SerializedName("searches")
    private List<Search> searches = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Search> getSearches() {
        return searches;
    }

    public void setSearches(List<Search> searches) {
        this.searches = searches;
    }
}
