/*
 * Shows a web service page in a WebView inside a fragment and links that page to native payment.
 * onCreate builds the page URL from stored user and project ids and registers a payment-result
 * broadcast receiver. onCreateView then inflates and configures the WebView once, and the WebView
 * loads that URL. Page script passes an order through the "service" bridge, which opens
 * FastPaymentActivity; a later payment broadcast is pushed back into the page by calling its
 * alipayinfo function. Links stay inside the WebView only for https on the home host; other links
 * go to outside apps.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.dialog.PopWindowUtil;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.util.PublicFunction;
import com.lornetro.wheel2.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;

/**
 * When the system recreates this fragment it uses the no-arg constructor, so mContext stays null
 * until onCreate fills it from getActivity.
 */
@SuppressLint("ValidFragment")
public class BackHomeNewFrag extends BaseFrag implements View.OnClickListener {
    private TextView mTvTitle;
    private View rootView;
    private WebView mWebView;
    private Handler mHandler = new Handler();
    private PopWindowUtil poputils;
    /**
     * This field must be non-null before init and registerAlipayReceiver run, because both
     * dereference it.
     */
    private Context mContext;
    /**
     * Written by the JS bridge and read back by page script through clickOnAndroidForOrderNo.
     */
    private String mOrderId, mOrderNo;
    private double mMoney;
    /**
     * Built in initData; PayWebViewClient also reads its host to decide which links stay in the
     * WebView.
     */
    private String mUrl;
    private Receiver mReceiver;
    private String userId;

    public BackHomeNewFrag() {
        super();
    }


    public BackHomeNewFrag(Activity activity, Context context) {
        super(activity, context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so on a second call the same WebView keeps its page and
        // history, and init runs only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.back_home_new_webview, null);
            init(rootView);
        }
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned for re-adding.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle outState) {
        super.onCreate(outState);
        // Falls back to the activity when the no-arg constructor was used.
        mContext = (mContext == null) ? getActivity() : mContext;
        // This must run before onCreateView, because init loads mUrl.
        initData();
        // Registered here and unregistered in onDestroy, so the two calls stay paired across the
        // fragment's lifetime.
        registerAlipayReceiver();
    }

    private void initData() {
        // Missing preferences give empty strings, so the URL parameters come out empty instead of
        // failing.
        userId = PublicFunction.getPrefString("userId", "");
        String projectId = PublicFunction.getPrefString("default_project_id", "");

        mUrl = "https://wx.community.example/wechat/serviceIndex/index.do" + "?type=1&commId=" + projectId + "&memberId=" + userId;
    }


    //网页可后退时后退一页
    public boolean goBack() {
        // Returns true only when a back step was actually taken; false means no view exists yet or
        // the history is empty.
        boolean canGoback = false;
        if (mWebView != null && mWebView.canGoBack()) {
            canGoback = mWebView.canGoBack();
            mWebView.goBack();
        }
        return canGoback;
    }

    @SuppressWarnings("deprecation")
    private void init(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvTitle.setText("服务");
        mWebView = (WebView) view.findViewById(R.id.wv_mainactivity_webview);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true); //支持js
        mWebSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        mWebSettings.setBuiltInZoomControls(true);// 是否使用webview内置的缩放组件，由浮动在窗口上的缩放控制和手势缩放控制组成，默认false

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //通过JS打开新窗口
        mWebSettings.setSavePassword(true);
        mWebSettings.setSaveFormData(true);

        mWebSettings.setSupportZoom(true);
        mWebSettings.setDatabaseEnabled(true);

        // 启用地理定位

        mWebSettings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        String datebaseDirPath = mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebSettings.setGeolocationDatabasePath(datebaseDirPath);
        // Appends the ids so the page can read them, e.g. user 42 and project 7 give
        // "...;yjqandroid(42,7)".
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + ";yjqandroid(" + PublicFunction.getPrefString("userId", "")
                + "," + PublicFunction.getPrefString("default_project_id", "") + ")");
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                // The alert result is confirmed at once, so page script is not left waiting on it.
                result.confirm();
                return super.onJsAlert(view, url, message, result);
            }


            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_info_specialoffer, null);
                // The popup is kept in the field so onDestroy can dismiss it; each new prompt
                // replaces the earlier one.
                poputils = new PopWindowUtil(mContext, view, true);
                TextView opendoor_info = (TextView) view.findViewById(R.id.opendoor_info);
                Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
                Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                opendoor_info.setText("\"" + origin + "\" 想使用您当前的位置");
                btn_ok.setText("允许");
                btn_cancel.setText("不允许");
                btn_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // In invoke the second argument allows access and the third retains the
                        // choice, so an allowed origin is not asked again.
                        callback.invoke(origin, true, true);
                        poputils.dismiss();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A refusal is not retained, so the same origin will be asked again next
                        // time.
                        callback.invoke(origin, false, false);
                        poputils.dismiss();
                    }
                });
            }


        });
        // The page reaches this object as window.service, and only its @JavascriptInterface
        // methods can be called.
        mWebView.addJavascriptInterface(new JavaScriptInterfaceForPay(), "service");// 为了JS定义的对象包括JS调用Android的本地方法
        mWebView.setWebViewClient(new PayWebViewClient());
        mWebView.loadUrl(mUrl);

    }

    public void onLeftClicked(View v) {

    }

    private void registerAlipayReceiver() {
        mReceiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welrara.AlipaySuccessBroadCast");
        mContext.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (poputils != null && poputils.isShowing())
            poputils.dismiss();
        // This must use the same context that registered the receiver in onCreate.
        mContext.unregisterReceiver(mReceiver);
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0; the number is inserted as a script argument, e.g. result 1
            // gives "javascript:alipayinfo(1)".
            String alipayFlg = intent.getIntExtra("result", 0) + "";
            mWebView.loadUrl("javascript:alipayinfo(" + alipayFlg + ")");
        }

    }

    public class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String homeHost = Uri.parse(mUrl).getHost();
            if ("https".equals(uri.getScheme()) && homeHost != null && homeHost.equals(uri.getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    // If no app can handle the link, the exception is swallowed and the current
                    // page stays.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该链接的应用
                }
            }
            // 返回true代表链接已在此处理，WebView不再自行加载
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load instead of continuing.
            handler.cancel(); // 证书错误时取消加载
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Loading stops and a short network-error toast is shown.
            view.stopLoading();
            Toast.makeText(mContext, R.string.pull_to_refresh_network_error_new, Toast.LENGTH_SHORT).show();
        }
    }

    final class JavaScriptInterfaceForPay {
        @JavascriptInterface
        public void clickOnAndroidForOrderInfo(String orderId, String orderNo, String money) {
            mOrderId = orderId;
            mOrderNo = orderNo;
            // The fields are overwritten before validation; a non-numeric money string makes
            // Double.valueOf throw a NumberFormatException.
            mMoney = Double.valueOf(money);
            // Both ids must be non-empty and the amount non-zero, e.g. "12.50" opens payment while
            // "0" does nothing.
            if (!TextUtil.isEmpty(mOrderId) && !TextUtil.isEmpty(mOrderNo) && mMoney != 0.00) {
                Intent intent = new Intent(mContext, FastPaymentActivity.class);
                List<ServiceOrder> list = new ArrayList<>();
                ServiceOrder so = new ServiceOrder();
                so.setOrderId(mOrderId);
                so.setOrderNo(mOrderNo);
                so.setMoney(mMoney);
                so.setOrderType(6);
                // The payment screen receives a one-item list holding this order.
                list.add(so);
                intent.putExtra("come_from", 6);
                // The cast is there because putExtra needs a Serializable, and ArrayList is one.
                intent.putExtra("extra_prefix", (Serializable) list);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public String clickOnAndroidForOrderNo() {
            // Returns the last stored order number, or null before any order has been passed.
            return mOrderNo;
        }

        @JavascriptInterface
        public String clickOnAndroidForMoney() {
            // Uses Java's double text form, e.g. 12.5 gives "12.5", and "0.0" before any order.
            return mMoney + "";
        }
    }
}
