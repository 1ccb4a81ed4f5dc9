/*
 * One process-wide BroadcastReceiver that turns connectivity-change broadcasts into listener
 * calls: onConnected with the active network's type when one is connected, otherwise
 * onDisconnected. No events arrive until register is called; it keeps the application context, so
 * the registration does not hold the caller's own context, and unregister releases it. Listeners
 * are kept in insertion order without duplicates.
 */
package com.kf1.mlinklib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkWatcher extends BroadcastReceiver {
    public interface OnNetworkListener {
        void onConnected(int net);
        void onDisconnected();
    }

    private static volatile NetworkWatcher mInstance = null;
    /**
     * Double-checked locking on the volatile field creates the instance at most once across
     * threads.
     */
    public static NetworkWatcher getInstance() {
        if (mInstance == null) {
            synchronized (NetworkWatcher.class) {
                if (mInstance == null) {
                    mInstance = new NetworkWatcher();
                }
            }
        }

        return mInstance;
    }

    private boolean registered = false;
    private Context mContext;
    private List<OnNetworkListener> mListenerList = new ArrayList<>();

    private NetworkWatcher() {}

    /**
     * Later calls while registered are ignored, even with a different context; after unregister,
     * register works again.
     */
    public void register(Context context) {
        if (!registered) {
            registered = true;
            mContext = context.getApplicationContext();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(this, intentFilter);
        }
    }

    public void unregister() {
        if (registered) {
            registered = false;
            mContext.unregisterReceiver(this);
            mContext = null;
        }
    }

    public void addOnNetworkListener(OnNetworkListener listener) {
        // Duplicates are skipped, so each listener is called once per event.
        if (mListenerList.contains(listener)) {
            return;
        }

        mListenerList.add(listener);
    }

    public void delOnNetworkListener(OnNetworkListener listener) {
        mListenerList.remove(listener);
    }

    private void onConnected(int type) {
        LogUtils.d("NetworkWatcher-->onConnected: type={}", type);
        for (OnNetworkListener listener : mListenerList) {
            listener.onConnected(type);
        }
    }

    private void onDisconnected() {
        LogUtils.d("NetworkWatcher-->onDisconnected");
        for (OnNetworkListener listener : mListenerList) {
            listener.onDisconnected();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            // No active network, or one that exists but is not connected, both count as
            // disconnected; the type passed on is NetworkInfo.getType(), e.g.
            // ConnectivityManager.TYPE_WIFI.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                onConnected(activeNetworkInfo.getType());
            } else {
                onDisconnected();
            }
        }
    }
}
