/*
 * Asks CmeApi for potential CME credit for one activity and one user, both supplied through
 * LinkView callbacks. showUrl stores the activity id and showLabel the user id. createObservable
 * passes them in that order, with null for any value not yet set.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.cme.CmeApi;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.views.mvp.LinkView;

import rx.Observable;

public class CmeCreditTask extends RxPresenter implements LinkView {

  private CmeApi cmeApi;
  private String userId;
  private String activityId;

  public CmeCreditTask(SchedulerProvider schedulers) {
    super(schedulers);
    cmeApi = RetrofitClient.getInstance().getRetrofit().create(CmeApi.class);
  }

  @Override public void showUrl(String url) {
    activityId = url;
  }

  @Override protected Observable createObservable() {
    return cmeApi.potentialCmeCredit(activityId, userId);
  }

  @Override public void showLabel(String label) {
    userId = label;
  }
}
