/*
 * Wraps the loopj AsyncHttpClient so app code can send GET, POST and PUT calls through a
 * MyAsyncUtilInterface callback instead of raw response handlers. Most request methods first check
 * connectivity through netWorkNotAvailabe. When offline they call onErr(4) and return null.
 * Several then merge default fields from preferences into the query or form through an addParams
 * overload: version, rst, source, sc, projectId, userId, c_datetime and packageName. Each
 * anonymous response handler routes the loopj result through processSucessData or
 * processFailuerData, which decode the body as UTF-8 and decide whether the caller sees onSuccess
 * or onFailure. The context used for toasts, version lookups and request grouping is a static
 * field shared by every instance.
 */
package com.lornetro.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.welrara.util.ContextUtil;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lornetro.util.viewUtils.ImageResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * 封装异步类AsyncHttpClient
 * 处理网络情况：processNetwork
 * 处理正常返回情况：processSucessData
 * 处理服务器报错情况：onFailure
 */
public class AsyncUtils extends AsyncHttpClient {
    /**
     * Static, so the most recently constructed instance sets it for all instances and for the
     * static helpers addParams(String) and showCustomToast.
     */
    private static Context mContext;
    /**
     * Copied from the constructor's isWpUsing. Only processNetwork reads it, and there it requires
     * the net_state_cookie preference to equal 3.
     */
    private boolean isUsingWifi;
    private static String networkErr = "网络连接失败!";
    private static String urlIsNull = "url为null";
    private static String usingWifiInfo = "未使用wifi";
    /**
     * Global switch for the Log.e traces of URLs, status codes and timestamps in processNetwork,
     * processSucessData and processFailuerData.
     */
    public static boolean isDebug = false;

    /**
     * Controls only the toast in netWorkNotAvailabe; onErr(4) is still delivered when it is false.
     */
    private boolean isShowErrToast = true;

    private static final int TIMEOUT_SO = 3000;//soTimeout,read的时间
    /**
     * 30000 ms is passed to every timeout setter in the constructor and also used as the pause
     * between retries.
     */
    private static final int TIMEOUT_CONNECTION = 30000;//connectTimeout,连接的时间

    /**
     * Caller-facing callback. onSuccess gets the body decoded as UTF-8. onFailure gets either
     * loopj's failure data unchanged or a synthetic message built in processSucessData. onErr gets
     * a local error code and is raised before any response arrives.
     */
    public abstract static class MyAsyncUtilInterface {
        public abstract void onSuccess(String ret);

        public abstract void onFailure(int statusCode, Header[] arg1, byte[] responseBody, Throwable error);

        /**
         * By default every errorCode maps to the same synthetic failure: status 444 with the bytes
         * of "网络连接失败!". This class passes 0 after an encoding error and 4 when no network is
         * available. Override this method to tell the cases apart.
         */
        public void onErr(int errorCode) {
            onFailure(444, null, "网络连接失败!".getBytes(), new Throwable("无网络"));
        }
    }

    public AsyncUtils(Context context) {
        this(context, false);
    }

    /**
     * The context argument is not stored; mContext is taken from ContextUtil.getContext() instead.
     * getSchemeRegistry must be static because it runs inside the super call, before the instance
     * exists. setMaxRetriesAndTimeout allows up to 3 retries, with 30000 ms as the pause between
     * attempts.
     */
    public AsyncUtils(Context context, boolean isWpUsing) {
        super(getSchemeRegistry());
        mContext = ContextUtil.getContext();
        this.isUsingWifi = isWpUsing;

        setTimeout(TIMEOUT_CONNECTION);
        setConnectTimeout(TIMEOUT_CONNECTION);
        setResponseTimeout(TIMEOUT_CONNECTION);
        setMaxRetriesAndTimeout(3, TIMEOUT_CONNECTION);
    }

    /**
     * Short form that passes false for showLoadingDialg.
     */
    public RequestHandle get(String url, MyAsyncUtilInterface baseInterface) {
        return get(url, false, baseInterface);
    }

    /**
     * @param isUploadHead 网络不可用时是否弹出提示
     */
    public void setErrToast(boolean isUploadHead) {
        // Affects only later netWorkNotAvailabe checks on this instance.
        isShowErrToast = isUploadHead;
    }

    /**
     * Adds default query parameters, logs the full URL, and percent-encodes the whole string. It
     * then sends it through loopj's get(Context, String, RequestParams, handler) with no context
     * and no params. The callbacks receive the unencoded urlTempString for their logs. Returns
     * null without sending when offline.
     */
    public RequestHandle get(String url, final boolean showLoadingDialg, final MyAsyncUtilInterface baseInterface) {
        if (netWorkNotAvailabe(baseInterface))
            return null;

        final String urlTempString = addParams(url);

        // Splits long URLs into 3000-character log chunks. A 7000-character URL prints slices
        // [0,3000), [3000,6000) and [6000,7000); the else branch takes the shorter remainder.
        if (urlTempString.length() > 3000) {
            for (int i = 0; i < urlTempString.length(); i += 3000) {
                if (i + 3000 < urlTempString.length())
                    LogUtils.d("传入参数:" + urlTempString.substring(i, i + 3000));
                else
                    LogUtils.d("传入参数:" + urlTempString.substring(i, urlTempString.length()));
            }
        } else
            LogUtils.d("传入参数:" + urlTempString);
        String mUrl = null;
        try {
            mUrl = URLEncoder.encode(urlTempString, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the caller is told through onErr(0), which by default reports
            // a 444 failure. The request then goes out with the unencoded URL.
            baseInterface.onErr(0);
            e.printStackTrace();
            mUrl = urlTempString;
        }

        // Both outcomes are forwarded with isNeedCheckEmpty true, so a 200 response with an empty
        // body reaches the caller as onFailure.
        return get(null, mUrl, null, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processFailuerData(statusCode, headers, responseBody, error, showLoadingDialg, urlTempString, baseInterface);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processSucessData(statusCode, headers, responseBody, showLoadingDialg, baseInterface, urlTempString, true);
            }
        });
    }

    /**
     * Sends the URL exactly as given, with no default parameters, no encoding and no logging. It
     * keeps the same network check and response routing as get.
     */
    public RequestHandle getAuth(final String url, final boolean showLoadingDialg, final MyAsyncUtilInterface baseInterface) {
        if (netWorkNotAvailabe(baseInterface))
            return null;

        return get(null, url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processFailuerData(statusCode, headers, responseBody, error, showLoadingDialg, url, baseInterface);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processSucessData(statusCode, headers, responseBody, showLoadingDialg, baseInterface, url, true);
            }
        });
    }

    public RequestHandle getJson(String url, Map map, MyAsyncUtilInterface baseInterface) {
        return getJson(url, map, false, baseInterface);
    }

    /**
     * Adds the default fields to the caller's map in place, then serializes it to JSON with a
     * plain Gson, which escapes HTML characters. The JSON is sent as the single requestParams
     * query value.
     */
    public RequestHandle getJson(String url, Map map, final boolean showLoadingDialg, final MyAsyncUtilInterface baseInterface) {
        if (netWorkNotAvailabe(baseInterface))
            return null;

        Map paramMap = addParams(map);
        String json = new Gson().toJson(paramMap);
        LogUtils.i("get没加密传入参数url==" + url + "?requestParams=" + json);
        try {
            // If UTF-8 encoding fails, onErr(0) is called and the raw JSON is appended to the URL
            // unescaped.
            json = URLEncoder.encode(json, "utf-8");
        } catch (UnsupportedEncodingException e) {
            baseInterface.onErr(0);
            e.printStackTrace();
        }

        // Built with the JSON already percent-encoded, so this is the URL that is both sent and
        // reported to the callbacks.
        final String tempUrl = url + "?requestParams=" + json;
        if (tempUrl.length() > 3000) {
            for (int i = 0; i < tempUrl.length(); i += 3000) {
                if (i + 3000 < tempUrl.length())
                    LogUtils.d("get传入参数:" + tempUrl.substring(i, i + 3000));
                else
                    LogUtils.d("get传入参数:" + tempUrl.substring(i, tempUrl.length()));
            }
        } else
            LogUtils.d("get传入参数:" + tempUrl);


        // The handler is an AsyncHttpResponseHandler, not a MyAsyncUtilInterface. This call
        // therefore resolves to loopj's get(String, handler), and the URL is not given defaults or
        // encoded a second time.
        return get(tempUrl,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        processSucessData(statusCode, headers, responseBody, showLoadingDialg, baseInterface, tempUrl,true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        processFailuerData(statusCode, headers, responseBody, error, showLoadingDialg, tempUrl, baseInterface);
                    }
                });
    }

    public RequestHandle post(String url, RequestParams params, MyAsyncUtilInterface baseInterface) {
        return post(url, params, false, baseInterface);
    }

    /**
     * Logs the params with Gson before the network check, so the log line appears even when the
     * call is then dropped offline. Default form fields come from addParams(RequestParams), which
     * also creates the params object when it is null.
     */
    public RequestHandle post(final String url, RequestParams params, final boolean showLoadingDialg, final MyAsyncUtilInterface baseInterface) {
        Gson gson = new Gson();
        LogUtils.i("post传参：" + gson.toJson(params));
        if (netWorkNotAvailabe(baseInterface))
            return null;

        return post(url, addParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processSucessData(statusCode, headers, responseBody, showLoadingDialg, baseInterface, url, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processFailuerData(statusCode, headers, responseBody, error, showLoadingDialg, url, baseInterface);
            }
        });
    }

    public RequestHandle postNoParam(String url, RequestParams params, MyAsyncUtilInterface baseInterface) {
        return postNoParam(url, params, false, baseInterface);
    }

    /**
     * Same as post, but sends params exactly as given, without default fields.
     */
    public RequestHandle postNoParam(final String url, RequestParams params, final boolean showLoadingDialg, final MyAsyncUtilInterface baseInterface) {
        if (netWorkNotAvailabe(baseInterface))
            return null;

        return post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processSucessData(statusCode, headers, responseBody, showLoadingDialg, baseInterface, url, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processFailuerData(statusCode, headers, responseBody, error, showLoadingDialg, url, baseInterface);
            }
        });
    }

    public RequestHandle postJson(String url, Map map, MyAsyncUtilInterface baseInterface) {
        return postJson(url, map, false, baseInterface);
    }

    public RequestHandle postJsonCertificationAdd(String url, Map map, String projectdId, MyAsyncUtilInterface baseInterface) {
        return postJsonCertificationAdd(url, map, projectdId, false, baseInterface);
    }

    /**
     * projectId is put after the defaults, so it always replaces both the stored default project
     * id and any projectId already in the caller's map. The resulting JSON goes out as the
     * requestParams form field.
     */
    public RequestHandle postJsonCertificationAdd(final String url, Map map, String projectId, final boolean showLoadingDialg, final MyAsyncUtilInterface baseInterface) {
        if (netWorkNotAvailabe(baseInterface))
            return null;

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();//disableHtmlEscaping 不转义
        Map paramMap = addParams(map);
        paramMap.put("projectId", projectId);
        String json = gson.toJson(paramMap);
        RequestParams params = new RequestParams();
        if (json.length() > 3000) {
            for (int i = 0; i < json.length(); i += 3000) {
                if (i + 3000 < json.length())
                    LogUtils.d("传入参数:" + json.substring(i, i + 3000));
                else
                    LogUtils.d("传入参数:" + json.substring(i, json.length()));
            }
        } else
            LogUtils.d("传入参数:" + json);
        // RequestParams.add stores the whole JSON as one form value, which loopj form-encodes into
        // the request body.
        params.add("requestParams", json);
        return post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processSucessData(statusCode, headers, responseBody, showLoadingDialg, baseInterface, url, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processFailuerData(statusCode, headers, responseBody, error, showLoadingDialg, url, baseInterface);
            }
        });
    }

    /**
     * Adds the defaults to the caller's map in place and serializes it without HTML escaping. The
     * JSON is posted as the single form field requestParams. JSON longer than 3000 characters is
     * logged in 3000-character chunks.
     */
    public RequestHandle postJson(final String url, Map map, final boolean showLoadingDialg, final MyAsyncUtilInterface baseInterface) {
        if (netWorkNotAvailabe(baseInterface))
            return null;

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();//disableHtmlEscaping 不转义
        Map paramMap = addParams(map);
        String json = gson.toJson(paramMap);
        RequestParams params = new RequestParams();
        if (json.length() > 3000) {
            for (int i = 0; i < json.length(); i += 3000) {
                if (i + 3000 < json.length())
                    LogUtils.d("传入参数:" + json.substring(i, i + 3000));
                else
                    LogUtils.d("传入参数:" + json.substring(i, json.length()));
            }
        } else
            LogUtils.d("传入参数:" + json);
        params.add("requestParams", json);
        return post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processSucessData(statusCode, headers, responseBody, showLoadingDialg, baseInterface, url, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processFailuerData(statusCode, headers, responseBody, error, showLoadingDialg, url, baseInterface);
            }
        });
    }

    public RequestHandle postJsonNoParam(String url, JSONObject paramMap, MyAsyncUtilInterface baseInterface) {
        return postJsonNoParam(url, paramMap, false, baseInterface);
    }

    /**
     * Posts the JSONObject's text as a raw application/json body, with no default fields. mContext
     * is passed as the request's context, which loopj uses to group requests for cancellation.
     */
    public RequestHandle postJsonNoParam(final String url, JSONObject paramMap, final boolean showLoadingDialg, final MyAsyncUtilInterface baseInterface) {
        if (netWorkNotAvailabe(baseInterface))
            return null;

        ByteArrayEntity params = null;
        try {
            // If UTF-8 is unsupported, params stays null and the post goes ahead with no entity.
            params = new ByteArrayEntity(paramMap.toString().getBytes("UTF-8"));
            params.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return post(mContext, url, params, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processSucessData(statusCode, headers, responseBody, showLoadingDialg, baseInterface, url, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processFailuerData(statusCode, headers, responseBody, error, showLoadingDialg, url, baseInterface);
            }
        });
    }

    /**
     * Resolves to loopj's two-argument get, so the URL gets no defaults, no encoding and no
     * network check. The RequestHandle is discarded. The response goes to ImageResponseHandler
     * together with the target fileName and the callback.
     */
    public void downloadImage(final String urlTempString, final String fileName, final MyAsyncUtilInterface baseInterface) {
        get(urlTempString, new ImageResponseHandler(fileName, baseInterface));
    }

    public RequestHandle put(String url, HttpEntity entity, final String contentType, final MyAsyncUtilInterface baseInterface) {
        return put(url, entity, contentType, false, baseInterface);
    }

    /**
     * Unlike the other senders, this has no network check and uses the six-argument
     * processSucessData. An empty 200 body therefore reaches onSuccess as an empty string instead
     * of becoming a failure.
     */
    public RequestHandle put(final String urlTempString, HttpEntity entity, final String contentType, final boolean showLoadingDialg, final MyAsyncUtilInterface baseInterface) {
        return put(mContext, urlTempString, entity, contentType, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processSucessData(statusCode, headers, responseBody, showLoadingDialg, baseInterface, urlTempString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processFailuerData(statusCode, headers, responseBody, error, showLoadingDialg, urlTempString, baseInterface);
            }
        });
    }


    /**
     * Mirrors postJsonNoParam with PUT; only the full-argument form exists.
     */
    public RequestHandle putJsonNoParam(final String url, JSONObject paramMap, final boolean showLoadingDialg, final MyAsyncUtilInterface baseInterface) {
        if (netWorkNotAvailabe(baseInterface))
            return null;

        ByteArrayEntity params = null;
        try {
            params = new ByteArrayEntity(paramMap.toString().getBytes("UTF-8"));
            params.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return put(mContext, url, params, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processSucessData(statusCode, headers, responseBody, showLoadingDialg, baseInterface, url, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processFailuerData(statusCode, headers, responseBody, error, showLoadingDialg, url, baseInterface);
            }
        });
    }

    /**
     * Returns true when the request must not be sent. In that case it optionally shows a toast,
     * then reports onErr(4), which by default becomes onFailure(444, ...). Callers then return
     * null, so a null RequestHandle means the request was never started.
     */
    private boolean netWorkNotAvailabe(MyAsyncUtilInterface baseInterface) {
        if (!PublicFunctionU.isNetworkAvailable(mContext)) {
            if (isShowErrToast)
                showCustomToast(networkErr);
            baseInterface.onErr(4);
            return true;
        }

        return false;
    }

    /**
     * Applies three checks in order, each returning true to block the request. An empty URL gives
     * onErr(5) and a toast. A net_state_cookie of 1 gives onErr(4). When isUsingWifi is set, any
     * net_state_cookie other than 3 gives onErr(0) and a toast. The preference defaults to 0, so
     * with no stored value a non-empty URL passes unless isUsingWifi is set.
     */
    private boolean processNetwork(String url, boolean showLoadingDialg, MyAsyncUtilInterface baseInterface) {
        if (isDebug)
            Log.e("AsyncUtils:" + System.currentTimeMillis() + "==" + url);
        if (TextUtils.isEmpty(url)) {
            baseInterface.onErr(5);

            showCustomToast(urlIsNull);

            return true;
        }

        if (1 == PublicFunctionU.getPrefInt("net_state_cookie", 0)) {
            baseInterface.onErr(4);

            return true;
        }

        if (isUsingWifi && 3 != PublicFunctionU.getPrefInt("net_state_cookie", 0)) {
            baseInterface.onErr(0);

            showCustomToast(usingWifiInfo);

            return true;
        }

        return false;
    }


    /**
     * Reads the static mContext, so the version lookup depends on an instance having been
     * constructed first.
     */
    private static String addParams(String urlTempString) { // 添加参数 version，sc，source，rst，c_datetime，projectId，userId，packageName

        return addParams(urlTempString, mContext);
    }

    public static String addParams(String urlTempString, Context context) {
        Uri uri = Uri.parse(urlTempString);
        if (!urlTempString.contains("?"))
            urlTempString += "?";
        if (TextUtils.isEmpty(uri.getQueryParameter("version"))) {
            if (urlTempString.endsWith("?"))
                urlTempString += "version=" + PublicFunctionU.getVersionName(context);
            else
                urlTempString += "&version=" + PublicFunctionU.getVersionName(context);
        }
        String ed = "";
        try {
            ed = URLEncoder.encode("", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("sc")))
            urlTempString += "&sc=" + PublicFunctionU.getPrefString("api_params_getpackagename", "");
        if (TextUtils.isEmpty(uri.getQueryParameter("source")))
            urlTempString += "&source=10";
        if (TextUtils.isEmpty(uri.getQueryParameter("rst")))
            urlTempString += "&rst=" + PublicFunctionU.getPrefString("api_params_getmanufacturerst", "");
        if (TextUtils.isEmpty(uri.getQueryParameter("c_datetime")))
            urlTempString += "&c_datetime=" + ed;
        if (TextUtils.isEmpty(uri.getQueryParameter("projectId")))
            urlTempString += "&projectId=" + PublicFunctionU.getPrefString("default_project_id", "");
        if (TextUtils.isEmpty(uri.getQueryParameter("userId")))
            urlTempString += "&userId=" + PublicFunctionU.getPrefString("userId", "");
        if (TextUtils.isEmpty(uri.getQueryParameter("packageName")))
            urlTempString += "&packageName=" + PublicFunctionU.getPrefString("api_params_getpackagename", "");
        return urlTempString;
    }

    /**
     * Adds each default form field only when its key is absent. Unlike the URL overload,
     * c_datetime is filled with the current local time formatted as yyyy-MM-dd HH:mm:ss, and
     * version comes from getVersionName(mContext).
     */
    private RequestParams addParams(RequestParams params) {   // 添加参数 version，rst，source，sc，projectId，userId，c_datetime，packageName
        if (params == null) {
            params = new RequestParams();
        }
        if (!params.has("version")) {
            params.add("version", PublicFunctionU.getVersionName(mContext));
        }
        if (!params.has("rst")) {
            params.add("rst", PublicFunctionU.getPrefString("api_params_getmanufacturerst", ""));
        }

        if (!params.has("source")) {
            params.add("source", 10 + "");
        }
        if (!params.has("sc")) {
            params.add("sc", PublicFunctionU.getPrefString("api_params_getpackagename", ""));
        }
        if (!params.has("projectId")) {
            params.add("projectId", PublicFunctionU.getPrefString("default_project_id", ""));
        }
        if (!params.has("userId")) {
            params.add("userId", PublicFunctionU.getPrefString("userId", ""));
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!params.has("c_datetime")) {
            params.add("c_datetime", sdf.format(new Date()));
        }

        if (!params.has("packageName")) {
            params.add("packageName", PublicFunctionU.getPrefString("api_params_getpackagename", ""));
        }

        return params;
    }

    /**
     * Mutates and returns the caller's map when one is given, so the defaults remain in it after
     * the call; a null map is replaced by a new HashMap. Keys are checked with containsKey, so a
     * key already present is kept even when its value is empty or null. This overload reads
     * version from the app_version_name preference and adds an ip key that the other overloads
     * lack. It also sets c_datetime without a timestamp.
     */
    public static Map addParams(Map<String, String> paramMap) {// 添加参数 version，rst，source，ip，sc，projectId，userId，c_datetime，packageName
        if (paramMap == null) {
            paramMap = new HashMap<String, String>();
        }
        if (!paramMap.containsKey("version")) {
            paramMap.put("version", PublicFunctionU.getPrefString("app_version_name", ""));
        }
        if (!paramMap.containsKey("rst")) {
            paramMap.put("rst", PublicFunctionU.getPrefString("api_params_getmanufacturerst", ""));
        }

        if (!paramMap.containsKey("source")) {
            paramMap.put("source", 10 + "");
        }

        if (!paramMap.containsKey("ip")) {
            paramMap.put("ip", "");
        }

        if (!paramMap.containsKey("sc")) {
            paramMap.put("sc", PublicFunctionU.getPrefString("api_params_getpackagename", ""));
        }

        if (!paramMap.containsKey("projectId")) {
            paramMap.put("projectId", PublicFunctionU.getPrefString("default_project_id", ""));
        }

        if (!paramMap.containsKey("userId")) {
            paramMap.put("userId", PublicFunctionU.getPrefString("userId", ""));
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!paramMap.containsKey("c_datetime")) {
            paramMap.put("c_datetime", "");
        }

        if (!paramMap.containsKey("packageName")) {
            paramMap.put("packageName", PublicFunctionU.getPrefString("api_params_getpackagename", ""));
        }

        return paramMap;
    }

    /**
     * Used only by put; passes isNeedCheckEmpty as false.
     */
    private void processSucessData(int statusCode, Header[] arg1,
                                   byte[] responseBody, final boolean showLoadingDialg, final MyAsyncUtilInterface baseInterface, String url) {
        processSucessData(statusCode, arg1, responseBody, showLoadingDialg, baseInterface, url, false);
    }

    /**
     * Only status 200 counts as success. Any other code that loopj delivers to onSuccess, such as
     * 204, becomes onFailure with the bytes of "访问数据错误" plus the URL. When isNeedCheckEmpty is
     * set, a 200 with a null or empty body also becomes onFailure, because a null body decodes to
     * the empty string.
     */
    private void processSucessData(int statusCode, Header[] arg1,
                                   byte[] responseBody, final boolean showLoadingDialg, final MyAsyncUtilInterface baseInterface, String url, boolean isNeedCheckEmpty) {
        try {
            String string = responseBody == null ? "" : new String(responseBody, "utf-8");
            if (statusCode == 200) {
                if (isNeedCheckEmpty) {
                    if (!TextUtils.isEmpty(string)) {
                        if (isDebug)
                            Log.e("AsyncUtils:onSuccess(statusCode:" + statusCode + ").isNotEmpty" + System.currentTimeMillis() + "==" + url);
                        baseInterface.onSuccess(string);
                    } else {
                        if (isDebug)
                            Log.e("AsyncUtils:onSuccess(statusCode:" + statusCode + ").isEmpty" + System.currentTimeMillis() + "==" + url);
                        baseInterface.onFailure(statusCode, arg1, ("接口正确，返回数据为空" + url).getBytes(), new Throwable("接口正确，返回数据为空"));
                    }
                } else {
                    if (isDebug)
                        Log.e("AsyncUtils:onSuccess(statusCode:" + statusCode + ")" + System.currentTimeMillis() + "==" + url);
                    baseInterface.onSuccess(string);
                }
            } else {
                if (isDebug)
                    Log.e("AsyncUtils:onSuccess(statusCode:" + statusCode + ")" + System.currentTimeMillis() + "==" + url);
                baseInterface.onFailure(statusCode, arg1, ("访问数据错误" + url).getBytes(), new Throwable("访问数据错误"));
            }
        } catch (UnsupportedEncodingException e) {
            if (isDebug)
                Log.e("AsyncUtils:onSuccess.UnsupportedEncodingException" + System.currentTimeMillis() + "==" + url);
            // Decoding the body as UTF-8 is the only step that can throw a checked exception; a
            // failure there reaches the caller as onFailure carrying the original exception.
            baseInterface.onFailure(statusCode, arg1, ("接口onSuccess,trycatch错误" + url).getBytes(), e);
            e.printStackTrace();
        }
    }

    private void processFailuerData(int statusCode, Header[] headers,
                                    byte[] responseBody, Throwable error, final boolean showLoadingDialg, String url, MyAsyncUtilInterface baseInterface) {
        if (isDebug)
            Log.e("AsyncUtils:onFailure(statusCode:" + statusCode + ")" + System.currentTimeMillis() + "==" + url);
        // Passes loopj's failure data to the caller unchanged, so statusCode, headers and
        // responseBody may be whatever loopj supplies, including null.
        baseInterface.onFailure(statusCode, headers, responseBody, error);
    }


    /**
     * Uses the static mContext, so the toast appears through the context captured by the latest
     * constructor.
     */
    private static void showCustomToast(String message) {
        ToastUtil.show(mContext, message);
    }


    /**
     * Registers plain sockets for http on port 80 and the default SSLSocketFactory for https on
     * port 443. Any exception while building the registry makes this return null, and that null is
     * passed to the AsyncHttpClient constructor.
     */
    public static SchemeRegistry getSchemeRegistry() {
        try {
            // default factory: verifies certificates and host names
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            return registry;
        } catch (Exception e) {
            return null;
        }
    }
}
