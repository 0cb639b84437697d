/*
 * Holds one patient education result parsed by Gson. getTitle answers code that works through
 * BrowseResult with itemTitle. publishDate starts as an empty list, so a response without dates
 * still gives a list that can be iterated.
 */
package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Patient education row; title comes from itemTitle, the subtitle from authOrg and publishDate.
 */
public class PatientEducationBrowseResult extends BrowseResult {

    @Nullable
    @Expose
    private String itemTitle;

    @Nullable
    @Expose
    private String authOrg;

    @NonNull
    @Expose
    private List<String> publishDate = new ArrayList<>();

    @NonNull
    @Override
    public String getTitle() {
        return itemTitle;
    }

    @Nullable
    public String getItemTitle() {
        return itemTitle;
    }

    @Nullable
    public String getAuthOrg() {
        return authOrg;
    }

    @NonNull
    public List<String> getPublishDate() {
        return publishDate;
    }

    public void setItemTitle(@Nullable String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setAuthOrg(@Nullable String authOrg) {
        this.authOrg = authOrg;
    }

    /**
     * Replaces the list reference outright, so the caller's list becomes this row's publishDate.
     */
    public void setPublishDate(@NonNull List<String> publishDate) {
        this.publishDate = publishDate;
    }

}
