/*
 * Gson-mapped holder for the Counsel list. isEmpty defers to CollectionUtils, and DrugMonograph
 * checks it before building its Counselling snippet from at most seven entries.
 */
package com.valronor.cs.ck.data.content.entities;

import com.valronor.cs.ck.data.content.entities.custom.CustomAuString;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Counsels {

    @Expose
    @SerializedName("Counsel")
    private List<CustomAuString> counsel = null;

    public List<CustomAuString> getCounsel() {
        return counsel;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(counsel);
    }
}
