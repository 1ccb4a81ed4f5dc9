/*
 * Declares a string cache keyed by a first key, a CacheType and an optional second key, which can
 * also report when each entry was last written.
 */
package com.lornetro.parking.cache;

import java.util.Date;

public interface TempCache {
	/**
	 * TempCacheImpl builds its stored key from the constant's name, so renaming a constant orphans
	 * entries already saved under the old name.
	 */
	public static enum CacheType {
		HOME_PAGE_INFO,
		HOME_AD_INFO, // 广告缓存
		HOME_STORE_INFO, // 特约商家
		HOME_GOODS_INFO, // 商品
		SERVICE_PAGE_INFO, // 服务数据
		YELLOW_PAGE_INFO, // 黄页
		EVENT_LIST, NOTICE_LIST, REASON_TAG, ALL_SERVICE, SERVICE_LOCATION
	}

	public abstract String getCache(String key1, CacheType ct, String key2);

	public abstract Date getRefreshtime(String key1, CacheType ct, String key2);

	public abstract void updateCache(String key1, CacheType ct, String key2,
			String data);

	/**
	 * These are the two-key overloads, and the implementation decides how they map onto the
	 * three-key forms.
	 */
	public abstract String getCache(String key1, CacheType ct);
	
	public abstract void updateCache(String key1, CacheType ct, String data);
	
	public abstract Date getRefreshtime(String key1, CacheType ct);
}
