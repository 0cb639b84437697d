/*
 * Immutable, serializable error value holding a numeric code and a string resource id for the
 * message shown to the user. Instances are assembled through the nested Builder, which ErrorMapper
 * fills from a caught throwable.
 */
package com.valronor.cs.ck.error;

import androidx.annotation.StringRes;

import com.valronor.cs.ck.R;

import java.io.Serializable;

public class ErrorInfo implements Serializable {

    private final int code;

    @StringRes        private final int messageRes;

    public ErrorInfo(int code, @StringRes int messageRes, String message, Throwable throwable) {
        this.code = code;
        this.messageRes = messageRes;
    }

    public int getCode() {
        return code;
    }

    @StringRes
    public int getMessageRes() {
        return messageRes;
    }

    /**
     * Fluent builder where each setter returns this, so calls chain. An untouched builder produces
     * an ErrorInfo with code 0 and the server_error message resource.
     */
    public static class Builder {
        int code;

        String message;

        @StringRes
        int messageRes = R.string.server_error;

        Throwable throwable;

        public ErrorInfo build() {
            return new ErrorInfo(code, messageRes, message, throwable);
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageRes(@StringRes int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        public Builder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

    }

}
