/*
 * Backs an AccountScreen's saving, PDF check and usage reporting, each through its own task.
 * saveContent gives a content id to a SaveContentPresenter task and reports success, already saved
 * (409) or failure through SaveResultObserver. checkPdfAvailability asks a CitationTask for
 * citation data and tells the screen whether a PDF can be downloaded, and with what title.
 * reportUsage sends a content id and an event through a UsagePresenter task, and no screen update
 * follows.
 */
package com.valronor.cs.ck.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.tasks.CitationTask;
import com.valronor.cs.ck.tasks.SaveContentPresenter;
import com.valronor.cs.ck.tasks.UsagePresenter;
import com.valronor.cs.ck.data.personalization.responses.CitationMain;
import com.valronor.cs.ck.data.personalization.responses.CreateSavedContentResponse;
import com.valronor.cs.ck.error.ErrorMapper;
import com.valronor.cs.ck.views.mvp.ImageView2;
import com.valronor.cs.ck.views.mvp.NoticeView;
import com.valronor.cs.ck.views.mvp.PairView;
import com.valronor.cs.ck.presenters.FormView;
import com.valronor.cs.ck.views3.AccountScreen;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.schedulers.SchedulerProvider;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SavedContentPresenter extends LoggingObserver<Response<ResponseBody>> implements FormView<AccountScreen> {

    private PairView createContentInteractor;
    private ImageView2 saveInteractor;
    private AccountScreen view;
    private NoticeView citationInteractor;

    public SavedContentPresenter(SchedulerProvider schedulerProvider) {
        saveInteractor = new SaveContentPresenter(schedulerProvider);
        citationInteractor = new CitationTask(schedulerProvider);
        createContentInteractor = new UsagePresenter(schedulerProvider);
    }

    @Override
    public void detachView() {
        saveInteractor.unsubscribe();
        citationInteractor.unsubscribe();
    }


    @Override
    public void attachView(@NonNull AccountScreen mvpView) {
        this.view = mvpView;
    }

    @Override
    public void saveContent(String contentId) {
        // The content id goes through showBadge, and each save subscribes a new
        // SaveResultObserver.
        saveInteractor.showBadge(contentId);
        saveInteractor.subscribe(new SaveResultObserver());
    }

    @Override
    public void checkPdfAvailability(String contentId) {
        // The content id goes through showNotice before the citation subscription.
        citationInteractor.showNotice(contentId);
        citationInteractor.subscribe(new LoggingObserver<CitationMain>() {
            @Override
            public void onNext(CitationMain citationMain) {

                // Reads only the first content item, so the response must hold at least one. The
                // PDF is available when that item has a pdfeid and its subject list is empty or
                // lacks "Medical Education"; the item title goes along with it.
                if (!TextUtils.isEmpty(citationMain.getContentItems().get(0).getPdfeid())
                        && (citationMain.getContentItems().get(0).getSubjmain().size() <= 0
                        || !citationMain.getContentItems().get(0).getSubjmain().contains("Medical Education"))) {
                    // Example: a pdfeid with subjects [Surgery] gives true and the title. Subjects
                    // containing "Medical Education", or an empty pdfeid, give false and an empty
                    // title.
                    view.downloadPdfIfAvailable(true, citationMain.getContentItems().get(0).getExactitemtitle());
                } else {
                    view.downloadPdfIfAvailable(false, "");
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // Any lookup failure counts as no PDF available.
                view.downloadPdfIfAvailable(false, "");
            }
        });
    }

    @Override
    public void reportUsage(String contentId, String event) {
        createContentInteractor.showKeyValue(contentId, event);
        // The bare LoggingObserver overrides nothing, so a usage report never reaches the screen.
        createContentInteractor.subscribe(new LoggingObserver<>());
    }

    @Override
    public void start() {

    }

    /**
     * Unlike the save in AccountPresenter, this observer never toggles a loading indicator.
     */
    private final class SaveResultObserver extends LoggingObserver<CreateSavedContentResponse> {

        @Override
        public void onNext(CreateSavedContentResponse response) {
            view.onSaveSucceeded();
        }

        @Override
        public void onError(Throwable error) {
            // A 409 Conflict gets the already-saved view; every other error is logged and routed to
            // onSaveFailed.
            if (ErrorMapper.fromThrowable(error).getCode() == 409) {
                view.onAlreadySaved();
            } else {
                timber.log.Timber.d(error, "Error saving content");
                view.onSaveFailed();
            }

        }

    }
}
