/*
 * Gson-mapped record of a featured book or journal source taken from a search response. The
 * getters return the parsed values unchanged, except the title, which is never null. getContentUrl
 * builds a link path whose form depends on the source type.
 */
package com.valronor.cs.ck.data.search.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class Bestbet {

    @SerializedName("coverimage")
    @Expose
    private String coverimage;
    @SerializedName("pubdate")
    @Expose
    private String pubdate;
    @SerializedName("srctype")
    @Expose
    private String srctype;
    @SerializedName("srctitle")
    @Expose
    private String srctitle;
    @SerializedName("editor")
    @Expose
    private String editor;
    /**
     * Has no getter; it is read only when building the journal URL.
     */
    @SerializedName("issnunformatted")
    @Expose
    private String issnunformatted;
    @SerializedName("hubeid")
    @Expose
    private String hubeid;

    public String getCoverimage() {
        return coverimage;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getSrctype() {
        return srctype;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so callers always get a string.
     */
    public String getSrctitle() {
        return TextUtils.isEmpty(srctitle) ? "" : srctitle;
    }

    public String getEditor() {
        return editor;
    }

    public String getHubeid() {
        return hubeid;
    }

    /**
     * Only the exact, case-sensitive srctype "Book" takes the book branch; any other value, null
     * included, is treated as a journal. Example: baseUrl "B", prefix "p/", hubeid "h1" gives
     * "Bp/book/h1", while a journal with issnunformatted "1234" gives "Bp/journal/1234/latest".
     */
    public String getContentUrl(String baseUrl, String pathPrefix) {
        if ("Book".equals(srctype)) {
            return baseUrl + pathPrefix + "book/" + hubeid;
        }
        return baseUrl + pathPrefix + "journal/" + issnunformatted + "/latest";
    }
}
