/*
 * Header strings in Retrofit's "Name: value" form for @Headers; PRODUCT holds only a header name.
 */
package com.valronor.cs.ck.data;

public interface HeaderConstants {
    String ACCEPT_JSON = "Accept: application/json";
    String CONTENT_TYPE_JSON = "Content-Type: application/json";
    String CONTENT_TYPE_TEXT_PLAIN = "Content-Type: text/plain;charset=UTF-8";
    String CONTENT_TYPE_FORM_URLENCODED = "Content-Type: application/x-www-form-urlencoded";
    String PRODUCT = "CkApp-Request-Product";
}
