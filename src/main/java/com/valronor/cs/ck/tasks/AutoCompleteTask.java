/*
 * Fetches autocomplete suggestions from AutoCompleteApi and uses the TitledView callbacks as
 * setters. showTitle supplies the search term and showSubtitle the source id. Both should be set
 * before the RxPresenter base calls createObservable, which sends whatever they hold at that
 * moment.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.autocomplete.AutoCompleteApi;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.views.mvp.TitledView;

import rx.Observable;

public class AutoCompleteTask extends RxPresenter implements TitledView {

  private AutoCompleteApi autoCompleteApi;
  private String searchTerm;
  private String sourceId;

  public AutoCompleteTask(SchedulerProvider schedulers) {
    super(schedulers);
    autoCompleteApi = RetrofitClient.getInstance().getRetrofit().create(AutoCompleteApi.class);
  }

  @Override protected Observable createObservable() {
    return autoCompleteApi.getAutoCompleteItems(sourceId, "6", searchTerm);
  }

  @Override public void showTitle(String title) {
    this.searchTerm = title;
  }

  @Override public void showSubtitle(String subtitle) {
    // Underscores become hyphens, so a subtitle of "a_b" is sent as source id "a-b"; a null
    // subtitle throws a NullPointerException here.
    this.sourceId = subtitle.replace('_', '-');
  }
}
