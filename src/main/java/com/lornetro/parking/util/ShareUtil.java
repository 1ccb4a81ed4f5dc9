/*
 * Thin wrapper over private SharedPreferences files chosen by name; it stores string values only.
 */
package com.lornetro.parking.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 停车模块的本地存储：每个 name 一个 SharedPreferences 文件，
 * 如 "car"(车牌号、车主、电话)、"shortcar"、"carpay"(当前支付类型)、"tempreportid"
 */
public class ShareUtil {

    /** 把 map 中的键值写入名为 name 的存储 */
    public static void set(Context context, String name, Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit writes synchronously and blocks until the file is saved.
        editor.commit();
    }

    /** 读取名为 name 的存储中的 key，没有时为"" */
    public static String get(Context context, String name, String key) {
        // A key that was never set and a key stored as empty text both read back as "".
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    /** 记录当前停车缴费的类型(carPay: long 月租 / short 临停) */
    public static void setCarPay(Context context, String name, Map<String, String> map) {
        set(context, name, map);
    }

    /**
     * Same lookup as get, kept under the payment-type name.
     */
    public static String getCarPay(Context context, String name, String key) {
        return get(context, name, key);
    }
}
