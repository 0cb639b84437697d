/*
 * Retrofit interface for fetching content. Each method maps to an HTTP GET and returns an RxJava
 * Observable that emits the converted body once subscribed. @Path values fill URL placeholders and
 * @Query values become query-string pairs. getTopic and getAuTopic call the same URL and differ
 * only in the type the body is converted into.
 */
package com.valronor.cs.ck.data.content;

import com.valronor.cs.ck.data.content.entities.clinicaloverview.ClinicalOverviewModel;
import com.valronor.cs.ck.data.content.entities.custom.CustomAuDrugMonograph;
import com.valronor.cs.ck.data.content.entities.custom.CustomDrugMonograph;
import com.valronor.cs.ck.data.search.responses.ContentResponse;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContentApi {

    /**
     * Context type for topic pages
     */
    String CONTEXT_TOPIC_PAGES = "topicpages";

    @GET("service/content/ck/{eid}")
    Observable<CustomAuDrugMonograph> getAuTopic(@Path("eid") String eid,
                                          @Query("topicPage") boolean topicPage);

    @GET("ui/service/clinical_overviews/{format}/{eid}")
    Observable<ClinicalOverviewModel> getClinicalOverview(@Path("format") String format,
                                                   @Path("eid") String eid,
                                                   @Query("separateSynopsis") boolean separateSynopsis,
                                                   @Query("separateUrgentAction") boolean
                                                           separateUrgentAction,
                                                   @Query("references") boolean references,
                                                   @Query("images") boolean images);

    /**
     * Shares the path of getClinicalOverview but sends a different query set: a section id, a
     * product name and cross-link and topic-page flags, in place of the synopsis, urgent-action,
     * reference and image flags.
     */
    @GET("ui/service/clinical_overviews/{format}/{eid}")
    Observable<ClinicalOverviewModel> getClinicalOverviewTopicPreview(@Path("format") String format,
                                                               @Path("eid") String eid,
                                                               @Query("sectionId") String sectionId,
                                                               @Query("crossLinkHtml") boolean crossLinkHtml,
                                                               @Query("product") String product,
                                                               @Query("topicPage") boolean topicPage);

    /**
     * The product goes out as the CkApp-Request-Product header; every other argument is a query
     * parameter. Retrofit writes booleans as true or false and leaves out query values passed as
     * null, such as a null sectionId.
     */
    @GET("ui/service/content/html")
    Observable<ContentResponse> getContent(@Header("CkApp-Request-Product") String product,
                                    @Query("context") String context,
                                    @Query("eid") String eid,
                                    @Query("html") boolean html,
                                    @Query("initialrequest") boolean initialRequest,
                                    @Query("meta") boolean meta,
                                    @Query("sectionid") String sectionId);

    @GET("service/content/ck/{eid}")
    Observable<CustomDrugMonograph> getTopic(@Path("eid") String eid,
                                      @Query("topicPage") boolean topicPage);
}
