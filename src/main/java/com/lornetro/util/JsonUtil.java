/*
 * Converts between JSON text, Gson-mapped objects, maps and files, creating a fresh Gson for each
 * call. Failure handling differs by method: parseJsonToBean, parseJsonToMap and parseMapToJson
 * return null on any exception, and getFieldValue returns null or an empty string. parseJsonList,
 * parseGoodsList, parseJsonToList and fromJson let parse exceptions reach the caller. The two file
 * methods write or read the whole content in one piece.
 */
package com.lornetro.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetro.model.GoodsBeans;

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
	 * Every element must be an object with all four keys, otherwise getString throws
	 * JSONException; non-string values come back as their string form, and an empty array gives an
	 * empty list.
	 */
	public static List<Map<String, String>> parseJsonList(String json) throws JSONException{
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		JSONArray jsonArray = new JSONArray(json);
		for(int i=0;i<jsonArray.length();i++){
			JSONObject jsonObject = (JSONObject) jsonArray.get(i);
			String ticketNo = jsonObject.getString("ticketNo");
			String ticketId = jsonObject.getString("ticketId");
			String isRefundTicket = jsonObject.getString("isRefundTicket");
			String ticketStatus = jsonObject.getString("ticketStatus");
			Map<String, String> map = new HashMap<String, String>();
			map.put("ticketNo", ticketNo);
			map.put("ticketId", ticketId);
			map.put("isRefundTicket", isRefundTicket);
			map.put("ticketStatus", ticketStatus);
			list.add(map);
		}
		return list;
	}


	/**
	 * 解析服务器返回的商品章节
	 * @param jsonStr
	 * @return
	 * @throws org.json.JSONException
	 */
	public static ArrayList<GoodsBeans> parseGoodsList(String jsonStr) throws JSONException {
		ArrayList<GoodsBeans> list = new ArrayList<GoodsBeans>();
		Gson gson = new Gson();
		// Gson builds an ArrayList for a List type, which is why the cast holds; empty input makes
		// Gson return null.
		Type type = new TypeToken<List<GoodsBeans>>(){}.getType() ;
		list = (ArrayList<GoodsBeans>)gson.fromJson(jsonStr, type) ;
		return list;
	}


	public static String parseMapToJson(Map<?, ?> map){
		try {
			Gson gson = new Gson();
			return gson.toJson(map);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 将Json数据解析成相应的映射对象
	 * @param json
	 * @param classOfT
	 * @return
	 */
	public static <T> T parseJsonToBean(String json, Class<T> classOfT) {
		Gson gson = new Gson();
		T t = null;
		try
		{
			// Any exception, such as malformed JSON or a type mismatch, leaves t null.
			t = gson.fromJson(json, classOfT);
		}
		catch (Exception e)
		{

		}
		return t;
	}

	public static HashMap<String, Object> parseJsonToMap(String json){
		Gson gson = new Gson();
		HashMap<String, Object> t = null;
		Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
		try
		{
			t = gson.fromJson(json, type);
		}
		catch (Exception e)
		{

		}
		return t;
	}

	/**
	 * 将Json数据解析成相应的映射对象
	 * @param json
	 * @param type
	 * @return
	 */
	public static List parseJsonToList(String json, Type type) {
		Gson gson = new Gson();
		List t = null;
		t = gson.fromJson(json, type);
		return t;
	}

	/**
	 * 将对象序列化成Json数据
	 * @param object
	 * @return
	 */
	public static <T> String serialize(T object) {
		Gson gson = new Gson();
		return gson.toJson(object);
	}
	/**
	 * 将String类型解析成json，然后根据包含的字段key获取当前json的值
	 * @param jsonStr
	 * @param key
	 * @return
	 */
	public static String getFieldValue(String jsonStr, String key) {
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		}else{
			// This is a plain substring test on the raw text. For example, key "id" in {"uid":1}
			// passes it, getString then throws, and the result is null; a key absent from the text
			// gives "".
			if(jsonStr.contains(key)){
				JSONObject jone_json;
                try {
                	jone_json = new JSONObject(jsonStr);
                	return jone_json.getString(key);
				} catch (JSONException e) {
					e.printStackTrace();
				}
                return null;
			}else{
				return "";
			}

		}
	}

	public static String toJson(Object object){
		Gson gson = new Gson();
		String json = gson.toJson(object);
		return json;
	}
	public static <T> T fromJson(String json, Type type){
		Gson gson = new Gson();
		return gson.fromJson(json, type);
	}
	public static void saveJsontoFile(File file, String json) throws FileNotFoundException, IOException{
		// FileOutputStream truncates an existing file, so the previous content is replaced.
		BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
		// getBytes uses the platform default charset, and getJsonFromFile's toString decodes with
		// the same default, so the pair round-trips on one device.
		byte soutbyte[] = json.getBytes();
		try {
			bufferedOutputStream.write(soutbyte);
		} finally {
			bufferedOutputStream.close();
		}
	}

	public static String getJsonFromFile(File file) throws FileNotFoundException, IOException{
		BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
		// collect raw bytes first so multi-byte characters are not split between chunks
		ByteArrayOutputStream json = new ByteArrayOutputStream();
		byte souinbyte[] = new byte[1024];
		int len = -1;
		try {
			// Reads 1024-byte chunks until read returns -1 at end of file.
			while((len= bufferedInputStream.read(souinbyte)) != -1){
				json.write(souinbyte, 0, len);
			}
		} finally {
			bufferedInputStream.close();
		}
		return json.toString();
	}



}
