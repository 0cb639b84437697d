/*
 * Clinical overview browse entry that reports itemTitle as its title and also holds optional
 * publication and revision date strings.
 */
package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClinicalOverviewBrowseResult extends BrowseResult {

    /**
     * Filled from the JSON key "itemTitle" and returned by getTitle, so the title is whatever that
     * key held.
     */
    @Nullable
    @Expose
    @SerializedName("itemTitle")
    private String itemTitle;

    @Nullable
    @SerializedName("pubDate")
    private String pubDate;

    @Nullable
    @SerializedName("dateRevised")
    private String dateRevised;

    /**
     * Overrides the inherited title with itemTitle.
     */
    @NonNull
    @Override
    public String getTitle() {
        return itemTitle;
    }

    @Nullable
    public String getDateRevised() {
        return dateRevised;
    }

    @Nullable
    public String getPubDate() {
        return pubDate;
    }

    public void setDateRevised(@Nullable String dateRevised) {
        this.dateRevised = dateRevised;
    }

    public void setItemTitle(@Nullable String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setPubDate(@Nullable String pubDate) {
        this.pubDate = pubDate;
    }
}
