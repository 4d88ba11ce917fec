/*
 * Keeps a process-wide instance, set in onCreate, and routes connectivity listener changes into
 * ConnectivityReceiver's static field.
 */
package com.meldavio.navratrispecial;

import android.app.Application;

import com.meldavio.navratrispecial.connection.ConnectivityReceiver;

@SuppressWarnings("ALL")
public class MyApplication extends Application {

    public static final String TAG = "MyApplication";

    private static MyApplication instance;

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {
        ConnectivityReceiver.connectivityListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
    }
}
