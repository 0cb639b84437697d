/*
 * Holds one image or video result, either parsed by Gson from the multimedia browse response or
 * built through the setters from a saved or searched media item. getTitle answers code that works
 * through BrowseResult with itemTitle. No field has an initial value, so every list field, like
 * every string, stays null when the response leaves it out. There is no logic beyond getters and
 * setters.
 */
package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Image or video row; also built from saved and searched media items so the multimedia screen
 * can show them. Title comes from itemTitle.
 */
public class MultimediaBrowseResult extends BrowseResult {

    @Expose
    private String itemTitle;

    /**
     * Authors and author organisations come as lists, unlike the single-string fields, and stay
     * null when absent, so a reader must null-check before iterating them.
     */
    @Expose
    private List<String> author;

    @Expose
    private List<String> authorg;

    @Expose
    private String copyrightYear;

    @Expose
    private String summary;

    @Expose
    private String volume;

    @Expose
    private String issue;

    /**
     * First and last page of the cited work, kept as the strings sent; nothing here checks that
     * they are numbers or that first comes before last.
     */
    @Expose
    private String pagefirst;

    @Expose
    private String pagelast;

    @Expose
    private List<String> ref;

    @Expose
    private List<String> publishDate;

    @Expose
    private List<String> refImage;

    /**
     * Overrides the base title with itemTitle, so any code asking a BrowseResult for its title
     * gets the media title.
     */
    @NonNull
    @Override
    public String getTitle() {
        return itemTitle;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public List<String> getAuthor() {
        return author;
    }

    public List<String> getAuthorg() {
        return authorg;
    }

    public String getCopyrightYear() {
        return copyrightYear;
    }

    public String getSummary() {
        return summary;
    }

    public String getVolume() {
        return volume;
    }

    public String getIssue() {
        return issue;
    }

    public String getPagefirst() {
        return pagefirst;
    }

    public String getPagelast() {
        return pagelast;
    }

    public List<String> getRef() {
        return ref;
    }

    public List<String> getPublishDate() {
        return publishDate;
    }

    public List<String> getRefImage() {
        return refImage;
    }

    /**
     * This setter and the ones below let a row be filled field by field from a saved or searched
     * media item, with no browse response to parse.
     */
    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setAuthor(List<String> author) {
        this.author = author;
    }

    public void setAuthorg(List<String> authorg) {
        this.authorg = authorg;
    }

    public void setCopyrightYear(String copyrightYear) {
        this.copyrightYear = copyrightYear;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setPagefirst(String pagefirst) {
        this.pagefirst = pagefirst;
    }

    public void setPagelast(String pagelast) {
        this.pagelast = pagelast;
    }

    public void setRef(List<String> ref) {
        this.ref = ref;
    }

    public void setPublishDate(List<String> publishDate) {
        this.publishDate = publishDate;
    }

    public void setRefImage(List<String> refImage) {
        this.refImage = refImage;
    }

}
