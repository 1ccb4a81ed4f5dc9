/*
 * String helpers for empty checks, lowercase hex MD5, single-line Base64 and the login password
 * hash; none of the string producers throws on null input.
 */
package com.kf1.mlinklib.https.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 字符串工具：判空、md5、base64
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 小写十六进制的 md5，空串输入也照算
     */
    public static String md5(String str) {
        if (str == null) {
            str = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, so -1 becomes "ff", and the 16
                // digest bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String base64Encode(String str) {
        if (str == null) {
            return "";
        }
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 登录/注册时上传的密码：账号加盐后的 md5
     */
    public static String passwordMD5Super(String account, String password) {
        // The account comes before the password, so account "a" and password "b" hash the text
        // "ab"; a null part counts as empty.
        return md5((account == null ? "" : account) + (password == null ? "" : password));
    }
}
