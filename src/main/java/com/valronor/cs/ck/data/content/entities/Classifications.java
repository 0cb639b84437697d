/*
 * Gson-mapped wrapper around the Classification list of a drug monograph. isEmpty defers to
 * CollectionUtils, and DrugMonograph checks it before building the Classifications snippet.
 */
package com.valronor.cs.ck.data.content.entities;

import com.valronor.cs.ck.data.content.entities.custom.CustomClassificationString;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Classifications {

    @Expose
    @SerializedName("Classification")
    private List<CustomClassificationString> classification;

    public List<CustomClassificationString> getClassification() {
        return classification;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(classification);
    }
}
