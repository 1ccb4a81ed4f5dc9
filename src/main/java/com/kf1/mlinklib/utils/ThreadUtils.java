/*
 * Sleeps the current thread for millis ms and returns true, or logs the interruption and returns
 * false.
 */
package com.kf1.mlinklib.utils;

public final class ThreadUtils {
    public static boolean sleep(long millis) {
        try {
            Thread.sleep(millis);
            return true;
        } catch (InterruptedException e) {
            LogUtils.prettyPrint(e);
            return false;
        }
    }
}
