package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Top level of a clinical overview: the body under content and its metadata under meta.
 */
public class ClinicalOverviewModel implements Serializable
{

    @c_2("content")
    public Content content;
    @c_2("meta")
    public Meta meta;

}
