package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

/**
 * Represents a view that can show one Key/Value pair.
 */
public interface PairView extends RxSubscription {

    /**
     * Key comes first, value second; both are Strings, so a swap still compiles.
     */
    void showKeyValue(String key, String value);

}
