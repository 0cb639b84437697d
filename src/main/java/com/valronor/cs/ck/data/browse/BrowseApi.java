/*
 * Retrofit interface for the browse service. Each content-category method POSTs the same
 * BrowseQuery type as a JSON body to its own v2 endpoint. Each returns an RxJava Observable of
 * BrowseResponse, typed to that category's result class. getEmcArticles is the exception: it is a
 * GET that passes paging and filter values as query parameters and reuses MainBrowseResult as its
 * result type.
 */
package com.valronor.cs.ck.data.browse;

import com.valronor.cs.ck.data.browse.entities.ClinicalOverviewBrowseResult;
import com.valronor.cs.ck.data.browse.entities.DrugBrowseResult;
import com.valronor.cs.ck.data.browse.entities.MainBrowseResult;
import com.valronor.cs.ck.data.browse.entities.MultimediaBrowseResult;
import com.valronor.cs.ck.data.browse.entities.NursingBrowseResult;
import com.valronor.cs.ck.data.browse.entities.PatientEducationBrowseResult;
import com.valronor.cs.ck.data.browse.entities.PracticeGuidelineBrowseResult;
import com.valronor.cs.ck.data.browse.entities.ProceduresConsultBrowseResult;
import com.valronor.cs.ck.data.browse.requests.BrowseQuery;
import com.valronor.cs.ck.data.browse.responses.BrowseResponse;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BrowseApi {
    /**
     * Only this method and getGuidelines send the X-CkApp-Request-Locale header, so the other
     * endpoints receive no locale from these calls.
     */
    @Headers("Content-Type: application/json")
    @POST("service/browse/v2/main")
    Observable<BrowseResponse<MainBrowseResult>> getMainContent(@Header("X-CkApp-Request-Locale") String locale,
                                                          @Body BrowseQuery query);

    /**
     * Paths here have no leading slash, so Retrofit resolves them against the base URL's path
     * instead of the host root.
     */
    @Headers("Content-Type: application/json")
    @POST("service/browse/v2/clinicaloverview")
    Observable<BrowseResponse<ClinicalOverviewBrowseResult>> getClinicalOverviews(@Body BrowseQuery query);

    @Headers("Content-Type: application/json")
    @POST("service/browse/v2/drugs")
    Observable<BrowseResponse<DrugBrowseResult>> getDrugMonographs(@Body BrowseQuery query);

    @Headers("Content-Type: application/json")
    @POST("service/browse/v2/multimedia")
    Observable<BrowseResponse<MultimediaBrowseResult>> getMultimedia(@Body BrowseQuery query);

    @Headers("Content-Type: application/json")
    @POST("service/browse/v2/patientEducation")
    Observable<BrowseResponse<PatientEducationBrowseResult>> getPatientEducation(@Body BrowseQuery query);

    /**
     * This is the only method that also declares a JSON Accept header; the other POST methods
     * declare just Content-Type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("service/browse/v2/nursing")
    Observable<BrowseResponse<NursingBrowseResult>> getNursing(@Body BrowseQuery query);

    @Headers("Content-Type: application/json")
    @POST("service/browse/v2/proceduresConsult")
    Observable<BrowseResponse<ProceduresConsultBrowseResult>> getProceduresConsult(@Body BrowseQuery query);

    @Headers("Content-Type: application/json")
    @POST("service/browse/v2/practiceGuidelines")
    Observable<BrowseResponse<PracticeGuidelineBrowseResult>> getGuidelines(@Header("X-CkApp-Request-Locale") String locale,
                                                                      @Body BrowseQuery query);

    /**
     * Sends no body; start, rows, query and onlyEntitled travel as URL query parameters, with the
     * int and boolean written in string form, such as onlyEntitled=true.
     */
    @GET("service/browse/v2/emcArticles")
    Observable<BrowseResponse<MainBrowseResult>> getEmcArticles(@Query("start") int start,
                                                          @Query("rows") int rows,
                                                          @Query("query") String query,
                                                          @Query("onlyEntitled") boolean entitled);
}
