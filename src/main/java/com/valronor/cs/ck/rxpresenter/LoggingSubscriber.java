package com.valronor.cs.ck.rxpresenter;

import rx.Subscriber;

/**
 * Items and completion are ignored; only onError acts, passing the error to timber.log.Timber.e.
 */
public class LoggingSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        timber.log.Timber.e(e, "RX error reporting");
    }

    @Override
    public void onNext(T item) {

    }
}
