package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.data.personalization.responses.Results;

/**
 * Results Screen.
 */
public interface ResultsScreen extends ProgressView {

    void showNoResults();

    void setResultsVisible(boolean isVisible);

    void clearResults();

    void showResultsLoading();

    void hideResultsLoading();

    /**
     * The boolean filter flag is passed alongside the Results in the same call.
     */
    void showResults(Results results, boolean filter);
}
