/*
 * On each broadcast, asks ConnectivityManager for the active network and passes the listener
 * whether one exists and is connected or connecting. The listener sits in a static field shared by
 * every receiver instance. A broadcast that arrives while no listener is set is dropped.
 */
package com.meldavio.navratrispecial.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Declared in the manifest for android.net.conn.CONNECTIVITY_CHANGE; tells the listener that
 * MyApplication holds whether the device is connected or connecting.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityListener connectivityListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means there is no network at all, and it is reported as false.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (connectivityListener != null) {
            connectivityListener.onConnectivityChanged(isConnected);
        }
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
