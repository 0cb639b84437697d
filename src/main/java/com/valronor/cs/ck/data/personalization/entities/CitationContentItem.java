package com.valronor.cs.ck.data.personalization.entities;

import com.valronor.cs.ck.data.AbstractContentItem;
import com.valronor.cs.ck.data.domain.CustomStringList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CitationContentItem extends AbstractContentItem {

    /**
     * The two author fields come from different keys: authfull gives a list and authors_t a single
     * string, and neither is derived from the other.
     */
    @Expose
    @SerializedName("authfull")
    private List<String> authorList;
    @Expose
    @SerializedName("authors_t")
    private String authors;
    /**
     * Protected rather than private, and read through getContentType by getContentUrl to choose
     * the URL branch.
     */
    @Expose
    @SerializedName("contenttype")
    protected String contentType;
    @Expose
    private String copyrightyr;
    @Expose
    @SerializedName("exactitemtitle")
    private String exactitemtitle;
    @Expose
    @SerializedName("pgfirst")
    private String firstPage;
    @Expose
    private String hubeid;
    @Expose
    private String issue;
    @Expose
    @SerializedName("pglast")
    private String lastPage;
    @Expose
    @SerializedName("ngcsynthesisurl")
    private String ngcSynthesisUrl;
    @Expose
    @SerializedName("pdfeid")
    private String pdfeid;
    /**
     * A plain double rather than a date type, so it stays 0.0 when the key is absent.
     */
    @Expose
    private double pubdate;
    /**
     * Stored as CustomStringList but returned by getRefimage as List<String>, so that type must
     * remain a List<String> subtype.
     */
    @Expose
    private CustomStringList refimage;
    @Expose
    @SerializedName("srctype")
    private String srcType;
    @Expose
    private String srctitle;
    @Expose
    @SerializedName("subjmain")
    private CustomStringList subjmain;
    @Expose
    @SerializedName("summary_s")
    private String summary;
    @Expose
    private String volume;

    public List<String> getAuthorList() {
        return authorList;
    }

    public String getAuthors() {
        return authors;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    /**
     * Example: with contentType "EXTERNAL_GUIDELINE" the stored ngcsynthesisurl is returned and
     * both arguments are ignored, while any other type builds the URL in the base class. The
     * comparison is case-sensitive and calls equals on the content type itself, so that value has
     * to be set.
     */
    @Override
    public String getContentUrl(String intentType, String eidParameter) {
        if (getContentType().equals("EXTERNAL_GUIDELINE")) {
            return ngcSynthesisUrl;
        } else {
            return super.getContentUrl(intentType, eidParameter);
        }
    }

    @Override
    public String getCopyright() {
        return copyright;
    }

    public String getCopyrightyr() {
        return copyrightyr;
    }

    public String getExactitemtitle() {
        return exactitemtitle;
    }

    /**
     * Exposes the hubeid key as the hub id through the base-class contract.
     */
    @Override
    public String getHubEid() {
        return hubeid;
    }

    public String getIssue() {
        return issue;
    }

    public String getNgcsynthesisurl() {
        return ngcSynthesisUrl;
    }

    public String getPdfeid() {
        return pdfeid;
    }

    public String getPgfirst() {
        return firstPage;
    }

    public String getPglast() {
        return lastPage;
    }

    public double getPubdate() {
        return pubdate;
    }

    public List<String> getRefimage() {
        return refimage;
    }

    public String getSrctitle() {
        return srctitle;
    }

    public String getSrctype() {
        return srcType;
    }

    public List<String> getSubjmain() {
        return subjmain;
    }

    public String getSummary() {
        return summary;
    }

    public String getVolume() {
        return volume;
    }

    public void setAuthorList(List<String> authorList) {
        this.authorList = authorList;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    @Override
    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setCopyrightyr(String copyrightyr) {
        this.copyrightyr = copyrightyr;
    }

    public void setExactitemtitle(String exactitemtitle) {
        this.exactitemtitle = exactitemtitle;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setNgcsynthesisurl(String ngcSynthesisUrl) {
        this.ngcSynthesisUrl = ngcSynthesisUrl;
    }

    public void setPdfeid(String pdfeid) {
        this.pdfeid = pdfeid;
    }

    public void setPgfirst(String firstPage) {
        this.firstPage = firstPage;
    }

    public void setPglast(String lastPage) {
        this.lastPage = lastPage;
    }

    public void setPubdate(double pubdate) {
        this.pubdate = pubdate;
    }

    public void setRefimage(CustomStringList refimage) {
        this.refimage = refimage;
    }

    public void setSrctitle(String srctitle) {
        this.srctitle = srctitle;
    }

    public void setSrctype(String srcType) {
        this.srcType = srcType;
    }

    /**
     * The refimage and subjmain setters take CustomStringList while their getters return
     * List<String>, so callers cannot pass an arbitrary list in.
     */
    public void setSubjmain(CustomStringList subjmain) {
        this.subjmain = subjmain;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

}
