/*
 * Gson-mapped holder of the "refinements" object; the setter lets code attach or replace a
 * Refinements after parsing.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultsAnalysis {

    @Expose
    @SerializedName("refinements")
    private Refinements refinements;

    public Refinements getRefinements() {
        return refinements;
    }

    public void setRefinements(Refinements refinements) {
        this.refinements = refinements;
    }
}
