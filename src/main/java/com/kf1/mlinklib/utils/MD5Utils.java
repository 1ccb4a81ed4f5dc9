/*
 * Computes the MD5 digest of a string's UTF-8 bytes, returning null for null or empty input or
 * when hashing throws, and offers a hex-string form through ByteUtils.
 */
package com.kf1.mlinklib.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class MD5Utils {
    public static byte[] toMD5(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(str.getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtils.prettyPrint(e);
            return null;
        }
    }

    public static String toMD5String(String str) {
        return ByteUtils.toHexString(toMD5(str));
    }
}
