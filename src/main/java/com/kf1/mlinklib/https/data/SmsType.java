/*
 * Purpose of an SMS code; getId returns the number sent to the cloud, from 1 for registration to 4
 * for third-party binding.
 */
package com.kf1.mlinklib.https.data;

/**
 * 短信验证码用途
 */
public enum SmsType {
    REGISTER(1),        // 注册
    PASSWORD_FORGET(2), // 找回密码
    DELETE_DEVICE(3),   // 删除设备
    THRID_BIND(4);      // 第三方绑定

    private int id;

    SmsType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
