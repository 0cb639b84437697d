/*
 * Immutable value holding product, provider id and attributes, put together through the nested
 * Builder. Each builder setter stores one value and returns the same builder so calls chain, and
 * build() copies the builder's current values into the new object's final fields.
 */
package com.valronor.cs.ck.data.auth.requests;

import java.io.Serializable;

public class ShibbolethBody implements Serializable {

    public final String product;
    public final String providerId;
    public final String attributes;

    /**
     * Protected, so instances come from Builder.build() or a subclass; any value never set on the
     * builder arrives here as null.
     */
    protected ShibbolethBody(Builder builder) {
        this.providerId = builder.providerId;
        this.attributes = builder.attributes;
        this.product = builder.product;
    }

    public static class Builder {

        private String product;
        private String providerId;
        private String attributes;

        public Builder() {}

        public Builder attributes(String attributes) {
            this.attributes = attributes;
            return this;
        }

        public ShibbolethBody build() {
            return new ShibbolethBody(this);
        }

        public Builder product(String product) {
            this.product = product;
            return this;
        }

        public Builder providerId(String providerId) {
            this.providerId = providerId;
            return this;
        }
    }
}
