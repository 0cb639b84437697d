// Stand-in for the unserved Crashlytics SDK (com.crashlytics.android.Crashlytics): the kit handed
// to Fabric.with(...). Its core keeps what is logged (see CrashlyticsCore) so a test can read it.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static Crashlytics fallback;

    public final CrashlyticsCore core = new CrashlyticsCore();

    /** The instance given to Fabric.with(...), or one kept here when Fabric has none. */
    public static synchronized Crashlytics getInstance() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        if (kit != null) {
            return kit;
        }
        if (fallback == null) {
            fallback = new Crashlytics();
        }
        return fallback;
    }

    public static void log(String msg) {
        getInstance().core.log(msg);
    }

    public static void logException(Throwable throwable) {
        getInstance().core.logException(throwable);
    }
}
