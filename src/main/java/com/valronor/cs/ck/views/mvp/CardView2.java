/*
 * Card display contract on RxSubscription, whose image arrives as a URL string.
 */
package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

/**
 * Abstract CardView2
 */
public interface CardView2 extends RxSubscription {

    void showName(String name);

    void showDescription(String description);

    void showImageUrl(String url);
}
