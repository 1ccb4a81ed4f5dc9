/*
 * Small working replacement for the Mob tools library (not the original code): runs a callback on the main thread.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class UIHandler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UIHandler() {
    }

    /** Posts a message with this what to the main looper, where the callback handles it. */
    public static boolean sendEmptyMessage(final int what, final Handler.Callback callback) {
        return MAIN.post(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = what;
                callback.handleMessage(msg);
                msg.recycle();
            }
        });
    }
}
