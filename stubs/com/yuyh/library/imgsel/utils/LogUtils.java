/*
 * Small working replacement for the image selector library's log helper (not the original code).
 */
package com.yuyh.library.imgsel.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "ImgSel";

    private LogUtils() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
