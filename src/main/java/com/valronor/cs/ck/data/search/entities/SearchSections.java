/*
 * Lists seven lowercase search section names, from results to disambiguations.
 */
package com.valronor.cs.ck.data.search.entities;

public enum SearchSections {
    results,
    facets,
    resultsanalysis,
    bestbets,
    topicpages,
    didyoumean,
    disambiguations;
}
