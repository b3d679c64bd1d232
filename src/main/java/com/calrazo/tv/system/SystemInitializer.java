/*
 * Registers, once per application context, a receiver for connectivity changes. On each change it
 * tells every added NetworkStateListener whether a network is now connected. Listeners can be
 * added or removed at any time, before or after init.
 */
package com.calrazo.tv.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.calrazo.tv.utils.NetworkUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts what the app needs once: the watch on connectivity that tells the network listeners.
 */
public class SystemInitializer {
    /**
     * Copy-on-write, so a listener can add or remove listeners while the receiver is iterating
     * without a ConcurrentModificationException; each broadcast walks a snapshot of the list.
     */
    private static final CopyOnWriteArrayList<NetworkStateListener> listeners = new CopyOnWriteArrayList<NetworkStateListener>();
    private static Context initialized;

    public static synchronized void init(Context context) {
        // Identity check: repeated calls with the same application context keep a single receiver.
        if (initialized != context.getApplicationContext()) {
            initialized = context.getApplicationContext();
            initialized.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    int state = NetworkUtils.isConnected(c) ? 1 : 0;
                    for (NetworkStateListener l : listeners) {
                        l.onNetworkChanged(state);
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void addNetworkListener(NetworkStateListener listener) {
        listeners.add(listener);
    }

    public static void removeNetworkListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }
}
