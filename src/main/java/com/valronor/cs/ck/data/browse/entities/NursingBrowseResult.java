/*
 * Nursing browse entry holding item title, authoring organisation, credit, contact hour and
 * publish date strings. getTitle reports itemTitle, and the content type is fixed rather than read
 * from data.
 */
package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

public class NursingBrowseResult extends BrowseResult {

    private static final String NURSING_URL = "/nursing/#!/content";

    @Nullable
    @Expose
    private String itemTitle;

    @Nullable
    @Expose
    private String authoringOrg;

    @Nullable
    @Expose
    private String pharmaCredits;

    @Nullable
    @Expose
    private String contactHours;

    @Nullable
    @Expose
    private String publishDate;

    /**
     * Same value as getItemTitle, so both reflect the last setItemTitle or deserialized itemTitle.
     */
    @NonNull
    @Override
    public String getTitle() {
        return itemTitle;
    }

    @Nullable
    public String getAuthoringOrg() {
        return authoringOrg;
    }

    @Nullable
    public String getContactHours() {
        return contactHours;
    }

    @Nullable
    public String getItemTitle() {
        return itemTitle;
    }

    @Nullable
    public String getPharmaCredits() {
        return pharmaCredits;
    }

    @Nullable
    public String getPublishDate() {
        return publishDate;
    }

    public void setAuthoringOrg(@Nullable String authoringOrg) {
        this.authoringOrg = authoringOrg;
    }

    public void setContactHours(@Nullable String contactHours) {
        this.contactHours = contactHours;
    }

    public void setItemTitle(@Nullable String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setPharmaCredits(@Nullable String pharmaCredits) {
        this.pharmaCredits = pharmaCredits;
    }

    public void setPublishDate(@Nullable String publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * Always "Nursing", whatever content type was inherited or deserialized. This value equals
     * none of the ContentItemTypeCode strings, so code comparing against those codes treats
     * nursing items as unmatched.
     */
    @NonNull
    @Override
    public String getContentType() {
        return "Nursing";
    }

}
