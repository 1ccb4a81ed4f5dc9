/*
 * Lists event kinds by integer code and converts codes back to constants; the codes fall into two
 * groups, 0 to 4 and 10 to 15.
 */
package com.kf1.mlinklib.core.enums;

/**
 * 事件类型
 */
public enum EventType {
    UNKNOWN(0),         // 未知
    CLOSE(1),           // 关闭
    OFFLINE(2),         // 下线
    ALARM(3),           // 警报
    FAULT(4),           // 错误
    STATUS_CHANGED(10), // 状态改变
    VALUE_CHANGED(11),  // 值改变
    CMD_FAIL(12),       // 命令失败
    OUT_THRESHOLD(13),  // 超过阈值
    OUT_RANGE(14),      // 超出范围
    LOW_POWER(15);      // 电池电量少

    private int mValue;

    EventType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * No error is logged here: an unmatched code such as 5 quietly returns UNKNOWN, the same
     * constant as code 0.
     */
    public static EventType valueOf(int value) {
        for (EventType type : EventType.values()) {
            if (type.value() == value) {
                return type;
            }
        }
        return EventType.UNKNOWN;
    }

}
