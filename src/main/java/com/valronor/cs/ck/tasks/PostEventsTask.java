/*
 * Sends the event stored by showEvent to EventsApi.postEvents as the only entry of a new
 * EventsRequest, which is built on each createObservable call.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.events.EventsApi;
import com.valronor.cs.ck.data.events.entities.Event;
import com.valronor.cs.ck.data.events.request.EventsRequest;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.views.mvp.EventView;

import rx.Observable;

public class PostEventsTask extends RxPresenter implements EventView {

  private EventsApi eventsApi;
  private Event event;

  public PostEventsTask(SchedulerProvider schedulers) {
    super(schedulers);
    eventsApi = RetrofitClient.getInstance().getRetrofit().create(EventsApi.class);
  }

  @Override public void showEvent(Event event) {
    this.event = event;
  }

  @Override protected Observable createObservable() {
    EventsRequest eventsRequest = new EventsRequest();
    // A fresh request on each call keeps events from earlier calls out of the list, so every post
    // carries exactly one event.
    eventsRequest.events.add(event);
    return eventsApi.postEvents(eventsRequest);
  }
}
