/*
 * Reports the type name of the active network through ConnectivityManager, or null when the
 * service is missing or no network is connected.
 */
package com.lornetro.parking.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 终端网络信息
 */
public class TelePhoneInfoUtil {

    /** 当前连接的网络类型名(如 WIFI、MOBILE)，无网络时为null */
    public static String getNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            return null;
        }
        return info.getTypeName();
    }
}
