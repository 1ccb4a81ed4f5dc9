/*
 * Extends AsyncHttpClient so the two-argument post and get check connectivity first. With no
 * network a short toast is shown and null is returned in place of a RequestHandle, so callers must
 * handle a null result.
 */
package com.talvifen.util;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.lornetro.util.PublicFunction;

public class AsyncHttpUtils extends AsyncHttpClient {

    private Context mContext;

    public AsyncHttpUtils(Context context) {
        super();
        mContext = context;
    }

    @Override
    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        RequestHandle requestHandle = null;
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络连接错误！", Toast.LENGTH_SHORT).show();
        } else {
            // Delegates to the overload that takes a Context, passing null for it.
            requestHandle = post(null, url, params, responseHandler);
        }
        return requestHandle;
    }

    @Override
    public RequestHandle get(String url, ResponseHandlerInterface responseHandler) {
        RequestHandle requestHandle = null;
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络连接错误！", Toast.LENGTH_SHORT).show();
        } else {
            // Sends the GET with no request parameters and a null Context.
            requestHandle = get(null, url, null, responseHandler);
        }
        return requestHandle;
    }

}
