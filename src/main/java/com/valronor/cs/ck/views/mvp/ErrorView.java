/*
 * Message display contract on RxSubscription; warning and info take text, while hiding takes no
 * argument.
 */
package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

/**
 * Abstract ErrorView
 */
public interface ErrorView extends RxSubscription {

    void showWarning(String warningText);

    void showInfo(String infoText);

    void hideMessage();
}
