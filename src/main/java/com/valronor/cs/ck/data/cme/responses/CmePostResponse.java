/*
 * Gson-mapped reply to a credit post, holding the server's credit_id and potential_credits values.
 * potentialCredits is kept as a String, so callers must parse it for numeric use.
 */
package com.valronor.cs.ck.data.cme.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CmePostResponse {

    @Expose
    @SerializedName("credit_id")
    private String creditId;
    @Expose
    @SerializedName("potential_credits")
    private String potentialCredits;

    public String getCreditId() {
        return creditId;
    }

    public String getPotentialCredits() {
        return potentialCredits;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public void setPotentialCredits(String potentialCredits) {
        this.potentialCredits = potentialCredits;
    }
}
