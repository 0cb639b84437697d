package com.valronor.cs.ck.data.personalization.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for saving one content item: its eid and content type.
 */
public class CreateSavedContentRequest {

    @Expose
    @SerializedName("eid")
    private String eid;

    @Expose
    @SerializedName("type")
    private String type;

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setType(String type) {
        this.type = type;
    }

}
