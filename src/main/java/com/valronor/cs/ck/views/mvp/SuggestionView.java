package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

import java.util.List;

/**
 * Interface to represent a suggestion section of the UI
 */
public interface SuggestionView extends RxSubscription {

    /**
     * The whole suggestion list is passed at once rather than one entry per call.
     */
    void showSuggestions(List<String> suggestionText);
}
