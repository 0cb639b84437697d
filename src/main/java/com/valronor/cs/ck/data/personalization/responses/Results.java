/*
 * Holds one page of saved-content items together with the totalCount reported by the service.
 */
package com.valronor.cs.ck.data.personalization.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Results {

    /**
     * Stays null when the response omits contents, so callers must check before iterating.
     */
    @Expose
    @SerializedName("contents")
    private List<SavedContentItem> contents = null;
    /**
     * A boxed Integer, so an absent count reads as null rather than 0.
     */
    @Expose
    @SerializedName("totalCount")
    private Integer totalCount;

    public List<SavedContentItem> getContents() {
        return contents;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setContents(List<SavedContentItem> contents) {
        this.contents = contents;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

}
