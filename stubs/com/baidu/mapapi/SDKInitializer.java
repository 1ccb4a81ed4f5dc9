/*
 * Plain stand-in for the Baidu map SDK (not the original code; no map engine here): initialisation (nothing to do).
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR =
            "permission check error";

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
