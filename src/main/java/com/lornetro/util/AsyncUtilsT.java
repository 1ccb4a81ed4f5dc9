/*
 * Wraps a synchronous loopj HTTP client so that every GET, POST and PUT reports back through one
 * callback type, MyAsyncUtilInterface. The GET and POST helpers first check connectivity, then
 * merge a fixed set of common fields (version, rst, source, sc, projectId, userId, packageName,
 * and c_datetime for map and form bodies) into the URL, map or form params. Responses are routed
 * through processSucessData and processFailuerData, which turn non-200 replies and, where
 * requested, empty bodies into onFailure calls. The static mContext is only assigned in the
 * constructor, so the static helpers that read it see null until an instance has been built.
 */
package com.lornetro.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.welrara.util.ContextUtil;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 网络访问封装类
 */
public class AsyncUtilsT extends SyncHttpClient {

    /**
     * Toast text shown by the default onErr, and also sent as the body bytes of the synthetic 444
     * failure.
     */
    private static String networkErr="网络连接失败!";
    /**
     * Read only by processNetwork, where it makes the "net_state_cookie" preference value 3 a
     * requirement.
     */
    private boolean isUsingWifi;
    /**
     * Static and shared by all instances; every constructor call overwrites it with ContextUtil's
     * context.
     */
    private static Context mContext;
    private static final int TIMEOUT_SO = 3000;
    /**
     * 20000 ms, used by the constructor for the general, connect and response timeouts and again
     * as the retry timeout.
     */
    private static final int TIMEOUT_CONNECTION = 20000;
    private static String urlIsNull="url为null";
    private static String usingWifiInfo="未使用wifi";
    /**
     * When true, requests and responses are traced through Log.e, each with a millisecond
     * timestamp and the URL.
     */
    public static boolean isDebug=false;

    /**
     * Defaults isUsingWifi to false.
     */
    public AsyncUtilsT(Context context) {
        this(context, false);
    }

    public AsyncUtilsT(Context context, boolean isUsingWifi) {
        // The scheme registry must be built in a static call because it is handed to super before
        // any field can be set.
        super(getSchemeRegistry());
        // The context argument is not used; the shared static context comes from ContextUtil
        // instead.
        mContext=ContextUtil.getContext();
        this.isUsingWifi = isUsingWifi;
        setTimeout(TIMEOUT_CONNECTION);
        setConnectTimeout(TIMEOUT_CONNECTION);
        setResponseTimeout(TIMEOUT_CONNECTION);
        // Allows up to 3 retries, passing the same 20000 ms value as the retry timeout.
        setMaxRetriesAndTimeout(3,TIMEOUT_CONNECTION);

    }
    /**
     * Same as the three-argument get, with showLoadingDialg false.
     */
    public RequestHandle get(final String url,MyAsyncUtilInterface handler) {
        return this.get(url,false,handler);
    }

    public RequestHandle get(final String url, final boolean showLoadingDialg,final MyAsyncUtilInterface handler) {
        // With no network, handler.onErr(4) has already fired and the caller gets null instead of
        // a RequestHandle.
        if (netWorkNotAvailabe(handler))
            return null;

        // Appends any missing common query parameters; the un-encoded result is what the callbacks
        // log as the URL.
        final String urlTempString = addParams(url);
        String urlTemp = urlTempString;
        try {
            // Encodes the whole augmented URL string with URLEncoder; if UTF-8 is rejected,
            // onErr(0) fires but the request still goes out with the unencoded string.
            urlTemp = URLEncoder.encode(urlTemp, "utf-8");
        } catch (UnsupportedEncodingException e) {
            handler.onErr(0);
            e.printStackTrace();
        }
        final String encodedUrl = urlTemp;
        // Calls the inherited get(Context, String, Header[], handler) with no context and no extra
        // headers.
        return get(null, encodedUrl,null,new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                processFailuerData(statusCode,headers,responseBody,e,showLoadingDialg,urlTempString,handler);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Passes isNotEmpty true, so a 200 reply with an empty body is reported through
                // onFailure.
                processSucessData(statusCode, headers, responseBody, showLoadingDialg, handler,urlTempString,true);
            }

        });
    }
    public RequestHandle getJson(final String url, final HashMap hashMap,final MyAsyncUtilInterface handler) {
        return this.getJson(url,hashMap,false,handler);
    }

    /**
     * Sends the map as a single JSON query parameter instead of separate key/value pairs.
     */
    public RequestHandle getJson(final String url, final HashMap hashMap,final boolean showLoadingDialg,final MyAsyncUtilInterface handler) {
        if (netWorkNotAvailabe(handler))
            return null;
        // May add keys to the caller's own map, because addParams(HashMap) fills in missing fields
        // in place.
        HashMap objectMap = addParams(hashMap);
        String gsonStr = new Gson().toJson(objectMap);
        try {
            // Percent-encodes the JSON, e.g. {"source":"10"} becomes
            // %7B%22source%22%3A%2210%22%7D, so it can sit safely in a query string.
            gsonStr = URLEncoder.encode(gsonStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            handler.onErr(0);
            e.printStackTrace();
        }
        // The URL is assumed to have no query of its own, since "?requestParams=" is always
        // appended.
        final String tempUrl = url + "?requestParams=" + gsonStr;
        // The anonymous AsyncHttpResponseHandler selects the inherited get(String,
        // ResponseHandlerInterface), not this class's get(String, MyAsyncUtilInterface).
        return get(tempUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processSucessData(statusCode, headers, responseBody, showLoadingDialg, handler,tempUrl,true);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                processFailuerData(statusCode,headers,responseBody,e,showLoadingDialg,tempUrl,handler);
            }
        });
    }
    public RequestHandle post(final String url, final RequestParams params,final MyAsyncUtilInterface handler) {
        return this.post(url,params,false,handler);
    }
    /**
     * Posts form params after filling in the common fields; the JSON built here is used only for
     * logging.
     */
    public RequestHandle post(final String url, final RequestParams params, final boolean showLoadingDialg,final MyAsyncUtilInterface handler) {
        if (netWorkNotAvailabe(handler))
            return null;
        // Fills in missing fields on the caller's RequestParams, or on a new one if null is
        // passed.
        final RequestParams p = addParams(params);
        String gson = new Gson().toJson(p);
        // Logs long payloads in 3000-character pieces; a 7000-character string logs slices
        // starting at 0, 3000 and 6000, the last one running 6000 to 7000.
        if (gson.length() > 3000) {
            for (int i = 0; i < gson.length(); i += 3000) {
                if (i + 3000 < gson.length())
                    LogUtils.d("凭借的post请求参数  " + url + "?requestParams="
                            + gson.substring(i, i + 3000));
                else
                    LogUtils.d("凭借的post请求参数  " + url + "?requestParams="
                            + gson.substring(i, gson.length()));
            }
        } else {
            LogUtils.d("凭借的post请求参数  " + url + "?requestParams=" + gson);
        }
        // Hands off to the inherited post(String, RequestParams, ResponseHandlerInterface).
        return post(url,p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processSucessData(statusCode, headers, responseBody, showLoadingDialg, handler,url,true);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                processFailuerData(statusCode,headers,responseBody,e,showLoadingDialg,url,handler);
            }
        });
    }
    public RequestHandle postJson(final String url, final HashMap map,final MyAsyncUtilInterface handler) {
        return this.postJson(url,map,false,handler);
    }

    // 如果请求服务器端是用json转换的  要用此方法
    public RequestHandle postJson(final String url, final HashMap map,final boolean showLoadingDialg,final MyAsyncUtilInterface handler) {
        // Unlike get and post, this sends the whole parameter map as JSON in a single form field
        // named "requestParams".
        if (netWorkNotAvailabe(handler))
            return null;
        // 初始化参数列表
        HashMap objectMap = addParams(map);
        String gsonRequestParams =  new GsonBuilder().disableHtmlEscaping().create().toJson(objectMap);
        RequestParams params = new RequestParams();
        params.add("requestParams", gsonRequestParams);
        return post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processSucessData(statusCode,headers,responseBody,showLoadingDialg,handler,url,true);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                processFailuerData(statusCode, headers, responseBody, e, showLoadingDialg, url, handler);
            }
        });
    }
    /**
     * Same as the six-argument put, with showLoadingDialg false.
     */
    public RequestHandle put(Context context, String url, HttpEntity entity,String contentType, MyAsyncUtilInterface handler) {
        return this.put(context, url, entity, contentType, false, handler);
    }

    /**
     * Does not check the network and adds no common parameters; the entity and content type are
     * sent as given.
     */
    public RequestHandle put(Context context, final String urlTempString, HttpEntity entity, String contentType, final boolean showLoadingDialg, final MyAsyncUtilInterface handler) {

        return put(context, urlTempString, entity, contentType, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Uses the six-argument overload, so isNotEmpty is false and an empty 200 body
                // still reaches onSuccess as "".
                processSucessData(statusCode,headers,responseBody,showLoadingDialg,handler,urlTempString);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                processFailuerData(statusCode, headers, responseBody, e, showLoadingDialg, urlTempString, handler);
            }
        });
    }
    /**
     * Returns true when the request must be abandoned, after reporting error code 4 to the
     * handler.
     */
    private boolean netWorkNotAvailabe(MyAsyncUtilInterface handler) {
        if (!PublicFunctionU.isNetworkAvailable(mContext)) {
            handler.onErr(4);
            return true;
        }
        return false;
    }

    /**
     * 处理网络状态
     */
    private boolean processNetwork(final String url,
                                   final boolean showLoadingDialg, final MyAsyncUtilInterface handler) {
        // Returns true to block a request; the checks run in order: empty URL (code 5), then
        // stored state 1 (code 4), then the wifi rule (code 0).
        if (isDebug) Log.e("AsyncUtils:"+System.currentTimeMillis()+"==" + url);
        if (TextUtils.isEmpty(url)) {
            handler.onErr(5);
            showCustomToast(urlIsNull);
            return true;
        }
        if (1 == PublicFunctionU.getPrefInt("net_state_cookie", 0)) {
            handler.onErr(4);
            return true;
        }
        // When isUsingWifi is set, any stored state other than 3, including the default 0, blocks
        // the request.
        if (isUsingWifi && 3 != PublicFunctionU.getPrefInt("net_state_cookie", 0)) {
            handler.onErr(0);
            showCustomToast(usingWifiInfo);
            return true;
        }
        return false;
    }

    /**
     * 添加公共参数
     */
    public static String addParams(final String urlTempString) {
        // Query parameters are looked up on the original URL, and one that is present but empty
        // counts as missing and gets appended again.
        String urlTemp = urlTempString;
        Uri parse = Uri.parse(urlTemp);
        // 添加question的标记
        if (!urlTemp.contains("?"))
            urlTemp += "?";
        // 添加version参数
        if (TextUtils.isEmpty(parse.getQueryParameter("version")))
            if (urlTemp.endsWith("?"))
                urlTemp += "version="
                        + PublicFunctionU.getVersionName(mContext);
            else
                urlTemp += "&version="
                        + PublicFunctionU.getVersionName(mContext);
        // From here on every addition starts with "&", which is valid because the string by now
        // always contains "?" followed by at least one parameter or a "&".
        if (TextUtils.isEmpty(parse.getQueryParameter("sc")))
            urlTemp += "&sc=" + PublicFunctionU.getPrefString("api_params_getpackagename", "");
        if (TextUtils.isEmpty(parse.getQueryParameter("source")))
            urlTemp += "&source=10";
        if (TextUtils.isEmpty(parse.getQueryParameter("rst")))
            urlTemp += "&rst=" + PublicFunctionU.getPrefString("api_params_getmanufacturerst", "");
        if (TextUtils.isEmpty(parse.getQueryParameter("projectId")))
            urlTemp += "&projectId=" + PublicFunctionU.getPrefString("default_project_id", "");
        if (TextUtils.isEmpty(parse.getQueryParameter("userId")))
            urlTemp += "&userId=" + PublicFunctionU.getPrefString("userId", "");
        if (TextUtils.isEmpty(parse.getQueryParameter("packageName")))
            urlTemp += "&packageName=" + PublicFunctionU.getPrefString("api_params_getpackagename", "");
        return urlTemp;
    }

    /**
     * Changes the given params in place; unlike the URL form, this one also adds a c_datetime
     * timestamp.
     */
    private RequestParams addParams(RequestParams p) {
        if (p == null)
            p = new RequestParams();
        if(!p.has("version"))
            p.add("version", PublicFunctionU.getVersionName(mContext));
        if(!p.has("rst"))
            p.add("rst", PublicFunctionU.getPrefString("api_params_getmanufacturerst",""));
        if (!p.has("source"))
            p.add("source", "10");
        if (!p.has("sc"))
            p.add("sc", PublicFunctionU.getPrefString("api_params_getpackagename", ""));
        if (!p.has("projectId"))
            p.add("projectId", PublicFunctionU.getPrefString("default_project_id", ""));
        if (!p.has("userId"))
            p.add("userId", PublicFunctionU.getPrefString("userId", ""));
        // A new formatter per call, because SimpleDateFormat keeps mutable state and must not be
        // shared across threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!p.has("c_datetime"))
            p.add("c_datetime", format.format(new Date()));
        if (!p.has("packageName"))
            p.add("packageName", PublicFunctionU.getPrefString("api_params_getpackagename", ""));
        return p;

    }
    /**
     * Fills in a non-null map in place and returns that same map; containsKey means a key mapped
     * to null or "" counts as present and is not replaced.
     */
    public static HashMap addParams(final HashMap<String, String> map) {
        HashMap<String, String> objectMap = map;
        if (map == null) {
            objectMap = new HashMap<>();
        }
        if (!objectMap.containsKey("version"))
                objectMap.put("version", PublicFunctionU.getVersionName(mContext));
        if (!objectMap.containsKey("rst"))
            objectMap.put("rst", PublicFunctionU.getPrefString("api_params_getmanufacturerst",""));
        if (!objectMap.containsKey("source"))
            objectMap.put("source", "10");
        if (!objectMap.containsKey("sc"))
            objectMap.put("sc", PublicFunctionU.getPrefString("api_params_getpackagename", ""));
        if (!objectMap.containsKey("projectId"))
            objectMap.put("projectId", PublicFunctionU.getPrefString("default_project_id", ""));
        if (!objectMap.containsKey("userId"))
            objectMap.put("userId", PublicFunctionU.getPrefString("userId", ""));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!objectMap.containsKey("c_datetime"))
            objectMap.put("c_datetime", format.format(new Date()));
        if (!objectMap.containsKey("packageName"))
            objectMap.put("packageName", PublicFunctionU.getPrefString("api_params_getpackagename", ""));
        return objectMap;
    }
    /**
     * Shortcut with isNotEmpty false, used only by put.
     */
    private void processSucessData(int statusCode, Header[] headers, byte[] responseBody, boolean showLoadingDialg, MyAsyncUtilInterface handler, String url) {
        processSucessData(statusCode, headers, responseBody, showLoadingDialg, handler, url, false);
    }

    /**
     * Only status 200 counts as success; any other code passed here, such as 204, goes to
     * onFailure with "访问数据错误" plus the URL as the body.
     */
    private void processSucessData(int statusCode, Header[] headers, byte[] responseBody, boolean showLoadingDialg, MyAsyncUtilInterface handler, String url, boolean isNotEmpty) {
        try {
            // A null body is treated as an empty string, so with isNotEmpty set it takes the
            // empty-data failure path.
            String resultStr = responseBody == null ? "" : new String(responseBody, "utf-8");
            if (statusCode == 200) {
                if (isNotEmpty) {
                    if (!TextUtils.isEmpty(resultStr)) {
                        if (isDebug)
                            Log.e("AsyncUtils:onSuccess(statusCode:" + statusCode + ").isNotEmpty" + System.currentTimeMillis() + "==" + url);
                        handler.onSuccess(resultStr);
                    } else {
                        if (isDebug)
                            Log.e("AsyncUtils:onSuccess(statusCode:" + statusCode + ").isEmpty" + System.currentTimeMillis() + "==" + url);
                        // Builds a synthetic failure carrying the same 200 status code, so callers
                        // have to look at the message to tell this case apart.
                        handler.onFailure(statusCode, headers, (("接口正确，返回数据为空" + url)).getBytes(), new Throwable("接口正确，返回数据为空"));
                    }
                } else {
                    if (isDebug)
                        Log.e("AsyncUtils:onSuccess(statusCode:" + statusCode + ")" + System.currentTimeMillis() + "==" + url);
                    handler.onSuccess(resultStr);
                }
            } else {
                if (isDebug)
                    Log.e("AsyncUtils:onSuccess(statusCode:" + statusCode + ")" + System.currentTimeMillis() + "==" + url);
                handler.onFailure(statusCode, headers, (("访问数据错误" + url)).getBytes(), new Throwable("访问数据错误"));
            }
        } catch (UnsupportedEncodingException e) {
            if (isDebug)
                Log.e("AsyncUtils:onSuccess.UnsupportedEncodingException" + System.currentTimeMillis() + "==" + url);
            // String.getBytes here uses the platform default charset, not the UTF-8 used for
            // decoding above.
            handler.onFailure(statusCode, headers, ("接口onSuccess,trycatch错误" + url).getBytes(), e);
            e.printStackTrace();
        }
    }

    private void processFailuerData(int statusCode, Header[] headers, byte[] responseBody, Throwable e, boolean showLoadingDialg, String url, MyAsyncUtilInterface handler) {
        if (isDebug)
            Log.e("AsyncUtils:onFailure(statusCode:" + statusCode + ")" + System.currentTimeMillis() + "==" + url);
        // Passes the library's failure values through unchanged.
        handler.onFailure(statusCode, headers, responseBody, e);
    }

    private static void showCustomToast(String msg) {
        // Reads the static context, so it needs the constructor to have run first.
        ToastUtil.show(mContext, msg);
    }

    /**
     * 请求回调
     *
     */
    public abstract static class MyAsyncUtilInterface {

        /**
         * Receives the response body decoded as UTF-8; empty only when isNotEmpty was false.
         */
        public abstract void onSuccess(String responseStr);

        /**
         * 网络或服务器错误回调
         *
         * @param statusCode
         * @param headers
         * @param responseBody 服务器端返回给的错误信息
         * @param error
         */
        public abstract void onFailure(int statusCode, Header[] headers,
                                       byte[] responseBody, java.lang.Throwable error);

        /**
         * 自定义错误回调
         *
         * @param errorCode 错误码
         */
        public void onErr(int errorCode) {
            // 网络错误
            showCustomToast(networkErr);
            // The default ignores errorCode and always toasts, then reports status 444 with null
            // headers; subclasses must override onErr to tell codes 0, 4 and 5 apart.
            onFailure(444, null, (networkErr).getBytes(), new Throwable("无网络"));
        }
    }

    /**
     * Maps http to port 80 with plain sockets and https to port 443 with the default SSL factory.
     */
    public static SchemeRegistry getSchemeRegistry() {
        SchemeRegistry schemeRegistry = null;
        try {
            // 使用系统默认的证书校验和主机名校验
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));
        } catch (Exception e) {

        }
        // If anything above throws, the exception is swallowed and null is returned, and the
        // constructor passes that null straight to SyncHttpClient.
        return schemeRegistry;
    }
}
