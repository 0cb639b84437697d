package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

/**
 * Interface to represent a noticeable section of the UI
 */
public interface NoticeView extends RxSubscription {

    /**
     * The notice arrives as display text; nothing is returned to the caller.
     */
    void showNotice(String noticeText);
}
