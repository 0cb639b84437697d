/*
 * Supplies the main-thread and I/O RxJava schedulers that RxPresenter subscribes with.
 */
package com.valronor.cs.ck.schedulers;

import rx.Scheduler;

public interface SchedulerProvider {

    Scheduler mainThreadScheduler();

    Scheduler ioScheduler();
}
