/*
 * Issues cloud search, detail search and cloud reverse-geocoding GET requests and delivers typed
 * results to a single CloudListener. Each entry method stores the request type in b and the token
 * flag d. e() builds the URL, and d() sends it with a callback object of class b that copies the
 * type. Responses come back through f() and failures through a(int). Both switch on b and call the
 * listener while holding lock a, which also guards setting the listener.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class a implements ICloudCenter {

    /**
     * Held around every listener call and while replacing the listener, so a new listener is never
     * set in the middle of a callback.
     */
    protected final Lock a = new ReentrantLock();
    Handler g;
    private CloudListener c;
    /**
     * When true, e() appends the URL-encoded auth token; only the reverse-geocoding entry sets it.
     */
    private boolean d = true;
    /**
     * When true, e() appends the sign; it starts true and this class never reassigns it.
     */
    private boolean e = true;
    // 请求类型: 10001 检索, 10002 详情检索, 10003 逆地理编码; 回调 b 记下发出时的类型, 分发响应前写回
    int b;
    String h;
    private AsyncHttpClient f;

    public a() {
        f = new AsyncHttpClient();
        g = new Handler(Looper.getMainLooper());
    }

    /**
     * Failure path that skips parsing: gives the listener an empty result of the type in b with
     * the given status. The status is -4 from e() when there is no auth token, -3 for a network
     * error, or 1 for other failures and unparseable bodies.
     */
    void a(int status) {
        switch (b) {
            case 10001:
                CloudSearchResult localResult = new CloudSearchResult();
                a.lock();
                try {
                    c.onGetSearchResult(localResult, status);
                } finally {
                    a.unlock();
                }
                break;
            case 10002:
                DetailSearchResult detailResult = new DetailSearchResult();
                a.lock();
                try {
                    c.onGetDetailSearchResult(detailResult, status);
                } finally {
                    a.unlock();
                }
                break;
            case 10003:
                CloudRgcResult rgcResult = new CloudRgcResult();
                a.lock();
                try {
                    c.onGetCloudRgcResult(rgcResult, status);
                } finally {
                    a.unlock();
                }
                break;
            default:
                break;

        }
    }

    final boolean a() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * If the result's own parseFromJSON throws, the exception is printed and the listener still
     * gets that result with whatever status it already holds.
     */
    final void f(String response) {
        JSONObject root = null;
        try {
            root = new JSONObject(response);

            switch (b) {
                case 10001:
                    CloudSearchResult localResult = new CloudSearchResult();
                    try {
                        localResult.parseFromJSON(root);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    a.lock();
                    try {
                        c.onGetSearchResult(localResult, localResult.status);
                    } finally {
                        a.unlock();
                    }

                    break;
                case 10002:
                    DetailSearchResult dr = new DetailSearchResult();
                    try {
                        dr.parseFromJSON(root);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    a.lock();
                    try {
                        c.onGetDetailSearchResult(dr, dr.status);
                    } finally {
                        a.unlock();
                    }

                    break;
                case 10003:
                    CloudRgcResult rgcResult = new CloudRgcResult();
                    try {
                        rgcResult.parseFromJSON(root);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    a.lock();
                    try {
                        c.onGetCloudRgcResult(rgcResult, rgcResult.status);
                    } finally {
                        a.unlock();
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
            // 响应无法解析时按请求失败回调, 避免调用方无限等待
            a(1);
            return;
        }
    }

    @Override
    public void a(CloudListener listener) {
        a.lock();
        this.c = listener;
        a.unlock();
    }

    @Override
    public boolean a(String param) {
        // Set before e() runs, since e() may call a(-4), which reads b, and before d() builds the
        // callback that copies it.
        this.b = 10001;
        d = false;
        return d(e(param));
    }

    @Override
    public boolean b(String param) {
        this.b = 10002;
        d = false;
        return d(e(param));
    }

    @Override
    public boolean c(String param) {
        this.b = 10003;
        d = true;
        return d(e(param));
    }

    /**
     * A null URL means e() rejected the input or already reported a missing token, so nothing is
     * sent.
     */
    private boolean d(String url) {
        if (url == null) {
            return false;
        }

        f.get(url, new b(this));
        return true;
    }

    /**
     * Appends the token, then phone info, then the sign, in that order. The sign is an MD5 of the
     * encoded query built so far, so it covers the token and phone info. Null or empty input
     * returns null without any callback.
     */
    private String e(String url) {
        String ckStr;

        if (null == url || url.equals("")) {
            return null;
        }


        // 获取 token
        if (null == (ckStr = HttpClient.getAuthToken())) {
            a(-4);
            return null;
        }

        if (d) {
            // token 编码
            ckStr = AppMD5.encodeUrlParamsValue(ckStr);
            url += "&token=" + ckStr;
        }

        // 加入手机信息参数
        url += HttpClient.getPhoneInfo();
        if (e) {
            // 加入签名
            String str = AppMD5.getSignMD5String(Uri.parse(url).buildUpon().build().getEncodedQuery());
            url += "&sign=" + str;
        }
        return url;
    }


}
