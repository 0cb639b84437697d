package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.data.personalization.responses.Results;

/**
 * The saved content list: its items, progress, empty and error states.
 */
public interface ResultsScreen extends ProgressView {

    void clearSavedItems();

    void showListProgress(boolean show);

    void showLoadError();

    void showNoSavedContent();

    void onDeleteFailed();

    /**
     * Whether more items remain to be loaded is passed alongside the Results in the same call.
     */
    void showResults(Results results, boolean hasMore);
}
