/*
 * Adds an Accept: application/json header to each request passing through the chain, then forwards
 * the rebuilt request.
 */
package com.kf1.mlinklib.okhttp.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个云端请求补上公共请求头（接受 json）
 */
public class SettingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // A request that already carries an Accept header keeps the caller's value.
        if (original.header("Accept") == null) {
            builder.header("Accept", "application/json");
        }
        return chain.proceed(builder.build());
    }
}
