/*
 * Maps result codes to constants: 0 for success, the 1000 range for parameter and data errors, and
 * the 2000 range for existence checks.
 */
package com.kf1.mlinklib.core.enums;

import com.kf1.mlinklib.utils.LogUtils;

public enum ResultCode {
    Success(0),                 // 成功

    ParamError(1000),       // 参数错误
    InvalidData(1001),      // 无效的 payload 包
    ParamMissing(1002),     // 缺少必填的参数
    ValidFail(1003),        // 校验失败

    Exists(2000),
    NotFound(2001);

    private int mCode;

    private ResultCode(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Unknown codes are logged and return null, not Success, so the result must be null-checked
     * before use.
     */
    public static ResultCode valueOf(int code) {
        for (ResultCode result : ResultCode.values()) {
            if (result.getCode() == code) {
                return result;
            }
        }

        LogUtils.e("unknown result code: " + code);
        return null;
    }
}
