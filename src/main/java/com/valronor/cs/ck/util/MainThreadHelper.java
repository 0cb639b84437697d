/*
 * Wraps an RxJava action in a Subscription whose unsubscribe runs it on the Android main thread.
 */
package com.valronor.cs.ck.util;

import android.os.Looper;

import rx.Scheduler;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public final class MainThreadHelper {
    // Runs the action directly when already on the main thread, otherwise schedules it there.
    public static rx.Subscription observeOnMain(Action0 action) {
        // Subscriptions.create runs the action on unsubscribe, not now, so nothing happens until
        // the returned subscription is unsubscribed.
        return Subscriptions.create(() -> {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                action.call();
            } else {
                Scheduler.Worker worker = rx.android.schedulers.AndroidSchedulers.mainThread().createWorker();
                worker.schedule(() -> {
                    action.call();
                    // The one-shot worker is released once the action has run.
                    worker.unsubscribe();
                });
            }
        });
    }
}
