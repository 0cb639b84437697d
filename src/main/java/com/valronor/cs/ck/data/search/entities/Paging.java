/*
 * Read-only Gson-mapped paging data from a search response; each value is taken as the server sent
 * it, and none is computed or cross-checked here. A missing key leaves an int at 0 and a boolean
 * false, so an absent block reads as having no next or previous page.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class Paging {

    @Expose
    @SerializedName("currentPage")
    private int currentPage;

    @Expose
    @SerializedName("currentPageResultCount")
    private int currentPageResultCount;

    @Expose
    @SerializedName("hasNextPage")
    private boolean hasNextPage;

    @Expose
    @SerializedName("hasPreviousPage")
    private boolean hasPreviousPage;

    /**
     * Taken as sent; check getHasNextPage before using it, since a missing key leaves it 0.
     */
    @Expose
    @SerializedName("nextPage")
    private int nextPage;

    @Expose
    @SerializedName("rows")
    private int rows;

    @Expose
    @SerializedName("totalPageCount")
    private int totalPageCount;

    @Expose
    @SerializedName("totalResultCount")
    private int totalResultCount;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCurrentPageResultCount() {
        return currentPageResultCount;
    }

    public boolean getHasNextPage() {
        return hasNextPage;
    }

    public boolean getHasPreviousPage() {
        return hasPreviousPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getRows() {
        return rows;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public int getTotalResultCount() {
        return totalResultCount;
    }

}
