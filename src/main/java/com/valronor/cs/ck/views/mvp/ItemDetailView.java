package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

/**
 * Shows the details of a single item.
 */
public interface ItemDetailView extends RxSubscription {

    /**
     * Four String parameters in a row: swapped arguments still compile, so keep this order.
     */
    void showItemDetails(String title, String url, String imageDescription, String imageUrl);

}
