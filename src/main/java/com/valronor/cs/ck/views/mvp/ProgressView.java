package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

/**
 * Represents a view that can indicate progress
 */
public interface ProgressView extends RxSubscription {

    /**
     * Progress and maximum are separate ints; this interface does not check one against the other.
     */
    void setProgress(int progress);

    void setMaxProgress(int max);

}
