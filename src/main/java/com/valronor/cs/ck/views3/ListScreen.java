package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;

import java.util.ArrayList;

/**
 * Search autocomplete on a screen: the terms that it shows, whether a query is typed, and a
 * failed request.
 */
public interface ListScreen<T> extends ProgressView {

    /**
     * Requires ArrayList, not List, so other List types must be converted first.
     */
    void showAutoCompleteTerms(ArrayList<T> terms);

    void onAutoCompleteError();

    boolean hasSearchQuery();

}
