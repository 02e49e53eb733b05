/*
 * Tracks connectivity with a broadcast receiver on the application context. register() records the
 * current state and starts listening. Each broadcast re-reads the state and calls the listener
 * only when it differs from the recorded one. unregister() stops listening, and a second
 * register() without unregister() in between is ignored.
 */
package com.fennovel.hddparent.tools.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fennovel.common.utils.NetworkUtils;

/**
 * Watches connectivity broadcasts between register() and unregister() and reports each change of
 * the connected state. The state at register() time is not reported.
 */
public class NetHelper {

    public interface IOnNetworkChangeListener {
        void onNetworkChanged(boolean isNetworkConnected);
    }

    private final Context context;
    private IOnNetworkChangeListener listener;
    private BroadcastReceiver receiver;
    private boolean connected;

    public NetHelper(Context context) {
        // The application context is kept, so no activity is held by the registered receiver, and
        // register and unregister use the same context.
        this.context = context.getApplicationContext();
    }

    public void setOnNetworkChangeListener(IOnNetworkChangeListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public void register() {
        // A second receiver would report each change twice and could never be unregistered.
        if (receiver != null) {
            return;
        }
        // This is the baseline that later broadcasts are compared against.
        connected = NetworkUtils.isConnected();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean now = NetworkUtils.isConnected();
                // The sticky broadcast delivered on registering repeats the current state.
                if (now != connected) {
                    connected = now;
                    // The state is updated even with no listener, so a listener set later is not
                    // told about an old change.
                    if (listener != null) {
                        listener.onNetworkChanged(now);
                    }
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field lets register() run again after unregister().
            receiver = null;
        }
    }
}
