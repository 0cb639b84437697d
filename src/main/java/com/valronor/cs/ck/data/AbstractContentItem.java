/*
 * Holds one content item's fields as read from API JSON, for subclasses to extend. Gson fills the
 * annotated fields and setters can change them later. equals and hashCode use the same seven
 * fields, so two items are equal only when they match field by field. getContentUrl builds an
 * item's address by appending its eid to a base and a page path.
 */
package com.valronor.cs.ck.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents a Content Item retrieved from the API. This class should only be used to extract
 * and hold data from the API (no View logic).
 */
public abstract class AbstractContentItem implements Serializable {

    /**
     * Page path that fits getContentUrl's pageUrl argument: apiBase "A" with eid "E1" gives
     * "A/#!/content/E1".
     */
    public static final String CONTENT_URL = "/#!/content/";
    public static final String EXTERNAL_GUIDELINE = "EXTERNAL_GUIDELINE";

    /**
     * SerializedName maps the JSON keys contentType, sourcetitle and itemtitle onto these
     * differently named fields.
     */
    @Expose @SerializedName("contentType") protected String mContentType;
    @Expose @SerializedName("sourcetitle") protected String mSourceTitle;
    @Expose @SerializedName("itemtitle") protected String mTitle;

    @Expose @SerializedName("eid") protected String mEid;

    /**
     * With no SerializedName, these two use their own field names as JSON keys.
     */
    @Expose protected String hubEid;
    @Expose protected String copyright;
    /**
     * imageUrl has no Expose annotation, so a Gson instance that skips unexposed fields never
     * fills it; setImageUrl is then its only source.
     */
    private String imageUrl;

    /**
     * The exact runtime class must match, so instances of two different subclasses are never equal
     * even when every field matches. Each field is compared null-safely: two nulls count as equal,
     * and null against a value counts as different. Fields declared in subclasses are not
     * compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        AbstractContentItem that = (AbstractContentItem) obj;

        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) return false;
        if (mContentType != null ? !mContentType.equals(that.mContentType) : that.mContentType != null) return false;
        if (mSourceTitle != null ? !mSourceTitle.equals(that.mSourceTitle) : that.mSourceTitle != null) return false;
        if (mEid != null ? !mEid.equals(that.mEid) : that.mEid != null) return false;
        if (hubEid != null ? !hubEid.equals(that.hubEid) : that.hubEid != null) return false;
        if (copyright != null ? !copyright.equals(that.copyright) : that.copyright != null)
            return false;
        return imageUrl != null ? imageUrl.equals(that.imageUrl) : that.imageUrl == null;
    }

    /**
     * Combines the same seven fields in the same order as equals, with 31 as the multiplier and 0
     * for null, so equal items always hash alike.
     */
    @Override
    public int hashCode() {
        int result = mTitle != null ? mTitle.hashCode() : 0;
        result = 31 * result + (mContentType != null ? mContentType.hashCode() : 0);
        result = 31 * result + (mSourceTitle != null ? mSourceTitle.hashCode() : 0);
        result = 31 * result + (mEid != null ? mEid.hashCode() : 0);
        result = 31 * result + (hubEid != null ? hubEid.hashCode() : 0);
        result = 31 * result + (copyright != null ? copyright.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        return result;
    }

    public String getContentCopyright() { return copyright; }

    /**
     * Returns the same field as getEid.
     */
    public String getContentEid() {
        return mEid;
    }

    public String getContentSourceTitle() {
        return mSourceTitle;
    }

    public String getContentTitle() {
        return mTitle;
    }

    public String getContentType() {
        return mContentType;
    }

    /**
     * Plain concatenation with no separators added, so the caller must supply any slashes. A null
     * mEid appends the text "null".
     */
    public String getContentUrl(String apiBase, String pageUrl) {
        return apiBase + pageUrl + mEid;
    }

    /**
     * Returns the same field as getContentCopyright.
     */
    public String getCopyright() {
        return copyright;
    }

    public String getEid() {
        return mEid;
    }

    public String getHubEid() {
        return hubEid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSourceTitle() {
        return mSourceTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContentType(String mContentType) {
        this.mContentType = mContentType;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setEid(String mEid) {
        this.mEid = mEid;
    }

    public void setHubEid(String hubEid) {
        this.hubEid = hubEid;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSourceTitle(String mSourceTitle) {
        this.mSourceTitle = mSourceTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

}
