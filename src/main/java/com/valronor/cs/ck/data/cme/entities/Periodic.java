package com.valronor.cs.ck.data.cme.entities;

import com.google.gson.v.a;
import com.google.gson.v.c_2;

/**
 * The amounts are boxed Doubles and may be null, and unboxing a null into double throws
 * NullPointerException. The period is kept as plain text.
 */
public class Periodic {

    @a
    @c_2("claimed")
    private Double claimed;
    @a
    @c_2("period")
    private String period;
    @a
    @c_2("potential")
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
