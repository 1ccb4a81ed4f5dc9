/*
 * Plain stand-in for Baidu push (not the original code): no push service; startWork only logs.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public final class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("BaiduPushStandIn", "push service not available: startWork ignored");
    }
}
