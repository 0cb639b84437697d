/*
 * Turns Android broadcast delivery into an RxJava Observable that emits one ReceivedIntent per
 * broadcast received while a subscription is active. It never completes or errors on its own.
 */
package com.valronor.cs.ck.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Observable;
import rx.Subscriber;

/**
 * Wraps broadcast registration in an observable that emits a ReceivedIntent for every broadcast received
 */

public final class ConnectivityObserver {

    public static class ReceivedIntent {
        private Intent intent;

        public ReceivedIntent(final Context context, final Intent intent) {
            this.intent = intent;
        }
    }

    public static Observable<ReceivedIntent> receiveBroadcasts(final Context context, final IntentFilter filter) {
        return Observable
                .create(new Observable.OnSubscribe<ReceivedIntent>() {
                    @Override
                    public void call(final Subscriber<? super ReceivedIntent> subscriber) {

                        // Each subscriber gets its own receiver, which is unregistered when the subscription ends.
                        BroadcastReceiver receiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(final Context context, final Intent intent) {
                                subscriber.onNext(new ReceivedIntent(context, intent));
                            }
                        };

                        context.registerReceiver(receiver, filter);
                        // This lambda uses the outer context captured by receiveBroadcasts, not
                        // the one passed to onReceive, so the same context that registered the
                        // receiver also unregisters it.
                        subscriber.add(MainThreadHelper.observeOnMain(() -> context.unregisterReceiver(receiver)));
                    }
                });
    }

}
