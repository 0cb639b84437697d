// Stand-in: replaces RxAppState's RxJava 1 monitor (the library is not served here). Written from
// the app's one call: monitor(application) gives the foreground/background changes.
package com.jenzz.appstate.adapter.rxjava;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jenzz.appstate.AppState;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/** Emits FOREGROUND when the first activity starts and BACKGROUND when the last one stops. */
public final class RxAppStateMonitor {

    private RxAppStateMonitor() {
    }

    /**
     * RxAppState also reports the background when the UI is hidden or the screen turns off; this
     * stub counts only activity starts and stops.
     */
    public static Observable<AppState> monitor(final Application application) {
        return Observable.create(new Observable.OnSubscribe<AppState>() {
            @Override
            public void call(final Subscriber<? super AppState> subscriber) {
                final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                    private int started;

                    @Override
                    public void onActivityStarted(Activity activity) {
                        if (started++ == 0 && !subscriber.isUnsubscribed()) {
                            subscriber.onNext(AppState.FOREGROUND);
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        if (started > 0 && --started == 0 && !activity.isChangingConfigurations()
                                && !subscriber.isUnsubscribed()) {
                            subscriber.onNext(AppState.BACKGROUND);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                };
                application.registerActivityLifecycleCallbacks(callbacks);
                subscriber.add(Subscriptions.create(
                        () -> application.unregisterActivityLifecycleCallbacks(callbacks)));
            }
        });
    }
}
