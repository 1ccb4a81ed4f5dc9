/*
 * Names hour, minute and second delay units, each carried as a one-letter string returned by
 * value().
 */
package com.kf1.mlinklib.core.enums;

public enum DelayUnit {
    HOUR("H"),      //小时
    MINUTE("M"),    //分钟
    SECOND("S");    //秒

    private String mValue;

    private DelayUnit(String delayUnit) {
        mValue = delayUnit;
    }

    public String value() {
        return mValue;
    }
}
