/*
 * Small working replacement for the xUtils HTTP part (not the original code): holds the request
 * methods that {@link com.lidroid.xutils.HttpUtils#send} takes.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
