/*
 * Checked exception that carries either a numeric code in its message text or a wrapped cause.
 */
package com.lornetro.parking.exception;

/**
 * 停车业务异常，code：-1 无网络或请求失败，35 数据解析失败
 */
public class YjqException extends Exception {

    public YjqException(int code) {
        super("YjqException code=" + code);
    }

    public YjqException(Throwable cause) {
        super(cause);
    }
}
