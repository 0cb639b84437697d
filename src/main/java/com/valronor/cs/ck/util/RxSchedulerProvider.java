/*
 * Supplies RxJava schedulers: the Android main thread for UI work and the shared IO pool for
 * blocking work.
 */
package com.valronor.cs.ck.util;

import com.valronor.cs.ck.schedulers.SchedulerProvider;

import rx.Scheduler;

public class RxSchedulerProvider implements SchedulerProvider {

    @Override
    public Scheduler mainThreadScheduler() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler ioScheduler() {
        return rx.schedulers.Schedulers.io();
    }
}
