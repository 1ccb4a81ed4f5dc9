/*
 * Base callback that reports a failure as an integer code and a message.
 */
package com.kf1.mlinklib.interfaces;

public interface ErrorCallback {
    void onError(int code, String msg);
}
