package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

/**
 * Interface to represent a linking section of the UI
 */
public interface LinkView extends RxSubscription {

    /**
     * URL and label are set by separate calls, each as a plain String.
     */
    void showUrl(String url);

    void showLabel(String label);

}
