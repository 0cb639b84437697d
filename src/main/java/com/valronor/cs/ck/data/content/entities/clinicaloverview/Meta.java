package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Meta implements Serializable
{

    /**
     * All dates are kept as raw strings and are not parsed here.
     */
    @c_2("title")
    public String title;
    @c_2("lastCompletedDate")
    public String lastCompletedDate;
    @c_2("firstCompletedDate")
    public String firstCompletedDate;
    @c_2("copyright")
    public String copyright;
    @c_2("relatedDocuments")
    public List<RelatedDocuments> relatedDocuments;
    @c_2("references")
    public List<References> references;
    /**
     * Starts null like the other lists, so readers must handle its absence.
     */
    @c_2("tabData")
    public List<TabData> tabData = null;
    @c_2("eid")
    public String eid;
    @c_2("language")
    public String language;
    @c_2("lastCompletedWithReviewDate")
    public String lastCompletedWithReviewDate;

}
