/*
 * Gson wrapper for the "ContraIndication" JSON array. isEmpty returns true both when the key was
 * absent, which leaves the list null, and when the array is empty, so callers can check it before
 * reading the list.
 */
package com.valronor.cs.ck.data.search.entities;

import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Contraindications {

    @SerializedName("ContraIndication")
    @Expose
    private List<Contraindication> contraIndication = null;

    public List<Contraindication> getContraIndication() {
        return contraIndication;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(contraIndication);
    }

}
