/*
 * Listens for connectivity-change broadcasts and, when the device is connected, posts a
 * NetworkChangeEvent on the default EventBus. register and unregister are guarded by a flag, so
 * repeated calls do nothing.
 */
package com.valronor.cs.ck.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.valronor.cs.ck.events.NetworkChangeEvent;
import com.valronor.cs.ck.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Tracks registration, because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private boolean registered;

    public void register(Context context) {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a connected state produces an event, so listeners hear about regaining a network
        // but not about losing it.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && NetworkUtils.isConnected(context)) {
            EventBus.getDefault().post(new NetworkChangeEvent());
        }
    }
}
