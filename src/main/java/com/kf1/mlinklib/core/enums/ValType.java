package com.kf1.mlinklib.core.enums;

import com.kf1.mlinklib.utils.LogUtils;

/**
 * 值类型定义
 */
public enum ValType {
    BYTE(0),            // Byte[]
    SHORT(2),           // Short[]
    INT(4),             // Int[]
    MULTI(0x15),        // KeyVal[], key(1byte) + val
    HEX(0x32),          // Hex[], byte[]
    BASE64(0x33),       // Base64[], base64(byte[])
    /**
     * The byte count alone marks the end; there is no terminating zero.
     */
    TEXT(0x3C),         // Text[], byte[], 不带结尾0
    JSON_TEXT(0x3D);    // json text

    private int mVal;

    ValType(int keyType) {
        mVal = keyType;
    }

    public int value() {
        return mVal;
    }

    /**
     * Unknown codes are logged and give null, so callers must check before switching on the
     * result; a switch on null throws NullPointerException.
     */
    public static ValType valueOf(int val) {
        for (ValType type : ValType.values()) {
            if (type.value() == val) {
                return type;
            }
        }

        LogUtils.e("unknown valtype: " + val);
        return null;
    }
}
