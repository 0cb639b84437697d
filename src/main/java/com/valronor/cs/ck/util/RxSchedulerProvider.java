package com.valronor.cs.ck.util;

import com.valronor.cs.ck.schedulers.SchedulerProvider;

import k.g_2;

/**
 * Fixed scheduler instances for main-thread and IO work, behind SchedulerProvider.
 */
public class RxSchedulerProvider implements SchedulerProvider {

    @Override
    public g_2 mainThreadScheduler() {
        return k.l.c.a.b();
    }

    @Override
    public g_2 ioScheduler() {
        return k.r.a.c();
    }
}
