/*
 * Saves a content item for the user. The eid and an optional content type are stored through the
 * view callbacks, and createObservable posts a CreateSavedContentRequest built from them. When no
 * content type was given, it is first looked up in the usage code-type map, keyed by the eid
 * prefix.
 */
package com.valronor.cs.ck.tasks;

import android.text.TextUtils;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.data.personalization.SavedContentApi;
import com.valronor.cs.ck.data.personalization.responses.CreateSavedContentRequest;
import com.valronor.cs.ck.data.usage.UsageApi;
import com.valronor.cs.ck.views.mvp.ImageView2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import rx.Observable;

public class SaveContentPresenter extends RxPresenter implements ImageView2 {

    private String eid;

    private String contentType;

    private SavedContentApi savedContentApi;

    private UsageApi usageApi;

    public SaveContentPresenter(SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        this.savedContentApi = RetrofitClient.getInstance().getRetrofit().create(SavedContentApi.class);

        this.usageApi = RetrofitClient.getInstance().getRetrofit().create(UsageApi.class);
    }

    @Override
    protected Observable createObservable() {
        // TextUtils.isEmpty treats null and "" alike, so an unset type triggers the map lookup.
        if (TextUtils.isEmpty(contentType)) {
            return usageApi.getCodeTypeMap()
                    .flatMap(s -> {
                        Gson gson = new GsonBuilder().create();
                        // The map is fetched and parsed again on every call; nothing holds it
                        // between saves.
                        Map<String, String> map = gson.fromJson(s, new ContentTypeMapToken(SaveContentPresenter.this).getType());
                        CreateSavedContentRequest req = new CreateSavedContentRequest();
                        req.setEid(eid);
                        // The key is the eid up to its first '-': eid "abc-123" gives key "abc".
                        // The eid must contain a '-'. A prefix missing from the map leaves the
                        // type null.
                        req.setType(map.get(eid.substring(0, eid.indexOf("-"))));
                        return Observable.just(req);
                    })
                    .flatMap(createSavedContentRequest -> savedContentApi.postSavedContent(createSavedContentRequest));
        } else {
            CreateSavedContentRequest req = new CreateSavedContentRequest();
            req.setEid(eid);
            req.setType(contentType);
            return savedContentApi.postSavedContent(req);
        }
    }

    /**
     * Stores the content type read by the next createObservable, so call it before subscribing.
     */
    @Override
    public void showCaption(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Stores the eid; both branches of createObservable need it set beforehand.
     */
    @Override
    public void showBadge(String eid) {
        this.eid = eid;
    }

}
