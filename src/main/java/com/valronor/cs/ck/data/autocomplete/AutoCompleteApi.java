/*
 * Retrofit interface with one GET call that sends locale, max and query as URL query parameters
 * and delivers the suggestion results through an RxJava Observable.
 */
package com.valronor.cs.ck.data.autocomplete;

import com.valronor.cs.ck.data.autocomplete.responses.AutoCompleteResults;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AutoCompleteApi {
    @GET("/service/autosuggest")
    Observable<AutoCompleteResults> getAutoCompleteItems(@Query("languageTag") String locale, @Query("max") String max, @Query("query") String query);
}
