/*
 * Holds the paging and filter values that every browse query shares, fixed once built. Its generic
 * Builder returns the subclass type from each setter, so chained calls can still reach subclass
 * setters. Builder defaults are start 0, 20 rows, entitled content only, and AU content off.
 */
package com.valronor.cs.ck.data.browse.requests;

/**
 * Abstract class defining the parameters available on all browse queries.
 */

public abstract class AbstractBrowseQuery {

    public final int start;
    public final int rows;
    public final boolean onlyEntitled;
    public final boolean auContentOnly;

    protected AbstractBrowseQuery(int start, int rows, boolean onlyEntitled,
                                  boolean auContentOnly) {
        this.start = start;
        this.rows = rows;
        this.onlyEntitled = onlyEntitled;
        this.auContentOnly = auContentOnly;
    }

    /**
     * T must be the concrete builder itself, because each setter casts this to T unchecked and a
     * mismatched T would fail at the call site.
     */
    public static abstract class Builder<T extends Builder> {

        int start = 0;
        int rows = 20;
        boolean onlyEntitled = true;
        boolean auContentOnly = false;

        public T auContentOnly(boolean auContentOnly) {
            this.auContentOnly = auContentOnly;
            return (T)this;
        }

        public T onlyEntitled(boolean onlyEntitled) {
            this.onlyEntitled = onlyEntitled;
            return (T)this;
        }

        public T rows(int rows) {
            this.rows = rows;
            return (T)this;
        }

        public T start(int start) {
            this.start = start;
            return (T)this;
        }
    }
}
