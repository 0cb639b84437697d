/*
 * Holds one search-result content item as Gson maps it from JSON, with each field bound to a
 * lowercase JSON key through @SerializedName. equals and hashCode combine the superclass result
 * with the same set of fields, in the same order, so the two agree. Most getters hand back a field
 * as stored. Two derive their value: getSectionTitle gives a title only for section-subtype items,
 * and getContentUrl chooses between a stored external link and the superclass URL with a scroll
 * target added.
 */
package com.valronor.cs.ck.data.search.entities;

import com.valronor.cs.ck.data.AbstractContentItem;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"checkstyle:VisibilityModifier", "unused"})
public class SearchContentItem extends AbstractContentItem {
    // Subtype value that marks an item as a section; getSectionTitle puts this constant first in
    // its comparison, so a null subtype fails the test instead of throwing.
    private static final String SUBTYPE_SECTION = "section";
    // Each field is bound by @SerializedName to its JSON key; @Expose keeps the field in play when
    // the Gson instance is built to skip fields that lack it.
    @Expose
    @SerializedName("statustype")
    private String statustype;
    @Expose
    @SerializedName("pagerange")
    private String pagerange;
    @Expose
    @SerializedName("exactsourcetitle")
    private String exactsourcetitle;
    // Filled from the JSON key chptitle rather than one spelled chaptertitle.
    @Expose
    @SerializedName("chptitle")
    private String chapterTitle;
    @Expose
    @SerializedName("chapternumber")
    private String chapternumber;
    @Expose
    @SerializedName("coverdatestart")
    private String coverdatestart;
    // Only the first element is ever returned, and only for section-subtype items.
    @Expose
    @SerializedName("sectiontitle")
    private List<String> sectionTitle;
    @Expose
    @SerializedName("sections")
    private List<String> sections;
    @Expose
    @SerializedName("subtype")
    private String subtype;
    @Expose
    @SerializedName("pageinfo")
    private String pageinfo;
    // List fields start as null, so when the JSON has no such key the getter returns null and
    // callers must allow for it.
    @Expose
    @SerializedName("authorg")
    private List<String> authorg = null;
    @Expose
    @SerializedName("volumeissue")
    private String volumeissue;
    @Expose
    @SerializedName("pagelast")
    private String pagelast;
    @Expose
    @SerializedName("issue")
    private String issue;
    // getContentUrl returns this value unchanged as the whole URL when the content type is
    // EXTERNAL_GUIDELINE.
    @Expose
    @SerializedName("ngcsynthesisurl")
    private String ngcsynthesisurl;
    @Expose
    @SerializedName("cid")
    private String cid;
    @Expose
    @SerializedName("sourcetype")
    private List<String> sourcetype = null;
    @Expose
    @SerializedName("volume")
    private String volume;
    @Expose
    @SerializedName("condition")
    private List<String> condition = null;
    @Expose
    @SerializedName("intervention")
    private List<String> intervention = null;
    // Only the first entry is used, as the scrollTo target in getContentUrl.
    @Expose
    @SerializedName("sectionid")
    private List<String> sectionid = null;
    @Expose
    @SerializedName("pagefirst")
    private String pagefirst;
    @Expose
    @SerializedName("contenttype")
    private String contenttype;
    @Expose
    @SerializedName("authorlist")
    private List<String> authorlist = null;
    @Expose
    @SerializedName("hubeid")
    private String hubeid;
    @Expose
    @SerializedName("pubdate")
    private String pubdate;
    @Expose
    @SerializedName("pdfeid")
    private String pdfeid;
    @Expose
    @SerializedName("issn")
    private String issn;
    @Expose
    @SerializedName("summary")
    private String summary;
    @Expose
    @SerializedName("ref")
    private List<String> ref = null;
    @Expose
    @SerializedName("datecreatedtxt")
    private String datecreatedtxt;
    // Mapped from daterevisedtxt; the field name differs from the key only in letter case.
    @Expose
    @SerializedName("daterevisedtxt")
    private String dateRevisedTxt;
    @Expose
    @SerializedName("refimage")
    private List<String> refimage = null;
    @Expose
    @SerializedName("embargo")
    private Boolean embargo;
    @Expose
    @SerializedName("copyrightyear")
    private List<String> copyrightyear = null;

    // Equal means the same runtime class, equal superclass state and equal values in each compared
    // field, with two nulls counting as equal. chapterTitle, sectionTitle, sections and subtype
    // take no part, so items that differ only in those are equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a SearchContentItem.
        if (o == null || SearchContentItem.class != o.getClass()) {
            return false;
        }
        // Superclass state is checked before any field declared here.
        if (!super.equals(o)) {
            return false;
        }

        SearchContentItem that = (SearchContentItem) o;

        // mEid is an inherited field; it is compared here directly in addition to the superclass
        // check.
        if (mEid != null ? !mEid.equals(that.mEid) : that.mEid != null) {
            return false;
        }
        if (cid != null ? !cid.equals(that.cid) : that.cid != null) {
            return false;
        }
        if (contenttype != null ? !contenttype.equals(that.contenttype) : that.contenttype != null) {
            return false;
        }
        if (embargo != null ? !embargo.equals(that.embargo) : that.embargo != null) {
            return false;
        }
        if (hubeid != null ? !hubeid.equals(that.hubeid) : that.hubeid != null) {
            return false;
        }
        if (pdfeid != null ? !pdfeid.equals(that.pdfeid) : that.pdfeid != null) {
            return false;
        }
        if (pagerange != null ? !pagerange.equals(that.pagerange) : that.pagerange != null) {
            return false;
        }
        if (authorlist != null ? !authorlist.equals(that.authorlist) : that.authorlist != null) {
            return false;
        }
        if (copyrightyear != null ? !copyrightyear.equals(that.copyrightyear) : that.copyrightyear != null) {
            return false;
        }
        if (pubdate != null ? !pubdate.equals(that.pubdate) : that.pubdate != null) {
            return false;
        }
        if (datecreatedtxt != null ? !datecreatedtxt.equals(that.datecreatedtxt) : that.datecreatedtxt != null) {
            return false;
        }
        if (statustype != null ? !statustype.equals(that.statustype) : that.statustype != null) {
            return false;
        }
        if (exactsourcetitle != null ? !exactsourcetitle.equals(that.exactsourcetitle)
                : that.exactsourcetitle != null) {
            return false;
        }
        if (sectionid != null ? !sectionid.equals(that.sectionid) : that.sectionid != null) {
            return false;
        }
        if (sourcetype != null ? !sourcetype.equals(that.sourcetype) : that.sourcetype != null) {
            return false;
        }
        if (pagefirst != null ? !pagefirst.equals(that.pagefirst) : that.pagefirst != null) {
            return false;
        }
        if (pagelast != null ? !pagelast.equals(that.pagelast) : that.pagelast != null) {
            return false;
        }
        if (chapternumber != null ? !chapternumber.equals(that.chapternumber) : that.chapternumber != null) {
            return false;
        }
        if (summary != null ? !summary.equals(that.summary) : that.summary != null) {
            return false;
        }
        if (authorg != null ? !authorg.equals(that.authorg) : that.authorg != null) {
            return false;
        }
        if (issn != null ? !issn.equals(that.issn) : that.issn != null) {
            return false;
        }
        if (volume != null ? !volume.equals(that.volume) : that.volume != null) {
            return false;
        }
        if (issue != null ? !issue.equals(that.issue) : that.issue != null) {
            return false;
        }
        if (pageinfo != null ? !pageinfo.equals(that.pageinfo) : that.pageinfo != null) {
            return false;
        }
        if (coverdatestart != null ? !coverdatestart.equals(that.coverdatestart) : that.coverdatestart != null) {
            return false;
        }
        if (volumeissue != null ? !volumeissue.equals(that.volumeissue) : that.volumeissue != null) {
            return false;
        }
        if (ngcsynthesisurl != null ? !ngcsynthesisurl.equals(that.ngcsynthesisurl) : that.ngcsynthesisurl != null) {
            return false;
        }
        if (condition != null ? !condition.equals(that.condition) : that.condition != null) {
            return false;
        }
        if (intervention != null ? !intervention.equals(that.intervention) : that.intervention != null) {
            return false;
        }
        if (ref != null ? !ref.equals(that.ref) : that.ref != null) {
            return false;
        }
        if (refimage != null ? !refimage.equals(that.refimage) : that.refimage != null) {
            return false;
        }
        // The last field check returns its own result instead of falling through to a final true.
        return dateRevisedTxt != null ? dateRevisedTxt.equals(that.dateRevisedTxt) : that.dateRevisedTxt == null;
    }

    // Starts from the superclass hash and folds in the same fields that equals compares, in the
    // same order, so equal items get equal hashes as long as the superclass keeps that rule too; a
    // field added to equals must also be added here.
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, using 0 for
        // null; a superclass hash of 1 and an mEid hash of 5 give 31 * 1 + 5 = 36 before cid is
        // folded in.
        int result = super.hashCode();
        result = 31 * result + (mEid != null ? mEid.hashCode() : 0);
        result = 31 * result + (cid != null ? cid.hashCode() : 0);
        result = 31 * result + (contenttype != null ? contenttype.hashCode() : 0);
        result = 31 * result + (embargo != null ? embargo.hashCode() : 0);
        result = 31 * result + (hubeid != null ? hubeid.hashCode() : 0);
        result = 31 * result + (pdfeid != null ? pdfeid.hashCode() : 0);
        result = 31 * result + (pagerange != null ? pagerange.hashCode() : 0);
        result = 31 * result + (authorlist != null ? authorlist.hashCode() : 0);
        result = 31 * result + (copyrightyear != null ? copyrightyear.hashCode() : 0);
        result = 31 * result + (pubdate != null ? pubdate.hashCode() : 0);
        result = 31 * result + (datecreatedtxt != null ? datecreatedtxt.hashCode() : 0);
        result = 31 * result + (statustype != null ? statustype.hashCode() : 0);
        result = 31 * result + (exactsourcetitle != null ? exactsourcetitle.hashCode() : 0);
        result = 31 * result + (sectionid != null ? sectionid.hashCode() : 0);
        result = 31 * result + (sourcetype != null ? sourcetype.hashCode() : 0);
        result = 31 * result + (pagefirst != null ? pagefirst.hashCode() : 0);
        result = 31 * result + (pagelast != null ? pagelast.hashCode() : 0);
        result = 31 * result + (chapternumber != null ? chapternumber.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (authorg != null ? authorg.hashCode() : 0);
        result = 31 * result + (issn != null ? issn.hashCode() : 0);
        result = 31 * result + (volume != null ? volume.hashCode() : 0);
        result = 31 * result + (issue != null ? issue.hashCode() : 0);
        result = 31 * result + (pageinfo != null ? pageinfo.hashCode() : 0);
        result = 31 * result + (coverdatestart != null ? coverdatestart.hashCode() : 0);
        result = 31 * result + (volumeissue != null ? volumeissue.hashCode() : 0);
        result = 31 * result + (ngcsynthesisurl != null ? ngcsynthesisurl.hashCode() : 0);
        result = 31 * result + (condition != null ? condition.hashCode() : 0);
        result = 31 * result + (intervention != null ? intervention.hashCode() : 0);
        result = 31 * result + (ref != null ? ref.hashCode() : 0);
        result = 31 * result + (refimage != null ? refimage.hashCode() : 0);
        result = 31 * result + (dateRevisedTxt != null ? dateRevisedTxt.hashCode() : 0);
        return result;
    }

    /**
     * Get the value of the contenttype.
     *
     * @return The contenttype
     */
    @Override
    public String getContentType() {
        return contenttype;
    }

    /**
     * Get the value of the sectionTitle.
     *
     * @return The sectionTitle
     */
    public String getSectionTitle() {
        // A title comes back only when subtype is exactly section and the list has at least one
        // entry; with subtype section and titles [A, B] the result is A, while subtype chapter, a
        // null list or an empty list gives null.
        if (SUBTYPE_SECTION.equals(subtype) && CollectionUtils.isNotEmpty(sectionTitle)) {
            return sectionTitle.get(0);
        } else {
            return null;
        }
    }

    /**
     * Get the value of the summary.
     *
     * @return The summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Get the value of the condition.
     *
     * @return The condition
     */
    public List<String> getCondition() {
        return condition;
    }

    /**
     * Get the value of the authors.
     *
     * @return The authors
     */
    public List<String> getAuthorlist() {
        return authorlist;
    }

    /**
     * Get the value of the intervention.
     *
     * @return The intervention
     */
    public List<String> getIntervention() {
        return intervention;
    }

    /**
     * Get the value of the pubdate.
     *
     * @return The pubdate
     */
    public String getPubdate() {
        return pubdate;
    }

    /**
     * Get the value of the datecreatedtxt.
     *
     * @return The datecreatedtxt
     */
    public String getDatecreatedtxt() {
        return datecreatedtxt;
    }

    /**
     * Get the value of the dateRevisedTxt.
     *
     * @return The dateRevisedTxt
     */
    public String getDateRevisedTxt() {
        return dateRevisedTxt;
    }

    /**
     * Get the value of the copyrightyear.
     *
     * @return The copyrightyear
     */
    public List<String> getCopyrightyear() {
        return copyrightyear;
    }

    /**
     * Get the sections.
     *
     * @return The sections
     */
    public List<String> getSections() {
        return sections;
    }

    /**
     * Get the value of the sectionid.
     *
     * @return The sectionid
     */
    public List<String> getSectionid() {
        return sectionid;
    }

    /**
     * Get the value of the authorg.
     *
     * @return The authorg
     */
    public List<String> getAuthorg() {
        return authorg;
    }

    /**
     * Get the value of the refs.
     *
     * @return The refs
     */
    public List<String> getRef() {
        return ref;
    }

    /**
     * Get the value of the reference images.
     *
     * @return The reference images
     */
    public List<String> getRefimage() {
        return refimage;
    }

    // External guidelines return the stored ngcsynthesisurl; every other content type takes the
    // superclass URL and, when sectionid has entries, adds a scrollTo query naming the first of
    // them.
    @Override
    public String getContentUrl(String ckSite, String countryCode) {
        if (getContentType().equals("EXTERNAL_GUIDELINE")) {
            return ngcsynthesisurl;
        } else {
            // The superclass builds the base URL from the site and country code passed through
            // unchanged.
            String url = super.getContentUrl(ckSite, countryCode);
            if (CollectionUtils.isNotEmpty(sectionid)) {
                // With base URL u and sectionid [s1, s2] the result is u followed by ?scrollTo=s1;
                // any later ids are ignored.
                url += "?scrollTo=" + sectionid.get(0);
            }
            return url;
        }
    }

    /**
     * get chapterTitle.
     *
     * @return The chapterTitle
     */
    public String getChapterTitle() {
        return chapterTitle;
    }

    /**
     * Get the issue.
     *
     * @return The issue
     */
    public String getIssue() {
        return issue;
    }

    /**
     * Get the value of the volume.
     *
     * @return The volume
     */
    public String getVolume() {
        return volume;
    }

    /**
     * Get the value of the pagefirst.
     *
     * @return The pagefirst
     */
    public String getPagefirst() {
        return pagefirst;
    }

    /**
     * Get the value of the pagelast.
     *
     * @return The pagelast
     */
    public String getPagelast() {
        return pagelast;
    }

}
