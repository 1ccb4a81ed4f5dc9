/*
 * Checks that a string parses under a SimpleDateFormat pattern with strict field ranges; a null
 * string or pattern returns false.
 */
package com.lornetro.wheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 判断字符串是否是给定格式的日期
 */
public class JudgeDate {

    public static boolean isDate(String date, String pattern) {
        if (date == null || pattern == null) {
            return false;
        }
        // An invalid pattern makes this constructor throw IllegalArgumentException rather than
        // return false.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects values such as month 13 instead of rolling them into the
        // next year.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
