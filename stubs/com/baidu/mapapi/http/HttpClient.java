/*
 * Plain stand-in for the Baidu map SDK HTTP helpers (not the original code). There is no licence here:
 * getAuthToken() always answers null (no token), so requests that need one are refused.
 */
package com.baidu.mapapi.http;

public class HttpClient {

    public enum HttpStateError {
        NO_ERROR, NETWORK_ERROR, INNER_ERROR, REQUEST_ERROR, SERVER_ERROR
    }

    /** Receives the outcome of an AsyncHttpClient request. */
    public abstract static class ProtoResultCallback {

        public abstract void onSuccess(String response);

        public abstract void onFailed(HttpStateError error);
    }

    public static String getAuthToken() {
        return null;
    }

    public static String getPhoneInfo() {
        return "";
    }
}
