/*
 * Lazily creates one xUtils HttpUtils on first use and hands that same instance to every caller,
 * so its settings are shared.
 */
package com.meltatra.integralmall.https;

import com.lidroid.xutils.HttpUtils;

/**
 * 单例模式管理HttpUtils
 * 
 */
public class HttpUtilsManager {

	private static HttpUtils http;
	private static String json;

	public static HttpUtils getInstance() {
		if (http == null) {
			synchronized (HttpUtilsManager.class) {
				if (http == null) {
					http = new HttpUtils();
				}
			}
		}
		return http;
	}
}
