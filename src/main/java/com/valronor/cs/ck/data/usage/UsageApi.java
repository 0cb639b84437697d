/*
 * Retrofit service for usage reporting: sendReportUsage posts an array of UsageEvent as the JSON
 * body, and getCodeTypeMap fetches a JSON object. Both return RxJava Observables that run when
 * subscribed.
 */
package com.valronor.cs.ck.data.usage;

import com.valronor.cs.ck.data.usage.entities.UsageEvent;
import com.google.gson.JsonObject;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UsageApi {

  @Headers("Content-Type: application/json")
  @POST("reporting/usage")
  Observable<String> sendReportUsage(@Body final UsageEvent[] usageEvent);

  @GET("service/util/content/codeTypeMap")
  @Headers({"Content-Type: application/json",})
  Observable<JsonObject> getCodeTypeMap();
}
