package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * The content player's requests: a PDF lookup, a save and a usage report.
 */
public interface FormView<T extends ProgressView> extends MvpPresenter<T> {

    void checkPdfAvailability(String contentId);

    void saveContent(String contentId);

    /**
     * Each usage report pairs a content id with an event name; both are plain Strings.
     */
    void reportUsage(String contentId, String event);

}
