/*
 * Maps device status codes to offline, online and unregistered, with value() and a valueOf(int)
 * lookup.
 */
package com.kf1.mlinklib.core.enums;

import com.kf1.mlinklib.utils.LogUtils;

/**
 * 设备状态
 */
public enum DevStatus {
    OFFLINE(0),       // 设备离线
    ONLINE(1),        // 设备在线
    UNREGISTERED(255); // 设备未注册

    private int mValue;

    DevStatus(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * Codes from 2 to 254 match nothing: they are logged as errors and return null, so callers
     * must null-check.
     */
    public static DevStatus valueOf(int value) {
        for (DevStatus status : DevStatus.values()) {
            if (status.value() == value) {
                return status;
            }
        }

        LogUtils.e("unknown device status: " + value);
        return null;
    }

}
