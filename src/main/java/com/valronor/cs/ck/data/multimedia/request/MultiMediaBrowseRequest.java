/*
 * Stores four strings passed to the constructor in package-private fields; there are no getters or
 * setters, so only code in this package or reflection can read them.
 */
package com.valronor.cs.ck.data.multimedia.request;

public class MultiMediaBrowseRequest {
    String start;
    String rows;
    String onlyEntitled;
    String firstChar;

    public MultiMediaBrowseRequest(String start, String rows, String onlyEntitled, String firstChar) {
        this.start = start;
        this.rows = rows;
        this.onlyEntitled = onlyEntitled;
        this.firstChar = firstChar;
    }
}
