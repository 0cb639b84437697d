package com.valronor.cs.ck.rxpresenter;

import rx.Observer;

/**
 * In RxPresenter, subscribe calls unsubscribe before attaching the new observer.
 */
public interface RxSubscription {

    /**
     * Detaches the subscription so that data requested by rx operations will not get
     * pushed into the older subscription any more.
     */
    void unsubscribe();

    /**
     * Attaches to a new subscription and delegates asynchronous data to the observer.
     */
    void subscribe(Observer observer);
}
