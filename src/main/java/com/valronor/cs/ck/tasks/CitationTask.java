/*
 * Requests the citation for one item. showNotice stores the entity id, and createObservable builds
 * a CitationRequestBody whose eid and contenttype lists each get one entry derived from that id,
 * then calls getCitations with it.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.personalization.SavedContentApi;
import com.valronor.cs.ck.data.personalization.request.CitationRequestBody;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.views.mvp.NoticeView;

public class CitationTask extends RxPresenter implements NoticeView {

  private SavedContentApi savedContentApi;
  private String entityId;

  public CitationTask(SchedulerProvider schedulers) {
    super(schedulers);
    savedContentApi = RetrofitClient.getInstance().getRetrofit().create(SavedContentApi.class);
  }

  @Override protected rx.Observable createObservable() {

    final CitationRequestBody citationRequestBody = new CitationRequestBody();
    // Each list gets exactly one entry, so their positions match; the content type code is derived
    // from the same id by ContentFormatter.
    citationRequestBody.getEid().add(entityId);
    citationRequestBody.getContenttype().add(ContentFormatter.toContentTypeCode(entityId));

    return savedContentApi.getCitations(citationRequestBody, 0, 1);
  }

  @Override public void showNotice(String message) {
    entityId = message;
  }
}
