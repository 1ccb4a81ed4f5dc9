/*
 * Holds one shared BitmapUtils, created lazily from the application context.
 */
package com.meltatra.integralmall.Utils;

import com.lidroid.xutils.BitmapUtils;
import com.lornetro.application.OApplication;

/**
 * 积分商城共用的图片加载器（xUtils BitmapUtils），第一次使用时用应用 Context 创建
 */
public class BitmapHelper {

	private static BitmapUtils bitmapUtils;

	public static BitmapUtils getBitmapUtils() {
		// The null check is repeated inside the class lock, so two simultaneous first callers
		// still create only one instance.
		if (bitmapUtils == null) {
			synchronized (BitmapHelper.class) {
				if (bitmapUtils == null) {
					bitmapUtils = new BitmapUtils(OApplication.context);
				}
			}
		}
		return bitmapUtils;
	}
}
