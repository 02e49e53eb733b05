/*
 * Answers whether the device has a connected active network, asking the ConnectivityManager of the
 * Application held by Utils, so Utils.init must run before any call.
 */
package com.fennovel.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the app's context.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * True when an active network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        ConnectivityManager manager =
                (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
