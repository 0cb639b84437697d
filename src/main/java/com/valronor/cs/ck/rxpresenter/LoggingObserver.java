package com.valronor.cs.ck.rxpresenter;

import rx.Observer;

/**
 * Items and completion are ignored; only onError acts, passing the error to timber.log.Timber.e.
 */
public class LoggingObserver<T> implements Observer<T> {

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
