/*
 * Shows either a bundled agreement page or the remote service-order page in a WebView, with a
 * title chosen from the launch intent. Pages can call into the app through the JavaScript object
 * named service, which stores the order id, number and amount and opens the payment screen. Later
 * JavaScript calls read those stored values back. Payment outcomes arrive as a broadcast,
 * registered in onCreate and unregistered in onDestroy, and are forwarded to the page's alipayinfo
 * function. Link taps stay in the WebView only for https links on the start page's host.
 */
package com.lornetro.owner.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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

import com.welrara.community.R;
import com.umeng.analytics.MobclickAgent;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.lornetro.util.PublicFunction;
import com.lornetro.wheel2.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务详情
 *
 */
public class WebViewServiceListActivity extends Activity {

    // 声明控件
    private WebView mWebView;
    /**
     * Kept as a field so the page client can re-enable network images once a page finishes.
     */
    private WebSettings settings;
    /**
     * Start URL; its host is also the reference for deciding which links stay in the WebView.
     */
    private String mUrl;
    private Receiver mReceiver;
    /**
     * Last order passed in by the page; the two getter calls read these values back.
     */
    private String mOrderId,mOrderNo;
    private double mMoney;
    private TextView mTvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_backhome_webview);
        // Registered before the views exist and paired with unregisterReceiver in onDestroy.
        registerAlipayReceiver();
        initData();
        initView();
    }

    private void initData() {
        String type = getIntent().getStringExtra("origin_type");
        String userId = PublicFunction.getPrefString("userId", "");
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        // typeFlay 1 or 2 takes precedence over origin_type; with no match, the remote order page
        // loads with the saved userId as memberId.
        int typeFlay = getIntent().getIntExtra("typeFlay", 0);
        if (typeFlay == 1) {
            mTvTitle.setText("安居社区跳蚤市场协议");
            mUrl = "file:///android_asset/tiaozhaoshichang.html";//跳蚤
        } else if (typeFlay == 2) {
            mTvTitle.setText("安居社区交换协议");
            mUrl = "file:///android_asset/yiwuhuanwu.html";//交换
        } else if (!TextUtil.isEmpty(type) && type.equals("protocolofservice")) {
            mUrl = "file:///android_asset/protocolservice.html";
            mTvTitle.setText("服务协议");
        } else if (!TextUtil.isEmpty(type) && type.equals("policy")) {
            mUrl = "file:///android_asset/policy.html";
            mTvTitle.setText("隐私政策");
        }else {
            mUrl = "https://portal.example/yjqapp/page/ebei/ownerWeixin/center/service/orderAI.html?memberId="+userId;
            mTvTitle.setText("服务订单");
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mWebView = (WebView) this.findViewById(R.id.wv_mainactivity_webview);

        settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // 启用localStorage 和 sessionStorage
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
        settings.setBuiltInZoomControls(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        //开启数据库功能  可以直接使用h5缓存功能
        settings.setDatabaseEnabled(true);

        // 启用地理定位
        settings.setGeolocationEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images are held back while loading and released in onPageFinished, so text
        // renders first.
        settings.setBlockNetworkImage(true);
        // 设置定位的数据库路径
        String dir = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(dir);
        String defaultUserAgent = settings.getUserAgentString();
        // Appends ;yjqandroid(userId,projectId) to the default agent; for example, user 7 in
        // project 3 gives ;yjqandroid(7,3), and unsaved values appear as empty strings.
        String newUserAgent = defaultUserAgent + ";yjqandroid(" + PublicFunction.getPrefString("userId", "")+","+ PublicFunction.getPrefString("default_project_id", "")+")";
        settings.setUserAgentString(newUserAgent);
        // 定义WebChromeClient（浏览器）对webview加载页面进行处理
        mWebView.setWebChromeClient(new WebChromeClient() {
            // 直接确认html中的alert消息
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                // Confirming closes every alert without user input, so the page continues as if OK
                // was pressed.
                result.confirm();
                return super.onJsAlert(view, url, message, result);
            }

            // 获取定位权限

            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // Location is granted only through the user's answer in a dialog.
                askLocation(WebViewServiceListActivity.this, origin, callback);
            }
        });

        // 添加JavaScript接口
        mWebView.addJavascriptInterface(new JavaScriptInterfaceForPay(), "service");
        // 在当前webview中加载超链接
        mWebView.setWebViewClient(new PayWebViewClient());
        // 加载URL
        mWebView.loadUrl(mUrl);
    }

    /**
     * 描述：实现页面加载
     */
    public class PayWebViewClient extends WebViewClient {
        // shouldOverrideUrlLoading方法返回true时代表自己处理网络请求，否则引导系统打开浏览器加载网页
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only https URLs whose host equals the start page's host load here; all others are
            // handed to an external app. True is returned in both cases, so the WebView never
            // navigates on its own. If mUrl has no host, every link leaves the WebView.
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
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            settings.setBlockNetworkImage(false);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel(); // 证书无效时停止加载
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Stops the failed load and tells the user with a short toast.
            view.stopLoading();
            Toast.makeText(WebViewServiceListActivity.this,R.string.pull_to_refresh_network_error_new,Toast.LENGTH_SHORT).show();
        }
    }

    protected void onResume() {
        // Timers are paused in onPause and resumed here; these calls act on all WebViews in the
        // process, not only this one.
        mWebView.resumeTimers();
        MobclickAgent.onResume(this);
        super.onResume();
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and closes the activity only when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void registerAlipayReceiver() {
        mReceiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welrara.AlipaySuccessBroadCast");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onPause() {
        mWebView.pauseTimers();
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing result extra becomes 0; the value is injected as a numeric argument, e.g.
            // result 1 runs javascript:alipayinfo(1).
            int flag = intent.getIntExtra("result", 0);
            String param = "" + flag;
            mWebView.loadUrl("javascript:alipayinfo(" + param + ")");
        }

    }
    /**
     * 添加JavaScript接口
     */
    final class JavaScriptInterfaceForPay {

        /**
         * 描述：这是一种JavaScript软链接的方式，可以把这个函数告诉JavaScript，
         * 然后在web页面可以用window.service.clickOnAndroidForOrderInfo调用该函数
         */
        @JavascriptInterface
        public void clickOnAndroidForOrderInfo(String orderId, String orderNo,String money) {
            mOrderId = orderId;
            mOrderNo = orderNo;
            // The amount string is parsed to a double. The payment screen opens only when both ids
            // are non-empty and the amount is non-zero, and the values stay stored either way.
            mMoney = Double.valueOf(money);
            if(!TextUtil.isEmpty(mOrderId) && !TextUtil.isEmpty(mOrderNo) && mMoney != 0){
                Intent intent=new Intent(WebViewServiceListActivity.this,FastPaymentActivity.class);
                List<ServiceOrder> mOrderList=new ArrayList<>();
                ServiceOrder mOrder=new ServiceOrder();
                mOrder.setOrderId(mOrderId);
                mOrder.setOrderNo(mOrderNo);
                mOrder.setMoney(mMoney);
                // Order type 6 and come_from 6 mark the order as coming from the service list for
                // the payment screen.
                mOrder.setOrderType(6);
                mOrderList.add(mOrder);
                //设置订单类型，来自服务列表
                intent.putExtra("come_from", 6);
                // The one-element list is passed as a Serializable extra under extra_prefix.
                intent.putExtra("extra_prefix", (Serializable) mOrderList);
                startActivity(intent);
            }

        }

        @JavascriptInterface
        public String clickOnAndroidForOrderNo() {//js调用java  申请退款，订单号
            // Returns the order number stored by the last order call, or null before any such
            // call.
            return mOrderNo;
        }

        @JavascriptInterface
        public String clickOnAndroidForMoney() {//js调用java  申请退款，返的金额
            // Concatenation formats the double, e.g. 25 becomes "25.0"; the result is "0.0" before
            // any order call.
            return mMoney+"";
        }
    }

    /** Asks the user before a page gets the location; nothing is kept for the origin. */
    static void askLocation(Activity activity, final String origin,
                            final GeolocationPermissions.Callback callback) {
        // Allow passes true; deny, back or outside dismissal all pass false. The third argument is
        // always false, so the choice is not retained.
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置信息，是否允许？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}
