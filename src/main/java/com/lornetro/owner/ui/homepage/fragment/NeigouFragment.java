/*
 * Hosts one WebView that is built once and reused whenever the view is recreated. It loads a page
 * whose address comes from a server request sent with the saved user and project ids. The request
 * starts when the page first becomes visible, through setUserVisibleHint or, if the page is
 * already visible at creation, through onActivityCreated. isLoaded prevents repeat requests and is
 * cleared on every failure path, so the next time the page becomes visible the request is retried.
 * The Back key walks the web history and, once no earlier page is left, notifies the listener.
 */
package com.lornetro.owner.ui.homepage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.lornetro.model.NeigouBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 商城中的内购页：先用本人和小区换取内购网页地址（getTokenAndLogin），再在页内打开。
 * 返回键先在网页中后退，没有可后退的页面时通知宿主（回到第一个标签）。
 */
public class NeigouFragment extends BaseFragment {
    private WebView webView;
    private OnNeiGouBackListener mListener;
    /**
     * Set when the request is sent, not when it completes, so visibility changes during the
     * request do not start another.
     */
    private boolean isLoaded = false;

    public void setListener(OnNeiGouBackListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The WebView outlives its view, so on recreation it is detached from its old parent
        // first, since a view cannot have two parents.
        if (webView == null) {
            webView = new WebView(getActivity());
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webView.setWebViewClient(new WebViewClient());
            // Focusable in touch mode so it can receive the Back key events handled by the
            // listener.
            webView.setFocusableInTouchMode(true);
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_UP acts, so one press steps back once. The matching ACTION_DOWN
                    // is still consumed by the final return.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else if (mListener != null) {
                            mListener.onCallBack();
                        }
                        return true;
                    }
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        } else if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        return webView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 第一次切到本页时才去换取地址
        if (isVisibleToUser && !isLoaded && webView != null) {
            // webView is null before onCreateView, and onActivityCreated covers that case.
            getUrl();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This covers a page that is already visible when created, before any setUserVisibleHint
        // call.
        if (getUserVisibleHint() && !isLoaded) {
            getUrl();
        }
    }

    private void getUrl() {
        isLoaded = true;
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Empty strings are sent when the preferences hold no id.
        params.put("userId", PublicFunction.getPrefString("userId", ""));
        params.put("projectId", PublicFunction.getPrefString("default_project_id", ""));
        params.put("rst", "1");
        params.put("request", new HashMap<String, Object>());
        new AsyncUtils(getActivity()).getJson("https://wx.service.example/yjqapp/rest/neiGouInfo/getTokenAndLogin", params,
                new AsyncUtils.MyAsyncUtilInterface() {
                    @Override
                    public void onSuccess(String content) {
                        NeigouBean bean = new Gson().fromJson(content, NeigouBean.class);
                        // A null bean or response, a blank address, or a fragment already
                        // destroyed (webView null) all clear isLoaded, so a later visibility
                        // retries the request.
                        if (bean == null || bean.getResponse() == null
                                || TextUtils.isEmpty(bean.getResponse().getEndurl()) || webView == null) {
                            isLoaded = false;
                            return;
                        }
                        webView.loadUrl(bean.getResponse().getEndurl());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        isLoaded = false;
                        LogUtils.i("获得内购网链接失败");
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Destroying here releases the WebView kept across view recreations. Setting it to null
        // also makes a request still in progress skip loading.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * 内购页请求返回（回到商城首页）
     */
    public interface OnNeiGouBackListener {
        void onCallBack();
    }
}
