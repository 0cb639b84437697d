/*
 * Top-level navigation entry from Meta.tabData, with its list of second-level subNavData entries.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabData extends Data
{

    @SerializedName("subNavData")
    public List<SubNavData> subNavData;

}
