/*
 * Caches strings through ACache, wrapping each value in a JSON object with its write time under a
 * key joined from key1, the CacheType name and key2. The two-key overloads pass an empty key2, so
 * they share entries with three-key calls that use "".
 */
package com.lornetro.parking.cache;

import android.content.Context;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TempCacheImpl implements TempCache {
	private ACache mCache;
	private static final String TIME = "TIME";
	private static final String VALUE = "VALUE";

	public TempCacheImpl(Context context) {
		mCache = ACache.get(context);
	}

	@Override
	public String getCache(String key1, CacheType ct) {
		return getCache(key1, ct, "");
	}

	@Override
	public void updateCache(String key1, CacheType ct, String data) {
		updateCache(key1, ct, "", data);
	}

	@Override
	public Date getRefreshtime(String key1, CacheType ct) {
		return getRefreshtime(key1, ct, "");
	}

	@Override
	public String getCache(String key1, CacheType ct, String key2) {
		// When no object is stored this returns an empty string, and optString also gives an empty
		// string when VALUE is absent.
		JSONObject jso = mCache.getAsJSONObject(createKey(key1, ct, key2));
		return (jso != null) ? jso.optString(VALUE) : "";
	}

	@Override
	public Date getRefreshtime(String key1, CacheType ct, String key2) {
		JSONObject jso = mCache.getAsJSONObject(createKey(key1, ct, key2));
		// Returns null when nothing is stored, while a stored object without TIME reads as 0,
		// which becomes the epoch date.
		return (jso != null) ? new Date(jso.optLong(TIME)) : null;
	}

	@Override
	public void updateCache(String key1, CacheType ct, String key2, String data) {
		JSONObject jso = new JSONObject();
		try {
			jso.put(TIME, new Date().getTime());
			jso.put(VALUE, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mCache.put(createKey(key1, ct, key2), jso);
	}

	private String createKey(String key1, CacheType ct, String key2) {
		// For example, key1 "home" with HOME_AD_INFO and key2 "" gives "home_HOME_AD_INFO_". A
		// null key1 throws from the StringBuilder constructor.
		return new StringBuilder(key1).append("_").append(ct.name())
				.append("_").append(key2).toString();
	}
}
