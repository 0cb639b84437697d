package com.valronor.cs.ck.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Looks up other apps installed on the device.
 */
public final class PackageHelper {

    private PackageHelper() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return the intent that starts the app's main activity, or null when it has none
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
