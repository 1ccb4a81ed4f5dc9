/*
 * Holds two shared Gson instances: a default one used by toJson and fromJson, and one returned by
 * miGson that only handles fields marked @Expose. fromJson returns null for null or empty input
 * and for parse errors.
 */
package com.kf1.mlinklib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * SDK 内部的 json 转换。miGson 只处理带 @Expose 的字段（命令与负载用）。
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();
    private static final Gson MI_GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static Gson miGson() {
        return MI_GSON;
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Callers must check for null, because malformed JSON is logged and swallowed rather than
     * thrown.
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.prettyPrint(e);
            return null;
        }
    }
}
