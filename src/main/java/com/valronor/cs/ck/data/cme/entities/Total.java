/*
 * Gson-mapped claimed and potential CME credit amounts with no period attached. Both are nullable
 * Doubles that stay null when the JSON omits them.
 */
package com.valronor.cs.ck.data.cme.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Total {

    @Expose
    @SerializedName("claimed")
    private Double claimed;
    @Expose
    @SerializedName("potential")
    private Double potential;

    public Double getClaimed() {
        return claimed;
    }

    public Double getPotential() {
        return potential;
    }

    public void setClaimed(Double claimed) {
        this.claimed = claimed;
    }

    public void setPotential(Double potential) {
        this.potential = potential;
    }
}
