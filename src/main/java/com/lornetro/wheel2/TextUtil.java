/*
 * Blank check for CharSequence; trim() treats any character up to U+0020 as blank.
 */
package com.lornetro.wheel2;

/**
 * 字符串判空
 */
public class TextUtil {

    /** null、空串或只有空白字符时为 true */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }
}
