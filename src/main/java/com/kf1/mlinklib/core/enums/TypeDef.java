/*
 * Maps the type-definition codes 0, 3 and 5 to 8 to constants for unknown, data, send address,
 * group, scene and extended control.
 */
package com.kf1.mlinklib.core.enums;

import com.kf1.mlinklib.utils.LogUtils;

/**
 * 类型定义
 */
public enum TypeDef {
    UNKNOWN(0x00),              // 未知
    DATA(0x03),                 // 数据
    SEND_ADDR(0x05),            // 发送地址
    GROUP(0x06),                // 群组
    SCENE(0x07),                // 场景
    EXT_CTRL(0x08);             // 扩展控制

    private int mVal;

    TypeDef(int val) {
        mVal = val;
    }

    public int value() {
        return mVal;
    }

    /**
     * An unmatched code is logged and then mapped to UNKNOWN, code 0, rather than null, so callers
     * never receive null from this lookup.
     */
    public static TypeDef valueOf(int val) {
        for (TypeDef keyType : TypeDef.values()) {
            if (keyType.value() == val) {
                return keyType;
            }
        }

        LogUtils.e("unknown keytype: " + val);
        return TypeDef.UNKNOWN;
    }
}
