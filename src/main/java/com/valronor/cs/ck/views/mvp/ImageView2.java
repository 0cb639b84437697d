package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

/**
 * View to show a caption and a badge for an image.
 */
public interface ImageView2 extends RxSubscription {

    /**
     * Caption and badge are independent setters, each taking plain text.
     */
    void showCaption(String caption);

    void showBadge(String badge);

}
