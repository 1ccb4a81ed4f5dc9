/*
 * Small working replacement for the China UMS payment SDK (not the original code): its dip-to-pixel
 * helper, the one member the app calls.
 */
package com.chinaums.pppay.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    /**
     * dip 转为像素
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
