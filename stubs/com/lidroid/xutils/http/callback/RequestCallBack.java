/*
 * Small working replacement for the xUtils HTTP part (not the original code): receives the
 * outcome of {@link com.lidroid.xutils.HttpUtils#send}, always on the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
