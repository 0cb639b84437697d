/*
 * Gson-mapped CME credit for one period: the period label plus claimed and potential amounts. The
 * amounts are boxed Doubles, so a key missing from the JSON leaves them null, and unboxing them
 * then throws NullPointerException.
 */
package com.valronor.cs.ck.data.cme.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Periodic {

    @Expose
    @SerializedName("claimed")
    private Double claimed;
    @Expose
    @SerializedName("period")
    private String period;
    @Expose
    @SerializedName("potential")
    private Double potential;

    public Double getClaimed() {
        return claimed;
    }

    public String getPeriod() {
        return period;
    }

    public Double getPotential() {
        return potential;
    }

    public void setClaimed(Double claimed) {
        this.claimed = claimed;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPotential(Double potential) {
        this.potential = potential;
    }
}
