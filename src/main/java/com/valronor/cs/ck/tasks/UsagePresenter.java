/*
 * Reports one usage event for a content item. It fetches the code-to-content-type map and builds a
 * UsageEvent from the stored eid and event name, with the content type looked up by eid prefix.
 * The event is then sent as a one-element array. showKeyValue must supply both values before
 * createObservable runs.
 */
package com.valronor.cs.ck.tasks;

import com.crashlytics.android.Crashlytics;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.data.usage.UsageApi;
import com.valronor.cs.ck.data.usage.entities.UsageEvent;
import com.valronor.cs.ck.views.mvp.PairView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class UsagePresenter extends RxPresenter implements PairView {

    private String eid;

    private String event;

    private UsageApi usageApi;

    public UsagePresenter(SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        this.usageApi = RetrofitClient.getInstance().getRetrofit().create(UsageApi.class);
    }

    @Override
    protected Observable createObservable() {
        return usageApi.getCodeTypeMap()
                .flatMap(s -> {
                    Gson gson = new GsonBuilder().create();
                    Map<String, String> map = gson.fromJson(s, new UsageTypeMapToken(UsagePresenter.this).getType());
                    List<UsageEvent> usageEvents = new ArrayList<>();
                    UsageEvent.Builder usageEvent = new UsageEvent.Builder().eid(eid).event(event);
                    // The prefix before the first '-' is the map key, so "abc-1" looks up "abc".
                    // An eid without '-' is still reported, just without a content type, and the
                    // case is logged to Crashlytics.
                    if (eid.contains("-")) {
                        usageEvent.contentType(map.get(eid.substring(0, eid.indexOf("-"))));
                    } else {
                        Crashlytics.log(String.format("EID does not contain '-'. EID=%s", eid));
                        Crashlytics.logException(new IllegalArgumentException());
                    }
                    usageEvents.add(usageEvent.build());
                    // Wrapped in a list so the next flatMap can turn it into the array that
                    // sendReportUsage takes.
                    return Observable.just(usageEvents);
                }).flatMap(usageEvents -> usageApi.sendReportUsage(usageEvents.toArray(new UsageEvent[usageEvents.size()])));
    }

    @Override
    public void showKeyValue(String eid, String event) {
        this.eid = eid;
        this.event = event;
    }

}
