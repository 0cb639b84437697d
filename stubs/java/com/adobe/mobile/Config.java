// Stand-in for the unserved Adobe Mobile SDK (com.adobe.mobile.Config): keeps the context it is
// given and whether lifecycle data is being collected, and for which activity.
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;

public final class Config {

    private static Context context;
    private static Activity lifecycleActivity;
    private static boolean collectingLifecycleData;

    private Config() {
    }

    public static synchronized void setContext(Context ctx) {
        context = ctx;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized void collectLifecycleData(Activity activity) {
        lifecycleActivity = activity;
        collectingLifecycleData = true;
    }

    public static synchronized void collectLifecycleData() {
        collectingLifecycleData = true;
    }

    public static synchronized void pauseCollectingLifecycleData() {
        collectingLifecycleData = false;
    }

    public static synchronized boolean isCollectingLifecycleData() {
        return collectingLifecycleData;
    }

    public static synchronized Activity getLifecycleActivity() {
        return lifecycleActivity;
    }
}
