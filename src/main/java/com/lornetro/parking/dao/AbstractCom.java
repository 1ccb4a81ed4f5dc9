/*
 * Gives network data-access subclasses a shared base: it unwraps the server's JSON envelope into
 * its data string, saves and reads responses in a temporary cache under composite keys, and turns
 * JSON arrays into typed lists. The constructor wires in the singleton WebClient, a Gson instance
 * and a cache bound to the application object, so subclasses only call these helpers. A cache read
 * finds an entry only when it passes the same key, cache type, uid and extra key parts as the
 * write did.
 */
package com.lornetro.parking.dao;

import com.google.gson.Gson;
import com.lornetro.application.OApplication;
import com.lornetro.parking.cache.TempCache;
import com.lornetro.parking.cache.TempCacheImpl;
import com.lornetro.parking.exception.YjqException;
import com.lornetro.parking.internet.WebClient;
import com.lornetro.parking.util.GsonUtil;
import com.lornetro.parking.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络抽象类
 * 处理网络返回的最基本的数据, 错误处理
 */
public abstract class AbstractCom {
	/**
	 * Dates are formatted in the GMT+08:00 zone set in the constructor, not the device zone.
	 * SimpleDateFormat is not thread-safe, and each object of a subclass holds its own copy.
	 */
	protected SimpleDateFormat formator = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	protected WebClient webClient;
	protected Gson gson;
	protected TempCache tempCache;

	public AbstractCom() {
		super();
		webClient = WebClient.getInstance();
		gson = GsonUtil.gson();
		formator.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		tempCache = new TempCacheImpl(OApplication.getInstance());
	}

	/**
	 * 处理服务器返回
	 * 
	 * @param respons
	 * @return data字段内容, 服务器错误时为"2", 解析失败时为"3"
	 */
	protected String GetResultFromJsonRespons(String respons) {
		// The default stays "3" when the text is not JSON or has no boolean "state", because
		// either case throws JSONException. A true state returns "data", which is an empty string
		// when absent because of optString. A false state returns "2".
		String ret = "3"; // 解析失败
		try {
			JSONObject jsonObj = new JSONObject(respons);
			boolean state = jsonObj.getBoolean("state");
			if (state) {
				ret = jsonObj.optString("data");
			} else {
				ret = "2"; // 服务器错误
			}
		} catch (JSONException e) {

		}
		return ret;
	}

	protected void saveData2Cach(String key, String uid, TempCache.CacheType cacheType,
			String data, Object... cacheKey) {
		if (cacheKey != null && cacheKey.length > 0) {
			// Extra key parts are appended to the uid. For example, uid "u1" with parts 5 and "a"
			// becomes "u1_5_a", so the read must pass the same values to hit this entry.
			uid = uid + "_" + join("_", cacheKey);
		}
		tempCache.updateCache(key, cacheType, uid, data);
	}

	protected String getDataFromCach(String key, String uid,
			TempCache.CacheType cacheType, Object... cacheKey) {
		if (cacheKey != null && cacheKey.length > 0) {
			uid = uid + "_" + join("_", cacheKey);
		}
		return tempCache.getCache(key, cacheType, uid);
	}

	protected void saveData2Cach(String key, TempCache.CacheType cacheType, String data) {
		tempCache.updateCache(key, cacheType, String.valueOf(data));
	}
	
	protected void saveData2Cach(String key,String uid, TempCache.CacheType cacheType, String data) {
	    tempCache.updateCache(key,cacheType,uid,String.valueOf(data));
	}
	protected String getDataFromCach(String key, TempCache.CacheType cacheType) {
		return tempCache.getCache(key, cacheType);
	}
	
	protected String getDataFromCach(String uid, String key, TempCache.CacheType cacheType) {
        return tempCache.getCache(uid,cacheType, key);
    }

	/**
	 * Puts the separator only between elements. A null separator falls back to a comma, and a null
	 * or empty array yields "".
	 */
	private String join(String separator, Object... objects) {
		if (objects == null || objects.length < 1)
			return "";
		if (separator == null)
			separator = ",";

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < objects.length; i++) {
			if (i == objects.length - 1)
				sb.append(objects[i]);
			else
				sb.append(objects[i]).append(separator);
		}
		return sb.toString();
	}

	/**
	 * 从json字符串解析列表
	 * 
	 * @param json
	 * @param j2O
	 * @return
	 */
	protected <T> List<T> getListFromData(String json, JSON2Object<T> j2O)
			throws YjqException {
		return getListFromData(json, j2O, null);
	}

	protected <T> List<T> getListFromData(String json, JSON2Object<T> j2O,
			String arrayName) throws YjqException {
		// Input that StringUtil.isNull rejects yields null rather than an empty list, so callers
		// must check for null.
		if (StringUtil.isNull(json))
			return null;
		List<T> recordList = null;
		try {
			JSONArray jsonArray = null;
			// With an array name, the text is first tried as an object holding that array. If
			// parsing fails, or the member is missing or not an array, the whole text is parsed as
			// a top-level array instead.
			if (!StringUtil.isNull(arrayName)) {
				try {
					JSONObject jsonObj = new JSONObject(json);
					jsonArray = jsonObj.optJSONArray(arrayName);
				} catch (JSONException e) {
					// 不是对象时按数组解析
				}
			}

			if (jsonArray == null) {
				jsonArray = new JSONArray(json);
			}

			if (jsonArray != null) {
				recordList = new ArrayList<T>();
				// Each element must be a JSON object, or getJSONObject throws. That error, like
				// any JSONException in this block, becomes YjqException(35).
				for (int i = 0; i < jsonArray.length(); i++) {
					T t = j2O.json2Object(jsonArray.getJSONObject(i)
							.toString());
					recordList.add(t);
				}
			}
		} catch (JSONException e) {
			throw new YjqException(35);
		}
		return recordList;
	}
}
