/*
 * Deletes saved content items through SavedContentApi. showSuggestions receives the list of
 * content ids, and createObservable wraps that list in a DeleteSavedContentsRequest for a single
 * deleteSavedContent call.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.personalization.SavedContentApi;
import com.valronor.cs.ck.data.personalization.request.DeleteSavedContentsRequest;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.views.mvp.SuggestionView;

import java.util.List;

import rx.Observable;

public class DeleteSavedContentTask extends RxPresenter implements SuggestionView {

  private SavedContentApi savedContentApi;
  private List<String> contentIds;

  public DeleteSavedContentTask(SchedulerProvider schedulers) {
    super(schedulers);
    savedContentApi = RetrofitClient.getInstance().getRetrofit().create(SavedContentApi.class);
  }

  @Override protected Observable createObservable() {
    return savedContentApi.deleteSavedContent(new DeleteSavedContentsRequest(contentIds));
  }

  @Override public void showSuggestions(List<String> suggestions) {
    // The list is stored by reference, so any changes the caller makes before the request is built
    // are included in it.
    contentIds = suggestions;
  }
}
