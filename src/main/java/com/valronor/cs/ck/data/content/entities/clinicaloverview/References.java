/*
 * One citation as Gson maps it. showViewInArticle has no @SerializedName, so Gson reads it under
 * its field name, and it defaults to true.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class References implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;
    public boolean showViewInArticle = true;
    @SerializedName("pubmedId")
    public String pubmedId;
    @SerializedName("url")
    public String url;
    @SerializedName("href")
    public String href;
    @SerializedName("text")
    public String text;

    /**
     * Copies all seven fields into a new instance, so a later change to a field of the copy leaves
     * this one unchanged.
     */
    public References copy() {
        References entry = new References();
        entry.id = id;
        entry.href = href;
        entry.type = type;
        entry.text = text;
        entry.pubmedId = pubmedId;
        entry.url = url;
        entry.showViewInArticle = showViewInArticle;
        return entry;
    }
}
