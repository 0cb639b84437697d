/*
 * Root object that Gson fills from a document's JSON: the body under "content" and its descriptive
 * data under "meta".
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClinicalOverviewModel implements Serializable
{

    @SerializedName("content")
    public Content content;
    @SerializedName("meta")
    public Meta meta;

}
