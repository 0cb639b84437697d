/*
 * Practice guideline browse entry carrying item title, authoring organisation, a synthesis URL and
 * a list of publish dates. Its content URL depends on the content type: external guidelines link
 * straight to the stored synthesis URL, and all others use the inherited URL building.
 */
package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PracticeGuidelineBrowseResult extends BrowseResult {

    @Nullable
    @Expose
    private String itemTitle;

    @Nullable
    @Expose
    private String authOrg;

    @Nullable
    @Expose
    private String ngcSynthesisUrl;

    /**
     * Initialised empty, so callers get an empty list, not null, before dates are set.
     */
    @NonNull
    @Expose
    private List<String> publishDate = new ArrayList<>();

    @NonNull
    @Override
    public String getTitle() {
        return itemTitle;
    }

    @Nullable
    public String getAuthOrg() {
        return authOrg;
    }

    @Nullable
    public String getItemTitle() {
        return itemTitle;
    }

    @Nullable
    public String getNgcSynthesisUrl() {
        return ngcSynthesisUrl;
    }

    @NonNull
    public List<String> getPublishDate() {
        return publishDate;
    }

    public void setAuthOrg(@Nullable String authOrg) {
        this.authOrg = authOrg;
    }

    public void setItemTitle(@Nullable String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setNgcSynthesisUrl(@Nullable String ngcSynthesisUrl) {
        this.ngcSynthesisUrl = ngcSynthesisUrl;
    }

    public void setPublishDate(@NonNull List<String> publishDate) {
        this.publishDate = publishDate;
    }

    @Override
    @NonNull
    public String getContentUrl(@NonNull String baseUrl, @NonNull String dLangPath) {
        String contentUrl;
        String contentType = getContentType();
        // With content type "EXTERNAL_GUIDELINE", baseUrl and dLangPath are ignored and
        // ngcSynthesisUrl is returned as stored, which may be null.
        if (contentType.equals(ContentItemTypeCode.EXTERNAL_GUIDELINE)) {
            contentUrl = ngcSynthesisUrl;
        } else {
            contentUrl = super.getContentUrl(baseUrl, dLangPath);
        }
        return contentUrl;
    }

}
