/*
 * Reads paged search history and posts new searches, both on one shared personalization path.
 */
package com.valronor.cs.ck.data.search;

import com.valronor.cs.ck.data.search.entities.Search;
import com.valronor.cs.ck.data.search.responses.SearchHistoryResponse;

import rx.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SearchHistoryApi {
    String PERSONALIZATION_URL = "service/personalization/v2/searchHistory";

    @GET(PERSONALIZATION_URL)
    Observable<SearchHistoryResponse> getSearchHistory(@Query("limit") int limit, @Query("page") int pageNo);


    /**
     * Returns Response<Void> so callers see the status code without a body being parsed.
     */
    @POST(PERSONALIZATION_URL)
    Observable<Response<Void>> postSearchHistory(@Body Search search);

}
