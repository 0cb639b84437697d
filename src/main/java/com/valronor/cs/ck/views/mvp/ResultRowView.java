package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

/**
 * View of a portion of the screen that represents a single row in a
 * typical search results list.
 */
public interface ResultRowView extends RxSubscription {

    /**
     * All four values, the date included, are Strings; order matters since swaps compile.
     */
    void showRow(String title, String author, String date,String url);

}
