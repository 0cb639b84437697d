/*
 * Declares Retrofit endpoints for a user's saved contents and citations, each returning an RxJava
 * 1 Observable that runs the HTTP call when subscribed. Listing and citation fetching are paged by
 * start and rows, while saving and deleting send JSON bodies.
 */
package com.valronor.cs.ck.data.personalization;

import com.valronor.cs.ck.data.personalization.request.CitationRequestBody;
import com.valronor.cs.ck.data.personalization.request.DeleteSavedContentsRequest;
import com.valronor.cs.ck.data.personalization.responses.CitationMain;
import com.valronor.cs.ck.data.personalization.responses.CreateSavedContentRequest;
import com.valronor.cs.ck.data.personalization.responses.CreateSavedContentResponse;
import com.valronor.cs.ck.data.personalization.responses.RetrieveSavedContentResponse;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SavedContentApi {

    @Headers("Content-Type: application/json")
    @GET("service/savedContents")
    Observable<RetrieveSavedContentResponse> getSavedContent(@Query("start") int start, @Query("rows") int rows, @Query("sort") String sort);

    /**
     * Filter criteria travel in the body and paging in the query, so the same body can be sent
     * again for each page.
     */
    @POST("service/citations")
    Observable<CitationMain> getCitations(@Body CitationRequestBody customCitationDateRequestBody, @Query("start") int start, @Query("rows") int rows);

    @Headers("Content-Type: application/json")
    @POST("service/savedContents")
    Observable<CreateSavedContentResponse> postSavedContent(@Body CreateSavedContentRequest createSavedContentRequest);

    @Headers("Content-Type: application/json")
    @HTTP(method = "DELETE", path = "service/savedContents", hasBody = true)
    Observable <Void> deleteSavedContent(@Body DeleteSavedContentsRequest deleteSavedContentsRequest);


}
