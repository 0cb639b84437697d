/*
 * Holds a read-only text excerpt from a search result: its title, source title, eid, scroll id, a
 * string index and an optional clinical overview model. New instances come only from the nested
 * Builder. Its setters each return the builder, so calls can be chained, and build then copies the
 * collected values into the private constructor.
 */
package com.valronor.cs.ck.data.search.entities;

import com.valronor.cs.ck.data.content.entities.clinicaloverview.ClinicalOverviewModel;

public class Snippet {
    private String mEid;
    private String mScrollId;
    private String mSnippet;
    private String mTitle;
    private String mSourceTitle;
    private int mStringIndex;
    private boolean mIsClinicalOverview;
    private ClinicalOverviewModel mClinicalOverviewModel;

    public ClinicalOverviewModel getClinicalOverviewModel() {
        return mClinicalOverviewModel;
    }

    public String getEid() {
        return mEid;
    }

    public String getScrollId() {
        return mScrollId;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getSourceTitle() {
        return mSourceTitle;
    }

    public int getStringIndex() {
        return mStringIndex;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isClinicalOverview() {
        return mIsClinicalOverview;
    }

    /**
     * Any value that is never set stays null, except stringIndex, which keeps its default of -1,
     * and the clinical overview flag, which stays false.
     */
    public static class Builder {
        private int stringIndex = -1;
        private boolean isClinicalOverview;
        private ClinicalOverviewModel clinicalOverviewModel;
        private String title;
        private String scrollId;
        private String snippet;
        private String eid;
        private String sourceTitle;

        /**
         * Each call creates a new Snippet from the builder's current values, so one builder can
         * produce several snippets.
         */
        public Snippet build() {
            return new Snippet(title,snippet,eid,scrollId,stringIndex,isClinicalOverview,clinicalOverviewModel,sourceTitle);
        }

        public Builder setEid(String eid) {
            this.eid = eid;
            return this;
        }

        /**
         * Sets the clinical overview flag to true whatever model is passed, null included; nothing
         * in the builder sets it back to false.
         */
        public Builder setIsClinicalOverview(ClinicalOverviewModel clinicalOverviewModel) {
            this.isClinicalOverview = true;
            this.clinicalOverviewModel = clinicalOverviewModel;
            return this;
        }

        public Builder setScrollId(String scrollId) {
            this.scrollId = scrollId;
            return this;
        }

        public Builder setSnippet(String snippet) {
            this.snippet = snippet;
            return this;
        }

        /**
         * Despite the parameter name, this fills sourceTitle, not title.
         */
        public Builder setSourceTitle(String title) {
            this.sourceTitle = title;
            return this;
        }

        public Builder setStringIndex(int stringIndex) {
            this.stringIndex = stringIndex;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Private, so only Builder.build can create instances; the parameters run in a different order
     * from the fields, with title first and sourceTitle last.
     */
    private Snippet(String title, String snippet, String eid, String scrollId,
                    int stringIndex, boolean isClinicalOverview, ClinicalOverviewModel clinicalOverviewModel,String sourceTitle) {
        mTitle = title;
        mSnippet = snippet;
        mEid = eid;
        mScrollId = scrollId;
        mStringIndex = stringIndex;
        mIsClinicalOverview = isClinicalOverview;
        mClinicalOverviewModel = clinicalOverviewModel;
        mSourceTitle = sourceTitle;
    }
}
