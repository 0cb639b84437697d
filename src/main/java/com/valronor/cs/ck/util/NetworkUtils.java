/*
 * Answers connectivity questions from the active network reported by ConnectivityManager, looked
 * up fresh on each call. Each check treats a missing active network as not connected, and
 * getTypeName returns null in that case.
 */
package com.valronor.cs.ck.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static String getTypeName(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        return activeNetworkInfo != null ? activeNetworkInfo.getTypeName() : null;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager systemService = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return systemService.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isConnectedOrConnecting(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        // Unlike isConnected, this also counts a network that is still connecting.
        return activeNetworkInfo != null  && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Uses two lookups: isConnected fetches the active network again, while the TYPE_WIFI
        // check uses the first result.
        return networkInfo != null && NetworkUtils.isConnected(context) && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
