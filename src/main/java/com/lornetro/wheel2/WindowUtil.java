/*
 * Reads the screen width in pixels from the system display metrics.
 */
package com.lornetro.wheel2;

import android.content.res.Resources;

/**
 * 屏幕尺寸
 */
public class WindowUtil {

    /** 屏幕宽度(px) */
    public static int getWindowWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
