package com.valronor.cs.ck.data.personalization.responses;

import com.valronor.cs.ck.data.AbstractContentItem;
import com.valronor.cs.ck.data.domain.CustomStringList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Saved-content entry; mSelected has no annotations and changes only through setSelected.
 */
public class SavedContentItem extends AbstractContentItem {

    @Expose
    @c_2("authors")
    private List<String> authors;
    @Expose
    @c_2("chptitle")
    private String chapterTitle;
    @Expose
    @c_2("cid")
    private String cid;
    @Expose
    @c_2("copyrightYear")
    private String copyrightYear;
    /**
     * The date fields are primitive longs, so an absent value reads as 0 rather than null.
     */
    @Expose
    @c_2("createdDate")
    private long createdDate;
    @Expose
    @c_2("dateRevised")
    private long dateRevised;
    @Expose
    @c_2("exactItemTitle")
    private String exactItemTitle;
    @Expose
    @c_2("firstPage")
    private String firstPage;
    @Expose
    @c_2("id")
    private String id;
    @Expose
    @c_2("issue")
    private String issue;
    @Expose
    @c_2("itemTitle")
    private String itemTitle;
    @Expose
    @c_2("lastPage")
    private String lastPage;
    /**
     * Primitive boolean, so an item with no value set reads as not missing.
     */
    @Expose
    @c_2("missing")
    private boolean missing;
    @Expose
    @c_2("modifiedDate")
    private long modifiedDate;
    @Expose
    @c_2("pdfEid")
    private String pdfEid;
    @Expose
    @c_2("publishDate")
    private long publishDate;
    @Expose
    @c_2("refImages")
    private List<String> refImages;
    @Expose
    @c_2("sections")
    private List<String> sections;
    @Expose
    @c_2("sourceTitle")
    private String sourceTitle;
    @Expose
    @c_2("subjMain")
    private CustomStringList subjMain;
    @Expose
    @c_2("summary")
    private String summary;
    @Expose
    @c_2("type")
    private String type;
    @Expose
    @c_2("userId")
    private String userId;
    @Expose
    @c_2("volume")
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
     * The displayed title is itemTitle, not exactItemTitle or chapterTitle.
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

    @Override
    public String getHubEid() {
        // Uses the inherited mEid, unlike CitationContentItem, which keeps its own hubeid.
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

    /**
     * subjMain has no setter and is returned as List<String>, so CustomStringList must remain a
     * List<String>.
     */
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
