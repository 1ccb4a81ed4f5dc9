/*
 * Ranks events as alarm, notice or normal using codes 0 to 2, and converts in both directions.
 */
package com.kf1.mlinklib.core.enums;

import com.kf1.mlinklib.utils.LogUtils;

/**
 * 事件等级
 */
public enum EventLevel {
    ALARM(0),       // 报警
    NOTICE(1),      // 通知
    NORMAL(2);      // 一般

    private int mValue;

    EventLevel(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * Any code outside 0 to 2 is logged as an error and returns null, so callers must null-check
     * the result.
     */
    public static EventLevel valueOf(int value) {
        for (EventLevel level : EventLevel.values()) {
            if (level.value() == value) {
                return level;
            }
        }

        // 无效的事件等级
        LogUtils.e("unknown event level: " + value);
        return null;
    }
}
