package com.valronor.cs.ck.data;

/**
 * A collection of constants relating to data/API calls.
 */
public final class DataConstants {


    //////////////////////
    // SEARCH CONSTANTS //
    //////////////////////


    /**
     * Number of search results per page.
     */
    public static final int SEARCH_RESULTS_PER_PAGE = 10;
}
