/*
 * Gson-mapped wrapper for the PracticePoint list. isEmpty defers to CollectionUtils, and
 * DrugMonograph turns a non-empty list into a snippet of at most seven lines.
 */
package com.valronor.cs.ck.data.content.entities;

import com.valronor.cs.ck.data.content.entities.custom.CustomAuString;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PracticePoints {

    @Expose
    @SerializedName("PracticePoint")
    private List<CustomAuString> practicePoint = null;

    public List<CustomAuString> getPracticePoint() {
        return practicePoint;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(practicePoint);
    }
}
