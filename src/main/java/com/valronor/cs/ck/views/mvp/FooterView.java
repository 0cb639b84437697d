package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

/**
 * View to present both a supplementary Footer as well as notes.
 */
public interface FooterView extends RxSubscription {

    /**
     * Header, summary and note each have their own call and plain String argument.
     */
    void showFooterHeader(String header);

    void showSummary(String footerText);

    void showNote(String note);

}
