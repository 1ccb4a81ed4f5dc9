/*
 * Debounces clicks across the whole app: one static timestamp, guarded by the class lock, is
 * shared by every caller, so an accepted click anywhere rejects clicks everywhere for the next
 * second.
 */
package com.lornetro.util;

/**
 * 防止快速重复点击
 */
public class FastDoubleClickUtil {

    private static final long INTERVAL = 1000;
    private static long lastClickTime;

    /** 距上次点击不足1秒时返回true */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
