package com.valronor.cs.ck.data.search.entities;

/**
 * BaseContentItem holds basic information for chapters and articles
 */

@SuppressWarnings("unused")
public class BaseContentItem {

    public final String firstPage;
    public final String lastPage;
    public final String volume;
    public final String issue;
    public final String copyrightYear;
    /**
     * Stored as a double rather than a string like the other fields; it reads 0.0 when the builder
     * never set it.
     */
    public final double publishDate;

    /**
     * Protected, so instances come from Builder.build() or from subclasses; it can read the
     * builder's private fields because Builder is nested in this class.
     */
    protected BaseContentItem(Builder builder) {
        firstPage = builder.firstPage;
        lastPage = builder.lastPage;
        volume = builder.volume;
        issue = builder.issue;
        copyrightYear = builder.copyrightYear;
        publishDate = builder.publishDate;
    }

    @SuppressWarnings("WeakerAccess")
    public static class Builder {

        private String firstPage;
        private String lastPage;
        private String volume;
        private String issue;
        private String copyrightYear;
        private double publishDate;

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several items that differ by later setter calls.
         */
        public BaseContentItem build() {
            return new BaseContentItem(this);
        }

        public Builder copyrightYear(String copyrightYear) {
            this.copyrightYear = copyrightYear;
            return this;
        }

        public Builder firstPage(String firstPage) {
            this.firstPage = firstPage;
            return this;
        }

        public Builder issue(String issue) {
            this.issue = issue;
            return this;
        }

        public Builder lastPage(String lastPage) {
            this.lastPage = lastPage;
            return this;
        }

        public Builder publishDate(double publishDate) {
            this.publishDate = publishDate;
            return this;
        }

        public Builder volume(String volume) {
            this.volume = volume;
            return this;
        }
    }
}
