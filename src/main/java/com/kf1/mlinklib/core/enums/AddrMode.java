/*
 * Maps the integer address-mode codes 1 to 5 to enum constants and back, through value() and
 * valueOf(int).
 */
package com.kf1.mlinklib.core.enums;

import com.kf1.mlinklib.utils.LogUtils;

/**
 * 地址模式
 */
public enum AddrMode {
    GATEWAY37(1),       // 网关 37
    GATEWAY38(2),       // 网关 38
    GROUP(3),           // 群组
    SCENE(4),           // 场景
    ENDPOINT(5);        // 端点

    private int mVal;

    AddrMode(int mVal) {
        this.mVal = mVal;
    }

    public int value() {
        return mVal;
    }

    /**
     * Scans values() linearly; an unmatched code is logged and falls back to GATEWAY37, never
     * null, so a caller cannot tell it from a real code 1.
     */
    public static AddrMode valueOf(int val) {
        for (AddrMode mode : AddrMode.values()) {
            if (mode.value() == val) {
                return mode;
            }
        }
        LogUtils.e("unknown addr mode: " + val);
        return AddrMode.GATEWAY37;
    }
}
