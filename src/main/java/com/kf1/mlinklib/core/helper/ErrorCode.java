package com.kf1.mlinklib.core.helper;

/**
 * Code ranges: 1000s are parameter errors, 2000s existence or space, 3001 verification, 101-104
 * and 136 connection state.
 */
public enum ErrorCode {

    SUCCESS(0),
    ERROR(1),

    PUB_PARAM(1000),			// 公共参数错误
    DATA_ILLEGAL(1001),			// 参数非法
    PARAM_MISSING(1002),		// 缺少参数
    DATA_VALIDATION(1003),		// 参数校验不通过

    EXISTS(2000),				// 已存在，不能重复添加
    NOT_EXISTS(2001),			// 不存在，不能编辑或删除
    SPACE_FULL(2002),			// 空间已满

    VERIFICATION_CODE(3001),		// 验证码不正确

    /**
     * These are declared after the larger codes, so ordinal() does not follow the numeric order.
     * Compare code() values instead.
     */
    UNINITIALIZED(101),         //未初始化
    DISCONNECTED(102),          //连接未建立
    DESTINATION(103),           //目标设备不可达
    BUSY(104),                  //设备忙
    TIMEOUT(136);                //超时

    private int mCode;

    ErrorCode(int code) {
        mCode = code;
    }

    public int code() {
        return this.mCode;
    }
}
