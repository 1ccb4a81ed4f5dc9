/*
 * Stand-in for the LLing Bluetooth door-lock SDK (device that can't be had here). No Bluetooth
 * lock is reachable, so every open-door run ends the way the SDK ends a run that finds no lock:
 * a request without keys is refused with the "keys not found" broadcast, any other run reports
 * "no lock found nearby" (failType 5) to the listener, or by the failure broadcast when started
 * without one. Results are delivered on the main thread.
 */
package com.talvelio.api.lling;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class LLingOpenDoorHandler {

    /** Broadcast actions the SDK sends to the app's receiver. */
    static final String ACTION_OD_FAILD = "com.talvelio.act.LLING_OD_ON_FAILD";
    static final String ACTION_KEYS_NOFOUND_VERIFY_ERROR = "com.talvelio.act.LLING_KEYS_NOFOUND_VERIFY_ERROR";
    static final String ACTION_OD_RUNNING = "com.talvelio.act.LLING_OD_RUNNING";
    static final String KEY_ERROR_CODE = "ERROR_CODE";
    static final String KEY_ERROR_DESC = "ERROR_DESC";

    /** failType for "no lock found nearby". */
    private static final int FAIL_NO_DEVICE = 5;

    private static LLingOpenDoorHandler single;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LLingOpenDoorConfig config;
    private boolean running;

    private LLingOpenDoorHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LLingOpenDoorHandler getSingle(Context context) {
        if (single == null) {
            single = new LLingOpenDoorHandler(context);
        }
        return single;
    }

    /** Keeps the request for a later {@link #start()}. */
    public void initConfig(LLingOpenDoorConfig config) {
        this.config = config;
    }

    /** Runs the request given to {@link #initConfig}; results come as broadcasts. */
    public void start() {
        doOpenDoor(config, null);
    }

    /** Runs one open-door request and reports the result to the listener. */
    public synchronized void doOpenDoor(final LLingOpenDoorConfig config, final LLingOpenDoorStateListener listener) {
        if (running) {
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRunning();
                    }
                });
            } else {
                sendAction(ACTION_OD_RUNNING, 0, null);
            }
            return;
        }
        running = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                finish(config, listener);
            }
        });
    }

    private void finish(LLingOpenDoorConfig config, LLingOpenDoorStateListener listener) {
        synchronized (this) {
            running = false;
        }
        String[] keys = config == null ? null : config.getKeys();
        if (keys == null || keys.length == 0) {
            sendAction(ACTION_KEYS_NOFOUND_VERIFY_ERROR, 0, "no door keys");
            return;
        }
        String deviceId = config.getDeviceIds() != null && config.getDeviceIds().length > 0
                ? config.getDeviceIds()[0] : "";
        if (listener != null) {
            listener.onOpenFaild(FAIL_NO_DEVICE, FAIL_NO_DEVICE, "", deviceId, "");
        } else {
            sendAction(ACTION_OD_FAILD, FAIL_NO_DEVICE, "no lock found nearby");
        }
    }

    private void sendAction(String action, int code, String desc) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_ERROR_CODE, code);
        if (desc != null) {
            intent.putExtra(KEY_ERROR_DESC, desc);
        }
        context.sendBroadcast(intent);
    }
}
