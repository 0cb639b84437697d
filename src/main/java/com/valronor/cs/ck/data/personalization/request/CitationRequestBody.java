package com.valronor.cs.ck.data.personalization.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body for the citations call; callers add each eid and its content type code at matching
 * positions of the two lists.
 */
public class CitationRequestBody {

    @Expose
    @SerializedName("eid")
    private List<String> eid = new ArrayList<>();

    @Expose
    @SerializedName("contenttype")
    private List<String> contenttype = new ArrayList<>();

    public List<String> getEid() {
        return eid;
    }

    public List<String> getContenttype() {
        return contenttype;
    }

}
