package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

/**
 * Subtype to support titled views
 */
public interface TitledView extends RxSubscription {

    /**
     * Title and subtitle are set through separate calls, each taking plain text.
     */
    void showTitle(String title);

    void showSubtitle(String subtitle);

}
