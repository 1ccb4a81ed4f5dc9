/*
 * Generic envelope for cloud replies whose body type is chosen by T; success depends only on
 * errorcode, never on errormsg or body.
 */
package com.kf1.mlinklib.https.api;

/**
 * 云端接口的统一应答：{"errorcode": 0, "errormsg": "...", "body": ...}，errorcode 为 0 表示成功
 */
public class ApiResponse<T> {
    private int errorcode;

    private String errormsg;

    private T body;

    public boolean isSuccess() {
        return errorcode == 0;
    }

    public int getErrorCode() {
        return errorcode;
    }

    public String getErrorMsg() {
        return errormsg;
    }

    public T getBody() {
        return body;
    }
}
