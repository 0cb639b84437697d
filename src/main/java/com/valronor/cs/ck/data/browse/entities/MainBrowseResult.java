/*
 * Browse entry for a source title that builds its content URL from its inherited content type. EMC
 * and journal items link by ISSN, and journal items also append the content EID. Any other type
 * falls back to a book path built from the hub EID. getTitle and getSourceTitle both return
 * sourceTitle.
 */
package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class MainBrowseResult extends BrowseResult {

    private static final String BOOKS_URL = "/#!/browse/book/";
    private static final String EMC_URL = "/#!/browse/emc/";
    private static final String JOURNAL_URL = "/#!/browse/journal/";
    private static final String NURSING = "/nursing";

    /**
     * These match ContentItemTypeCode.BOOK, JOURNAL and EMC by value, so the switch below compares
     * against the same codes.
     */
    private static final String BOOK = "BOOK";
    private static final String JOURNAL = "JOURNAL";
    private static final String EMC = "EMC";

    @Nullable
    @Expose
    private String issn;

    @Nullable
    @Expose
    private String lang;

    @Nullable
    @Expose
    private String sourceTitle;

    /**
     * Starts as an empty list, so the getter returns an empty list rather than null when no dates
     * were set.
     */
    @NonNull
    @Expose
    private List<String> publishDate = new ArrayList<>();

    @NonNull
    @Override
    public String getTitle() {
        return sourceTitle;
    }

    @NonNull
    @Override
    public String getSourceTitle() {
        return sourceTitle;
    }

    @Override
    public void setSourceTitle(@Nullable String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    @Nullable
    public String getIssn() {
        return issn;
    }

    @Nullable
    public String getLang() {
        return lang;
    }

    @NonNull
    public List<String> getPublishDate() {
        return publishDate;
    }

    @Override
    @NonNull
    public String getContentUrl(@NonNull String baseUrl, @NonNull String dLangPath) {
        String contentUrl;
        // Example: baseUrl "B", dLangPath "/en", type "JOURNAL", ISSN "1234", content EID "x"
        // gives "B/en/#!/browse/journal/1234/x". An unknown type takes the book branch.
        switch (getContentType()) {
            case EMC:
                contentUrl = baseUrl + dLangPath + EMC_URL + getIssn();
                break;
            case JOURNAL:
                contentUrl = baseUrl + dLangPath + JOURNAL_URL + getIssn() + "/" + getContentEid();
                break;
            case BOOK:
            default:
                contentUrl = baseUrl + dLangPath + BOOKS_URL + getHubEid();
                break;
        }

        // Removes every occurrence of "/#!/content/" from the assembled string. The browse paths
        // added above never contain it, so only a substring carried in by the base URL, language
        // path or IDs is affected.
        contentUrl = contentUrl.replace("/#!/content/", "");
        return contentUrl;
    }

    public void setIssn(@Nullable String issn) {
        this.issn = issn;
    }

    public void setLang(@Nullable String lang) {
        this.lang = lang;
    }

    public void setPublishDate(@NonNull List<String> publishDate) {
        this.publishDate = publishDate;
    }

}
