package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Generalist {

    @Expose
    @SerializedName("chapternum")
    private String chapternum;

    @Expose
    @SerializedName("chaptertitle")
    private String chaptertitle;

    @Expose
    @SerializedName("eid")
    private String eid;

    @Expose
    @SerializedName("exactsrctitle")
    private String exactsrctitle;

    @Expose
    @SerializedName("hubeid")
    private String hubeid;

    @Expose
    @SerializedName("itemtitle")
    private String itemtitle;

    @Expose
    @SerializedName("sectionid")
    private String sectionid;

    /**
     * Can only be filled by parsing, since it has no setter; it is read through
     * getScrollSectionId, whose camel-case name differs from the other getters.
     */
    @Expose
    @SerializedName("scrollsectionid")
    private String scrollsectionid;

    @Expose
    @SerializedName("srccopyright")
    private String srccopyright;

    @Expose
    @SerializedName("srceditor")
    private String srceditor;

    @Expose
    @SerializedName("srctype")
    private String srctype;

    /**
     * Stays null when the JSON has no "toc" key, so callers must check before iterating.
     */
    @Expose
    @SerializedName("toc")
    private List<Toc> toc = null;

    public String getChapternum() {
        return chapternum;
    }

    public String getChaptertitle() {
        return chaptertitle;
    }

    public String getEid() {
        return eid;
    }

    public String getExactsrctitle() {
        return exactsrctitle;
    }

    public String getHubeid() {
        return hubeid;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public String getScrollSectionId() {
        return scrollsectionid;
    }

    public String getSectionid() {
        return sectionid;
    }

    public String getSrccopyright() {
        return srccopyright;
    }

    public String getSrceditor() {
        return srceditor;
    }

    public String getSrctype() {
        return srctype;
    }

    public List<Toc> getToc() {
        return toc;
    }

    public void setChapternum(String chapternum) {
        this.chapternum = chapternum;
    }

    public void setChaptertitle(String chaptertitle) {
        this.chaptertitle = chaptertitle;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setExactsrctitle(String exactsrctitle) {
        this.exactsrctitle = exactsrctitle;
    }

    public void setHubeid(String hubeid) {
        this.hubeid = hubeid;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public void setSrccopyright(String srccopyright) {
        this.srccopyright = srccopyright;
    }

    public void setSrceditor(String srceditor) {
        this.srceditor = srceditor;
    }

    public void setSrctype(String srctype) {
        this.srctype = srctype;
    }

    /**
     * Stores the given list reference, so later changes the caller makes to that list show through
     * getToc.
     */
    public void setToc(List<Toc> toc) {
        this.toc = toc;
    }
}
