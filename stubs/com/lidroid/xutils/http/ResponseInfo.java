/*
 * Small working replacement for the xUtils HTTP part (not the original code): a successful reply,
 * its body in {@link #result}.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
