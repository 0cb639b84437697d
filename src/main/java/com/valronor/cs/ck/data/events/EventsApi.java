/*
 * Retrofit interface that posts a batch of events as the JSON request body; the observable emits
 * the raw response, which has no body.
 */
package com.valronor.cs.ck.data.events;

import com.valronor.cs.ck.data.events.request.EventsRequest;

import rx.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventsApi {

    @POST("ui/service/v1/events")
    Observable<Response<Void>> postEvents(@Body EventsRequest events);

}
