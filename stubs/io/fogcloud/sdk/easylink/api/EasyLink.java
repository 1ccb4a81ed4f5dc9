/*
 * Plain stand-in for the EasyLink Wi-Fi provisioning SDK (not the original code): sends nothing (no device can be reached from here).
 * startEasyLink reports start (0), then stop (4000) when runSecond ms have passed or stopEasyLink is
 * called, both on the main looper. getSSID reads the Wi-Fi the device is on.
 */
package io.fogcloud.sdk.easylink.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

public class EasyLink {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Runnable pendingStop;

    public EasyLink(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getSSID() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }
        WifiInfo info = wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public void startEasyLink(EasyLinkParams params, final EasyLinkCallBack callback) {
        cancelStop();
        Log.i("EasyLinkStandIn", "no device reachable: nothing is sent for " + (params == null ? null : params.ssid));
        post(callback, 0, "started");
        final Runnable stop = new Runnable() {
            @Override
            public void run() {
                pendingStop = null;
                if (callback != null) {
                    callback.onSuccess(4000, "stopped");
                }
            }
        };
        pendingStop = stop;
        main.postDelayed(stop, params == null ? 0 : Math.max(0, params.runSecond));
    }

    public void stopEasyLink(EasyLinkCallBack callback) {
        boolean running = pendingStop != null;
        cancelStop();
        if (running) {
            post(callback, 4000, "stopped");
        }
    }

    private void cancelStop() {
        if (pendingStop != null) {
            main.removeCallbacks(pendingStop);
            pendingStop = null;
        }
    }

    private void post(final EasyLinkCallBack callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(code, message);
            }
        });
    }
}
