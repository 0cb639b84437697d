/*
 * Gson-mapped wrapper for the ModeOfAction list. isEmpty defers to CollectionUtils, and
 * DrugMonograph shows at most seven entries under scroll id ModeOfActions.
 */
package com.valronor.cs.ck.data.content.entities;

import com.valronor.cs.ck.data.content.entities.custom.CustomAuString;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModeOfActions {

    @Expose
    @SerializedName("ModeOfAction")
    private List<CustomAuString> modeOfAction = null;

    public List<CustomAuString> getModeOfAction() {
        return modeOfAction;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(modeOfAction);
    }
}
