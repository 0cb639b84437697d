/*
 * Gson maps the response's total object and periodic array into these two fields. Neither has a
 * setter, and either is null when the response omits it.
 */
package com.valronor.cs.ck.data.cme.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valronor.cs.ck.data.cme.entities.Periodic;
import com.valronor.cs.ck.data.cme.entities.Total;

import java.util.List;

/**
 * Summarized CME data: the overall amounts and the amounts per period.
 */
public class CmeSummaryResponse {

    @Expose
    @SerializedName("total")
    private Total total;
    @Expose
    @SerializedName("periodic")
    private List<Periodic> periodic;

    public Total getTotal() {
        return total;
    }

    public List<Periodic> getPeriodic() {
        return periodic;
    }
}
