/*
 * Base presenter that tracks one RxJava subscription, ending the previous one and subscribing a
 * fresh observable from createObservable on each subscribe call.
 */
package com.valronor.cs.ck.rxpresenter;

import com.valronor.cs.ck.schedulers.SchedulerProvider;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public abstract class RxPresenter implements RxSubscription {
    /**
     * Starts as an already-unsubscribed placeholder, so the unsubscribe call inside the first
     * subscribe does nothing.
     */
    private Subscription subscription = rx.subscriptions.Subscriptions.unsubscribed();

    protected final SchedulerProvider schedulerProvider;

    protected RxPresenter(SchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public synchronized void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            // Setting the field to null here is why the null check above is needed; a subscription
            // that has already finished is left in place.
            subscription = null;
        }
    }

    protected abstract Observable createObservable();

    @Override
    public void subscribe(Observer observer) {
        // Ending the old subscription first keeps earlier observers from receiving new data. The
        // new chain also runs its upstream unsubscription on the io scheduler.
        unsubscribe();
        // schedule on io, deliver on the main thread
        subscription = createObservable()
                .subscribeOn(schedulerProvider.ioScheduler())
                .unsubscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .subscribe(observer);
    }
}
