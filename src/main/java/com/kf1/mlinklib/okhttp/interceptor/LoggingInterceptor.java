/*
 * OkHttp interceptor that logs each outgoing request's method, URL and body, passes the request on
 * down the chain, then logs the status code, URL and the first part of the response body before
 * returning the response unchanged. Multipart bodies are logged as an empty string. A static
 * helper sends a Throwable to the same logger.
 */
package com.kf1.mlinklib.okhttp.interceptor;

import com.kf1.mlinklib.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 记录云端请求与应答（方法、地址、请求体、状态码、应答体）
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        if (request.body() != null) {
            MediaType type = request.body().contentType();
            // 文件上传不记录内容
            if (type == null || !"multipart".equals(type.type())) {
                Buffer buffer = new Buffer();
                // The body is serialized into a separate Buffer only so it can be read back as
                // UTF-8 text for the log line.
                request.body().writeTo(buffer);
                body = buffer.readUtf8();
            }
        }
        LogUtils.d("http request: {} {} {}", request.method(), request.url(), body);
        Response response = chain.proceed(request);
        // peekBody reads at most 64 * 1024 = 65,536 bytes into its own copy, so the caller still
        // receives an unread body; longer bodies appear truncated in the log.
        ResponseBody responseBody = response.peekBody(64 * 1024);
        LogUtils.d("http response: {} {} {}", response.code(), request.url(), responseBody.string());
        return response;
    }

    public static void log(Throwable e) {
        LogUtils.prettyPrint(e);
    }
}
