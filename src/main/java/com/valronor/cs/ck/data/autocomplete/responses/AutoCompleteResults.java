/*
 * Gson-mapped holder for the terms array; terms stays null when the response has no terms key, so
 * check for null before iterating.
 */
package com.valronor.cs.ck.data.autocomplete.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AutoCompleteResults {
    @SerializedName("terms")
    @Expose
    private ArrayList<String> terms = null;

    public AutoCompleteResults() {
    }

    public ArrayList<String> getTerms() {
        return terms;
    }

}
