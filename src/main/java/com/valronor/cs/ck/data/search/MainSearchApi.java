/*
 * Declares the main search call, a GET whose paging, field selection, facets, sorting and nesting
 * options all travel as query parameters, with the locale sent as a custom header.
 */
package com.valronor.cs.ck.data.search;

import com.valronor.cs.ck.data.search.responses.SearchQueryResults;

import java.util.List;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface MainSearchApi {

    /**
     * Callers must pass all fourteen arguments in this order. The header value comes from the
     * acceptLanguage parameter, and Retrofit repeats facetquery once for each list element.
     */
    @Headers("Accept: application/json")
    @GET("ui/service/search")
    Observable<SearchQueryResults> searchQuery(@Header("X-CkApp-Request-Locale") String acceptLanguage, @Query("fields") String fields, @Query("onlyEntitled") boolean onlyEntitled, @Query("query") String query, @Query("rows") int rows, @Query("sections") String sections, @Query("start") int start, @Query("facetquery") List<String> wellsQueries, @Query("indexOverride") String indexOverride, @Query("sortby") String sortby, @Query("nestStudyTypes") boolean nestStudyTypes, @Query("asArray") boolean asArray, @Query("fullTextOnly") boolean fulltextOnly, @Query("nestMedlineData") boolean nestMedlineData);

}
