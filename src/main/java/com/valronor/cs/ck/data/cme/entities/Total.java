package com.valronor.cs.ck.data.cme.entities;

import com.google.gson.v.a;
import com.google.gson.v.c_2;

/**
 * Overall claimed and potential amounts. Both are boxed and nullable, so check them before
 * unboxing or comparing.
 */
public class Total {

    @a
    @c_2("claimed")
    private Double claimed;
    @a
    @c_2("potential")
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
