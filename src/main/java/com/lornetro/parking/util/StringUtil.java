/*
 * Holds one null-safe check for blank strings.
 */
package com.lornetro.parking.util;

/**
 * 字符串判断
 */
public class StringUtil {

    /** null、空串或只有空白时为true */
    public static boolean isNull(String str) {
        // trim strips all characters up to and including the space, so tabs and newlines also
        // count as blank.
        return str == null || str.trim().length() == 0;
    }
}
