/*
 * Fetches a dictionary definition for the query text through one Retrofit GET, returned as an
 * Observable.
 */
package com.valronor.cs.ck.data.search;

import com.valronor.cs.ck.data.search.responses.DictionaryResponse;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DictionaryApi {
    @GET("service/dictionary")
    Observable<DictionaryResponse> dictionaryDefinition(@Query("query") String query);
}
