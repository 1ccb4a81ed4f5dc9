/*
 * Helpers built on Gson and org.json that convert between JSON text and maps, lists and beans,
 * plus writing a JSON string to a file and reading it back. Each method makes its own Gson, so
 * calls share no state. parseMapToJson, parseJsonToBean and parseJsonToMap swallow errors and
 * return null, while parseJsonList, parseGoodsList, parseJsonToList and fromJson let parse
 * exceptions reach the caller.
 */
package com.talvifen.util;

import android.text.TextUtils;

import com.talvifen.model.GoodsBeans;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * Android json解析
	 * 
	 * 
	 * 
	 * JSON数组的遍历也非常容易，
	 * 使用JSONArray类的length()来获取数组长度，
	 * 使用get(index)方法来得到一个JSONObject，
	 * 然后再调用getString(key)或者getInt(key)等方法获取值：
	 * 
	 */

	public static List<Map<String, String>> parseJsonList(String key) throws JSONException {
		List<Map<String, String>> tickets = new ArrayList<Map<String, String>>();
		JSONArray arr = new JSONArray(key);
		for (int i = 0; i < arr.length(); i++) {
			// Every element must be an object with ticketNo, ticketId, isRefundTicket and
			// ticketStatus; one missing key makes getString throw and fails the whole list.
			JSONObject temp = (JSONObject) arr.get(i);

			String ticketNo = temp.getString("ticketNo");
			String ticketId = temp.getString("ticketId");
			String isRefundTicket = temp.getString("isRefundTicket");
			String ticketStatus = temp.getString("ticketStatus");

			Map<String, String> ticketsInfo = new HashMap<String, String>();
			ticketsInfo.put("ticketNo", ticketNo);
			ticketsInfo.put("ticketId", ticketId);
			ticketsInfo.put("isRefundTicket", isRefundTicket);
			ticketsInfo.put("ticketStatus", ticketStatus);

			tickets.add(ticketsInfo);
		}

		return tickets;
	}

	public static ArrayList<GoodsBeans> parseGoodsList(String key) throws JSONException {
		ArrayList<GoodsBeans> list = new ArrayList<GoodsBeans>();
		Gson gson = new Gson();
		// The empty list made above is replaced by Gson's result, so null input yields null, not
		// an empty list.
		list = gson.fromJson(key, new TypeToken<List<GoodsBeans>>() {
		}.getType());
		return list;
	}

	public static String parseMapToJson(Map<?, ?> map) {
		String json = null;
		try {
			Gson gson = new Gson();
			// Any exception from toJson leaves json as null.
			json = gson.toJson(map);
		} catch (Exception e) {
		}
		return json;
	}

	public static <T> T parseJsonToBean(String json, Class<T> cls) {
		T t2 = null;
		try {
			Gson gson = new Gson();
			// Malformed JSON or a type mismatch returns null instead of throwing.
			t2 = gson.fromJson(json, cls);
		} catch (Exception e) {
		}
		return t2;
	}

	public static HashMap<String, Object> parseJsonToMap(String s) {
		Gson gson = new Gson();
		Type type = new TypeToken<HashMap<String, Object>>() {
		}.getType();
		HashMap<String, Object> fromJson = null;
		try {
			// Gson turns JSON numbers inside an Object map into Double, so {"n":1} yields 1.0.
			fromJson = gson.fromJson(s, type);
		} catch (Exception e) {

		}
		return fromJson;
	}

	public static List<?> parseJsonToList(String json, Type typeToken) {
		Gson gson = new Gson();
		List<?> fromJson = gson.fromJson(json, typeToken);
		return fromJson;
	}

	/**
	 * 把javaBean转换为json
	 */
	public static <T> String serialize(T object) {
		Gson gson = new Gson();
		return gson.toJson(object);
	}

	/**
	 * 获取某一个字段的value
	 */
	public static String getFieldValue(String jsonStr, String fieldStr) {
		String resultStr = null;
		// Null or empty input returns null, while a field name absent from the text returns "".
		if (TextUtils.isEmpty(jsonStr)) {
			return resultStr;
		}
		// This is a substring test on the whole text, so {"uid":5} passes for field "id";
		// getString then throws, the error is printed and null is returned.
		if (!jsonStr.contains(fieldStr)) {
			return "";
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// getString turns non-string values into text, so {"n":5} gives "5".
			resultStr = jsonObject.getString(fieldStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultStr;
	}

	/**
	 * 将对象准换为Json格式
	 * 
	 * @param obj
	 *            对象
	 * @return 返回Json格式
	 */
	public static String toJson(Object obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	/**
	 * 将Json字符串转换为指定类型
	 * 
	 * @param str
	 *            Json字符串
	 * @param type
	 *            目标类型
	 * @return 返回指定类型的对象
	 */
	public static <T> T fromJson(String str, Type type) {
		Gson gson = new Gson();
		T t = gson.fromJson(str, type);
		return t;

	}

	@SuppressWarnings("resource")
	public static void saveJsontoFile(File file, String jsonStr) throws FileNotFoundException, IOException {
		// FileOutputStream truncates an existing file; getBytes uses the platform default charset,
		// and close in finally flushes the buffer.
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		try {
			bos.write(jsonStr.getBytes());
		} finally {
			bos.close();
		}
	}

	@SuppressWarnings("resource")
	public static String getJsonFromFile(File file) throws FileNotFoundException, IOException {
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
		// collect all bytes first so multi-byte characters are not split at buffer boundaries
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int tmp = 0;
		byte[] by = new byte[1024];
		try {
			while ((tmp = bis.read(by)) != -1) {
				// Only the tmp bytes actually read are copied, so a short last chunk does not
				// carry stale buffer contents.
				bos.write(by, 0, tmp);
			}
		} finally {
			bis.close();
		}
		// Decoding uses the same platform default charset that saveJsontoFile encodes with.
		return new String(bos.toByteArray());
	}
}
