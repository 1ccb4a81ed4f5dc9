/*
 * Converts dp to pixels and reports screen width and height from the display metrics of a given
 * context or of the application context.
 */
package com.lornetro.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.lornetro.application.OApplication;

/**
 * 尺寸换算与屏幕大小
 */
public class DensityUtil {

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results, so 3dp at density 1.5 gives 5 instead of 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /** {宽, 高}，单位像素 */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** 应用窗口的 {宽, 高}，单位像素 */
    public static int[] getScreenSizeForWindow() {
        // Reads metrics from the context returned by OApplication, so no caller context is needed.
        return getScreenSize(OApplication.getOApplicationContext());
    }

    /** 屏幕宽度像素，接口按它选择图片尺寸 */
    public static int getDevicePixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
