/*
 * Small working replacement for the xUtils HTTP part (not the original code): a failed request,
 * an I/O error or a reply whose HTTP status is not 2xx.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
