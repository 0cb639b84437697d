/*
 * Link to another document as Gson maps it: type, title, id and pin. Every field is marked
 * @Expose.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelatedDocuments implements Serializable
{

    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("pin")
    public String pin;

}
