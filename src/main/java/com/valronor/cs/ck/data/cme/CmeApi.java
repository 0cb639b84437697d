package com.valronor.cs.ck.data.cme;

import com.valronor.cs.ck.data.cme.requests.CmeQuery;
import com.valronor.cs.ck.data.cme.responses.CmePostResponse;
import com.valronor.cs.ck.data.cme.responses.CmeSummaryResponse;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Provides methods for interacting with CME-related services.
 */

public interface CmeApi {

    /**
     * Returns summarized CME data for a specific organization and user.
     */
    @GET("service/cme/summarized_monthly_data")
    Observable<CmeSummaryResponse> potentialCmeCredit(@Query("org_id") String orgId,
                                               @Query("user_id") String userId);

    /**
     * Submits a single CME credit for a certain user and content item.
     */
    @Headers("Content-Type: application/json")
    @POST("service/cme/credit_events")
    Observable<CmePostResponse> postCmeCredit(@Body CmeQuery body);
}
