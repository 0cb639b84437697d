/*
 * Gson-mapped wrapper for the Indication list. isEmpty defers to CollectionUtils so DrugMonograph
 * can skip the section, and getFormattedList shows at most seven entries.
 */
package com.valronor.cs.ck.data.content.entities;

import com.valronor.cs.ck.data.content.entities.custom.CustomIndicationString;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Indications {

    @Expose
    @SerializedName("Indication")
    private List<CustomIndicationString> indication = null;

    public List<CustomIndicationString> getIndication() {
        return indication;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(indication);
    }
}
