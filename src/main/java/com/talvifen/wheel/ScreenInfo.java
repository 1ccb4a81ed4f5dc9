/*
 * Reads the default display's width and height in pixels once, at construction, from the given
 * activity's window manager; later rotation does not update the stored values.
 */
package com.talvifen.wheel;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素），供时间滚轮按屏幕高度定字号。
 */
public class ScreenInfo {

    private final int width;
    private final int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        height = metric.heightPixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
