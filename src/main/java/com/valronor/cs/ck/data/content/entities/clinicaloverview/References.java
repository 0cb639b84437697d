package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class References implements Serializable {

    @c_2("id")
    public String id;
    @c_2("type")
    public String type;
    /**
     * The only field without a key annotation. It starts true.
     */
    public boolean showViewInArticle = true;
    @c_2("pubmedId")
    public String pubmedId;
    @c_2("url")
    public String url;
    @c_2("href")
    public String href;
    @c_2("text")
    public String text;

    /**
     * Copies all seven fields field by field. Every value is a String or a boolean, so the copy
     * shares nothing mutable.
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
