/*
 * Exposes one shared Gson instance with default settings.
 */
package com.lornetro.parking.util;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}
