/*
 * Reads the platform's status bar height dimension in pixels.
 */
package com.lornetro.weight.imageWatch;

import android.content.Context;

/**
 * 状态栏高度
 */
public class StatusBarUtils {

    public static int calcStatusBarHeight(Context context) {
        // Stays -1 when getIdentifier finds no such resource and returns 0.
        int statusHeight = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }
}
