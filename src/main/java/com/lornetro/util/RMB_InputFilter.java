package com.lornetro.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只允许数字和一个小数点，小数最多两位，不能以小数点开头
 */
public class RMB_InputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    public RMB_InputFilter(Context context) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (result.length() == 0) {
            return null;
        }
        if (!result.matches("^\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?$") || result.startsWith(".")) {
            return "";
        }
        return null;
    }
}
