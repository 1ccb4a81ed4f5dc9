/*
 * Shows either a bundled service-agreement page or the current user's remote service-order page in
 * a WebView, chosen by the "origin_type" extra. onCreate registers a payment-result receiver, then
 * initData picks the URL and title, then initView configures the WebView and loads that URL.
 * Script in the page calls the "service" bridge to pass an order id, number and amount. These are
 * kept in fields, forwarded to FastPaymentActivity, and can be read back by the page. Payment
 * broadcasts are pushed back into the page by calling its alipayinfo function. Only https links on
 * the same host as the loaded URL stay inside the WebView.
 */
package com.talvifen.owner.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.welrara.community.R;
import com.talvifen.model.ServiceOrder;
import com.talvifen.owner.ui.homepage.FastPaymentActivity;
import com.talvifen.util.PublicFunction;
import com.talvifen.wheel2.TextUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WebViewServiceListActivity
 * @Description: 用来展示服务订单列表页面
 */
public class WebViewServiceListActivity extends Activity {

    private TextView mTvTitle;
    private WebView mWebView;
    /**
     * mUrl is set once in initData and reused by PayWebViewClient as the home host for link
     * routing; mOrderNo and mOrderId are written only by the JavaScript bridge.
     */
    private String mUrl, mOrderNo, mOrderId;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the page can receive payment
     * results during the whole activity lifetime.
     */
    private Receiver mReceiver;
    /**
     * Kept as a field so onPageFinished can lift the image block that initView sets.
     */
    private WebSettings settings;
    /**
     * Last amount passed in by the page; 0 means no payable order has been received.
     */
    private double mMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_backhome_webview);

        registerAlipayReceiver();

        // initData must run before initView, because initView loads mUrl and PayWebViewClient
        // reads its host.
        initData();
        initView();
    }

    private void initData() {
        String type = getIntent().getStringExtra("origin_type");
        String userId = PublicFunction.getPrefString("userId", "");

        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);

        // Only the exact value "protocolofservice" selects the bundled asset. Null, empty or any
        // other value falls back to the order page, with the saved userId appended. An empty
        // userId yields "memberId=" with no value.
        if (!TextUtil.isEmpty(type) && type.equals("protocolofservice")) {
            mUrl = "file:///android_asset/protocolservice.html";
            mTvTitle.setText("服务协议");
        } else {

            mUrl = "https://wx.community.example/yjqapp/page/ebei/ownerWeixin/center/service/orderAI.html?memberId=" + userId;
            mTvTitle.setText("服务订单");
        }
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.wv_mainactivity_webview);
        settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Network images stay blocked until onPageFinished clears this, so text renders first.
        settings.setBlockNetworkImage(true);// 把图片加载放在最后来加载渲染
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);
        // Appends ";yjqandroid(userId,projectId)" to the default agent; for user 42 and project 7
        // the suffix is ";yjqandroid(42,7)". Either value may be empty if not stored.
        settings.setUserAgentString(settings.getUserAgentString() + ";yjqandroid(" + PublicFunction.getPrefString("userId", "") + "," + PublicFunction.getPrefString("default_project_id", "") + ")");


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Confirming at once means a page alert never waits on the user before its script
                // continues.
                result.confirm();
                return super.onJsAlert(view, url, message, result);
            }

            // webview定位
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // origin这个参数是发起定位请求的网页链接
                // 这里默认允许使用定位
                callback.invoke(origin, true, true);
            }
        });


        // Page script reaches the bridge object under the name "service".
        mWebView.addJavascriptInterface(new JavaScriptInterfaceForPay(), "service");
        mWebView.setWebViewClient(new PayWebViewClient());
        mWebView.loadUrl(mUrl);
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
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该链接的应用
                }
            }
            // Always returning true means the WebView never loads a link on its own; the in-app
            // case is handled by the explicit loadUrl above, and a link no app can open is
            // silently dropped.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, so images load once text is done.
            settings.setBlockNetworkImage(false);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load rather than proceeding.
            handler.cancel(); // 证书无效时不继续加载
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.stopLoading();
            // Stops the partial load and shows a short network-error toast instead.
            Toast.makeText(WebViewServiceListActivity.this, R.string.pull_to_refresh_network_error_new, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        // resumeTimers and pauseTimers act on all WebViews in the process, so these two calls stay
        // paired in onResume and onPause.
        mWebView.resumeTimers();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
        super.onResume();
    }

    /**
     * @Title: onLeftClicked
     * @ReturnType: void
     */
    public void onLeftClicked(View view) {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        boolean result;
        // Back first walks the WebView history; only when there is no page to go back to does the
        // default handling (closing the activity) run.
        if (keyCoder == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCoder, event);
        }
        return result;
    }

    /**
     * @Description: 注册动态广播
     * @return void
     */
    private void registerAlipayReceiver() {
        mReceiver = new Receiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welrara.AlipaySuccessBroadCast");
        registerReceiver(mReceiver, filter);
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "result" extra becomes 0; the number is inserted as the script argument,
            // e.g. 1 gives "javascript:alipayinfo(1)".
            String result = intent.getIntExtra("result", 0) + "";
            mWebView.loadUrl("javascript:alipayinfo(" + result + ")");
        }
    }

    @Override
    protected void onPause() {
        mWebView.pauseTimers();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * @ClassName: JavaScriptInterfaceForPay
     * @Description: 设定webview交互
     */
    final class JavaScriptInterfaceForPay {

        /**
         * @Title: clickOnAndroidForOrderInfo
         * @Description: 服务缴费
         */
        @JavascriptInterface
        public void clickOnAndroidForOrderInfo(String orderId, String orderNo, String money) {
            // The fields are written before validation, so the two getter bridges return these
            // values even when no payment screen opens. A null or non-numeric money string makes
            // Double.valueOf throw after the id and number are already stored.
            mOrderId = orderId;
            mOrderNo = orderNo;
            mMoney = Double.valueOf(money);
            // An amount of "0" or "0.00" parses to 0 and launches nothing; both ids must also be
            // non-empty.
            if (!TextUtil.isEmpty(mOrderId) && !TextUtil.isEmpty(mOrderNo) && mMoney != 0) {
                Intent intent = new Intent(WebViewServiceListActivity.this, FastPaymentActivity.class);

                // The payment screen receives a one-element list holding this single order.
                List<ServiceOrder> serverOrderLists = new ArrayList<ServiceOrder>();
                ServiceOrder serviceOrder = new ServiceOrder();
                serviceOrder.setOrderId(mOrderId);
                serviceOrder.setOrderNo(mOrderNo);
                serviceOrder.setMoney(mMoney);
                serviceOrder.setOrderType(6);
                serverOrderLists.add(serviceOrder);

                intent.putExtra("come_from", 6);
                // ArrayList is Serializable; the cast picks the Serializable putExtra overload.
                intent.putExtra("extra_prefix", (Serializable) serverOrderLists);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public String clickOnAndroidForOrderNo() {
            return mOrderNo;
        }

        @JavascriptInterface
        public String clickOnAndroidForMoney() {
            // Uses Double's string form, so 12.5 gives "12.5" and an unset amount gives "0.0".
            return mMoney + "";
        }
    }
}
