/*
 * Converts dip to pixels, rounding to nearest: 3dp at density 1.5 gives 4.5 + 0.5, so 5.
 */
package com.meltatra.integralmall.Utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class UIUtils {

	/**
	 * dip 转为像素
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
