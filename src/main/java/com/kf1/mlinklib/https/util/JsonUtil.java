/*
 * Wraps one shared Gson instance for serializing objects, for reading a JsonElement into a class
 * and for flattening an object into a field map.
 */
package com.kf1.mlinklib.https.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 云端接口用的 json 转换
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T toObjectByJsonElement(JsonElement element, Class<T> clazz) {
        // Both Java null and JSON null give null without reaching Gson.
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(element, clazz);
    }

    /**
     * 把对象按字段转成参数表，值为 null 的字段不出现
     */
    public static <T> Map<String, Object> toMap(T obj, Class<T> clazz) {
        if (obj == null) {
            return new HashMap<>();
        }
        // Goes through a JSON tree, so number fields come back as Double; an int field holding 3
        // appears as 3.0. A null obj gives an empty map.
        Map<String, Object> map = GSON.fromJson(GSON.toJsonTree(obj, clazz), new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return map == null ? new HashMap<String, Object>() : map;
    }
}
