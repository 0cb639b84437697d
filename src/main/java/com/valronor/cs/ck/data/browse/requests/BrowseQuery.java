/*
 * Carries one browse request: the shared paging and filter values plus content type, facet
 * filters, free-text query, leading character and index override. Callers fill a Builder and call
 * build(), which passes every collected value to the protected constructor. Fields left unset stay
 * null. contentType is the only value the builder checks.
 */
package com.valronor.cs.ck.data.browse.requests;

import android.annotation.SuppressLint;

import java.util.List;

/**
 * Object containing the query parameters defined for retrieving a node.
 */
public class BrowseQuery extends AbstractBrowseQuery {

    public final String contentType;

    public final String firstChar;
    public final List<String> facetQuery;
    /**
     * Unlike the other fields, this one is not final, so it can still be reassigned after build().
     */
    public String indexOverride;
    public final String query;

    protected BrowseQuery(int start, int rows, boolean onlyEntitled, boolean auContentOnly,
                          String contentType, List<String> facetQuery, String query, String firstChar,
                          String indexOverride) {
        super(start, rows, onlyEntitled, auContentOnly);
        this.contentType = contentType;
        this.facetQuery = facetQuery;
        this.query = query;
        this.firstChar = firstChar;
        this.indexOverride = indexOverride;
    }

    public static class Builder extends AbstractBrowseQuery.Builder<Builder> {

        String contentType;
        List<String> facetQuery;
        String query;
        String firstChar;
        String indexOverride;

        /**
         * start, rows, onlyEntitled and auContentOnly come from the parent builder, so a build()
         * with no setter calls yields start 0 and 20 rows.
         */
        @SuppressLint("WrongConstant")
        public BrowseQuery build() {
            return new BrowseQuery(start, rows, onlyEntitled, auContentOnly, contentType,
                    facetQuery, query, firstChar, indexOverride);
        }

        /**
         * Accepts only the eleven listed names, compared case-sensitively with equals. A value
         * such as "book", or null, throws IllegalArgumentException and keeps the earlier value.
         * Not calling this setter is the way to send no content type.
         */
        public Builder contentType(String contentType) {
            if (!"BOOK".equals(contentType) && !"JOURNAL".equals(contentType)
                    && !"CLINICAL_TRIAL".equals(contentType)
                    && !"EVIDENCE_BASED_NURSING_MONOGRAPH".equals(contentType)
                    && !"CLINICAL_UPDATES".equals(contentType) && !"CORE_MEASURES".equals(contentType)
                    && !"PRACTICE_GUIDELINES".equals(contentType)
                    && !"LABS".equals(contentType)
                    && !"NURSING_SKILLS".equals(contentType)
                    && !"NURSING_SCALES".equals(contentType)
                    && !"EMC".equals(contentType))
                throw new IllegalArgumentException("Do not set the content type unless it is " +
                        "BOOK, JOURNAL, or NursingTypes");
            this.contentType = contentType;
            return this;
        }

        /**
         * The list reference is stored as given, so the built query holds the same list the caller
         * passed.
         */
        public Builder facetQuery(List<String> facetQuery) {
            this.facetQuery = facetQuery;
            return this;
        }

        public Builder firstChar(String firstChar) {
            this.firstChar = firstChar;
            return this;
        }

        public Builder indexOverride(String indexOverride) {
            this.indexOverride = indexOverride;
            return this;
        }

        public Builder query(String query) {
            this.query = query;
            return this;
        }
    }
}
