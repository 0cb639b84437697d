package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A linked document, described by its type, title, id and pin as strings.
 */
public class RelatedDocuments implements Serializable
{

    @Expose
    @c_2("type")
    public String type;
    @Expose
    @c_2("title")
    public String title;
    @Expose
    @c_2("id")
    public String id;
    @Expose
    @c_2("pin")
    public String pin;

}
