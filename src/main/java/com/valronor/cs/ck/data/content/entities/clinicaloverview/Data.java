/*
 * Base Gson shape for a navigation entry, with its text, id and numeric level; TabData and
 * SubNavData extend it.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable
{
    @SerializedName("text")
    public String text;
    @SerializedName("id")
    public String id;
    @SerializedName("level")
    public int level;

}
