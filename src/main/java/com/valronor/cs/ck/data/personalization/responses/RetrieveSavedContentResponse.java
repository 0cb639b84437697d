package com.valronor.cs.ck.data.personalization.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Iterator;

/**
 * One page of the user's saved contents.
 */
public class RetrieveSavedContentResponse {

    @Expose
    @SerializedName("results")
    private Results results;

    public Results getResults() {
        return results;
    }

    /**
     * Drops the items the server flags as missing from the page's contents list.
     */
    public void removeMissingItemsFromSavedContentList() {
        if (results == null || results.getContents() == null) {
            return;
        }
        Iterator<SavedContentItem> iterator = results.getContents().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isMissing()) {
                iterator.remove();
            }
        }
    }

}
