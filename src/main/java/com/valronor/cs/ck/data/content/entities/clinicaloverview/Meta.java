package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Meta implements Serializable
{

    @SerializedName("title")
    public String title;
    @SerializedName("lastCompletedDate")
    public String lastCompletedDate;
    @SerializedName("firstCompletedDate")
    public String firstCompletedDate;
    @SerializedName("copyright")
    public String copyright;
    @SerializedName("relatedDocuments")
    public List<RelatedDocuments> relatedDocuments;
    @SerializedName("references")
    public List<References> references;
    /**
     * Starts out null and stays null when the JSON has no "tabData" key.
     */
    @SerializedName("tabData")
    public List<TabData> tabData = null;
    @SerializedName("eid")
    public String eid;
    @SerializedName("language")
    public String language;
    @SerializedName("lastCompletedWithReviewDate")
    public String lastCompletedWithReviewDate;

}
