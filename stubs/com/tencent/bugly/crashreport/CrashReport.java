/*
 * Plain stand-in for the Bugly crash reporter (not the original code): reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
