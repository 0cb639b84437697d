/*
 * Request body for posting one CME credit. A Builder collects ten string values through setters
 * named after the fields, and build() hands them in declared order to the protected constructor.
 * The result is an object whose public final fields cannot change. Nothing is validated or
 * defaulted, so any value not set is null.
 */
package com.valronor.cs.ck.data.cme.requests;

/**
 * Class defining parameters required to post a CME credit to the server.
 */

public class CmeQuery {

    /**
     * The field names are snake_case, so a converter that names JSON keys after fields writes keys
     * such as user_id and org_id without extra annotations.
     */
    public final String user_id;
    public final String org_id;
    public final String institution_id;
    public final String query;
    public final String content_id;
    public final String content_type;
    public final String content_title;
    public final String event_date;
    public final String content_status;
    public final String credit_id;

    /**
     * All ten parameters are Strings, so two swapped arguments still compile. build() passes them
     * in the same order as they are declared here.
     */
    protected CmeQuery(String user_id, String org_id, String institution_id, String query,
                       String content_id, String content_type, String content_title,
                       String event_date, String content_status, String credit_id) {
        this.user_id = user_id;
        this.org_id = org_id;
        this.institution_id = institution_id;
        this.query = query;
        this.content_id = content_id;
        this.content_type = content_type;
        this.content_title = content_title;
        this.event_date = event_date;
        this.content_status = content_status;
        this.credit_id = credit_id;
    }

    public static class Builder {

        String user_id;
        String org_id;
        String institution_id;
        String query;
        String content_id;
        String content_type;
        String content_title;
        String event_date;
        String content_status;
        String credit_id;

        /**
         * Each call creates a new query from the current builder values. The builder stays usable,
         * so calling build() twice gives two queries with equal values.
         */
        public CmeQuery build() {
            return new CmeQuery(user_id, org_id, institution_id, query, content_id, content_type,
                    content_title, event_date, content_status, credit_id);
        }

        public Builder content_id(String content_id) {
            this.content_id = content_id;
            return this;
        }

        public Builder content_status(String content_status) {
            this.content_status = content_status;
            return this;
        }

        public Builder content_title(String content_title) {
            this.content_title = content_title;
            return this;
        }

        public Builder content_type(String content_type) {
            this.content_type = content_type;
            return this;
        }

        public Builder credit_id(String credit_id) {
            this.credit_id = credit_id;
            return this;
        }

        public Builder event_date(String event_date) {
            this.event_date = event_date;
            return this;
        }

        public Builder institution_id(String institution_id) {
            this.institution_id = institution_id;
            return this;
        }

        public Builder org_id(String org_id) {
            this.org_id = org_id;
            return this;
        }

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }
    }
}
