/*
 * Decodes Base64 text with the Android default flags, turning both null input and malformed input
 * into a null result instead of an exception.
 */
package com.kf1.mlinklib.https.util;

import android.util.Base64;

/**
 * Base64 解码（AES 密文用）
 */
public class Base64Util {

    /**
     * 非法内容返回 null
     */
    public static byte[] decode(String content) {
        if (content == null) {
            return null;
        }
        try {
            return Base64.decode(content, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
