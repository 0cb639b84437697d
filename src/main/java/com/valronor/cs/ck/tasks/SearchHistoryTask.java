/*
 * Pages through search history through SearchHistoryApi, using ProgressView callbacks as setters.
 * setProgress gives the offset and setMaxProgress the limit; they default to 0 and 6 when unset.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.search.SearchHistoryApi;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.views.mvp.ProgressView;

import rx.Observable;

public class SearchHistoryTask extends RxPresenter implements ProgressView {

  private SearchHistoryApi searchHistoryApi;
  private int limit = 6;
  private int offset = 0;

  public SearchHistoryTask(SchedulerProvider schedulers) {
    super(schedulers);
    searchHistoryApi = RetrofitClient.getInstance().getRetrofit().create(SearchHistoryApi.class);
  }

  @Override protected Observable createObservable() {
    // The limit goes first, then the offset; for example, after setProgress(6) with the default
    // limit, the call asks for six entries starting at offset 6.
    return searchHistoryApi.getSearchHistory(limit, offset);
  }

  @Override public void setProgress(int progress) {
    this.offset = progress;
  }

  @Override public void setMaxProgress(int maxProgress) {
    this.limit = maxProgress;
  }
}
