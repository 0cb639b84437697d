/*
 * Represents one saved-content entry from the saved-contents service, mapping its camelCase JSON
 * keys through Gson and adapting them to the shared content-item base class. The title, type,
 * source title and hub id overrides point base-class callers at itemTitle, type, sourceTitle and
 * the inherited eid. The content URL is built by plain concatenation. A local selection flag that
 * is not part of the JSON mapping lets callers mark entries.
 */
package com.valronor.cs.ck.data.personalization.responses;

import com.valronor.cs.ck.data.AbstractContentItem;
import com.valronor.cs.ck.data.domain.CustomStringList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SavedContentItem extends AbstractContentItem {

    @Expose
    @SerializedName("authors")
    private List<String> authors;
    @Expose
    @SerializedName("chptitle")
    private String chapterTitle;
    @Expose
    @SerializedName("cid")
    private String cid;
    @Expose
    @SerializedName("copyrightYear")
    private String copyrightYear;
    /**
     * Dates arrive as long numbers and default to 0 when missing; no unit conversion happens here.
     */
    @Expose
    @SerializedName("createdDate")
    private long createdDate;
    @Expose
    @SerializedName("dateRevised")
    private long dateRevised;
    @Expose
    @SerializedName("exactItemTitle")
    private String exactItemTitle;
    @Expose
    @SerializedName("firstPage")
    private String firstPage;
    /**
     * The id key is separate from cid and from the inherited eid returned by getHubEid.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("issue")
    private String issue;
    @Expose
    @SerializedName("itemTitle")
    private String itemTitle;
    @Expose
    @SerializedName("lastPage")
    private String lastPage;
    /**
     * Read through isMissing; the service sets it and nothing here derives it.
     */
    @Expose
    @SerializedName("missing")
    private boolean missing;
    @Expose
    @SerializedName("modifiedDate")
    private long modifiedDate;
    @Expose
    @SerializedName("pdfEid")
    private String pdfEid;
    @Expose
    @SerializedName("publishDate")
    private long publishDate;
    @Expose
    @SerializedName("refImages")
    private List<String> refImages;
    @Expose
    @SerializedName("sections")
    private List<String> sections;
    @Expose
    @SerializedName("sourceTitle")
    private String sourceTitle;
    /**
     * Typed as CustomStringList but returned by getSubjmain as List<String>.
     */
    @Expose
    @SerializedName("subjMain")
    private CustomStringList subjMain;
    @Expose
    @SerializedName("summary")
    private String summary;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("volume")
    private String volume;

    private boolean mSelected;

    public List<String> getAuthors() {
        return authors;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getCid() {
        return cid;
    }

    /**
     * Base-class callers asking for the content title get itemTitle, not exactItemTitle or
     * chapterTitle.
     */
    @Override
    public String getContentTitle() {
        return itemTitle;
    }

    @Override
    public String getContentType() {
        return type;
    }

    @Override
    public String getContentUrl(String intentType, String eidParameter) {
        return intentType + eidParameter + getContentEid();
    }

    public String getCopyrightYear() {
        return copyrightYear;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public long getDateRevised() {
        return dateRevised;
    }

    public String getExactitemtitle() {
        return exactItemTitle;
    }

    public String getFirstPage() {
        return firstPage;
    }

    /**
     * Returns the inherited mEid rather than any key declared in this class.
     */
    @Override
    public String getHubEid() {
        return mEid;
    }

    public String getId() {
        return id;
    }

    public String getIssue() {
        return issue;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getLastPage() {
        return lastPage;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public String getPdfeid() {
        return pdfEid;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public List<String> getRefImages() {
        return refImages;
    }

    public List<String> getSections() {
        return sections;
    }

    @Override
    public String getSourceTitle() {
        return sourceTitle;
    }

    public List<String> getSubjmain() {
        return subjMain;
    }

    public String getSummary() {
        return summary;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVolume() {
        return volume;
    }

    public boolean isMissing() {
        return missing;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setSections(List<String> sections) {
        this.sections = sections;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

}
