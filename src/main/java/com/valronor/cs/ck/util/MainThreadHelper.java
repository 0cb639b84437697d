package com.valronor.cs.ck.util;

import android.os.Looper;

import k.g_2;
import k.m.a;
import k.t.d_2;

public final class MainThreadHelper {
    // Runs the action directly when already on the main thread, otherwise schedules it there.
    public static k.k_2 observeOnMain(a action) {
        return d_2.a(() -> {
            // Equal loopers mean the caller is already on the main thread, so the action then runs
            // synchronously before returning.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                action.call();
            } else {
                g_2.a worker = k.l.c.a.b().a();
                worker.a(() -> {
                    action.call();
                    worker.unsubscribe();
                });
            }
        });
    }
}
