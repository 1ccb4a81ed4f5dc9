/*
 * Shows a web page in a WebView and links it to native screens, payment apps, the dialer and the
 * image picker. onCreate reads the intent extras and either finishes, when the URL maps to a
 * native screen, or rewrites the URL and calls init. init sets up the WebView, picks the load mode
 * and title from the first origin flag that is set, and installs the chrome and page clients.
 * Navigation goes through shouldOverrideUrlLoading, and onPageStarted refreshes share state, title
 * and the help button. Page file uploads go through addPic, a permission request, the camera or
 * gallery, and uploadImg. Share and back handling share two timestamps so that one action does not
 * trigger the other.
 */
package com.lornetro.owner.ui;

import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.YytContentBean;
import com.lornetro.model.YytSlideBean;
import com.lornetro.owner.ui.bill.PerpertyBillHistoryActivity;
import com.lornetro.owner.ui.neighborhood.RootLoadingLayout;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageUtil;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.Log;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.ShareUtil;
import com.lornetro.util.native_params.ParamsUtils;
import com.lornetro.util.native_params.Web2NativeUtil;
import com.lornetro.wheel2.TextUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, PermissionUtil.PermissionCallBack {
    /**
     * Request code passed to PermissionUtil for camera capture; permissionGranted maps it to
     * openCarcme.
     */
    public static final int PERMS_REQUEST_CODE_CAMERA = 0x110;
    /**
     * Request code for picking from the gallery; permissionGranted maps it to chooseImage.
     */
    public static final int PERMS_REQUEST_CODE_PIC = 0x111;
    /**
     * Activity result code for the gallery picker; onActivityResult sends it to uploadImg together
     * with REQ_CAMERA.
     */
    private static final int FILECHOOSER_RESULTCODE = 257;
    private WebView mWebView;
    /**
     * Starts as the raw "extra_prefix" extra, then has parameters added and rewritten in onCreate.
     * In coupon-rules mode it holds HTML instead of a URL.
     */
    private String mUrl = "";
    /**
     * Origin flags read from the intent. init checks them in a fixed order and only the first one
     * that is true picks the loading mode and title.
     */
    private boolean isFromHomeFragNew = false;
    private boolean isFromCouponsRules = false;
    private boolean isFromExpressOrder = false;
    private boolean isFromChatNew = false;
    private boolean isFromropertyBill = false;
    private boolean isFromropertyList = false;
    private boolean isFromBackHomeNew = false;
    private boolean isFromHomePageTeamBuy = false;
    /**
     * Set by getSharedStatus whenever a page starts loading; controls whether the share button is
     * shown and whether the share extras are read.
     */
    private boolean isPushDictionary = false;
    private boolean isGuangDaBill = false;
    private TextView mTvTitle, mTvClose;
    private ProgressBar mProgressBar;
    private Button mNoDataEdit;
    private LinearLayout mNetNoWork;
    /**
     * Pending upload callback from the pre-Lollipop openFileChooser path. It must be answered
     * exactly once, with a Uri or null, and then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending upload callback from onShowFileChooser. It is resolved by uploadImg or
     * removeCallBack, or replaced by the next chooser request.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private String mTitle, mShareTitle, mShareContent;
    private int mShareId;
    private RootLoadingLayout mLoadingLayout;
    private WebSettings mWebViewSettings;
    private ImageView shareImageView;
    private String mTeamBugTitle;
    private LinearLayout mRightLayout;
    private TextView mTvRight;
    /**
     * URL fragments of the bill pages that show the help button on the right; setRightVisible does
     * a substring match against each one.
     */
    private String[] mRightLayoutUrl = {"ebei/propertyPayment_Payment_indexClientPage.do", "ebei/propertyPayment_Payment_confirmPaymentClientPage.do", "ebei/propertyPayment_Payment_orderDetailClientPage.do"};
    private String mMoudle;
    /**
     * Index 0 is the building list page and index 1 is the room page; onPageStarted uses them to
     * set the bill-mode title.
     */
    private String[] mTitleUrl = {"ebei/propertyPayment/Payment_buildClientPage.jsp", "ebei/propertyPayment/Payment_roomClientPage.jsp"};
    private Uri cameraUri;
    private Gson gson;
    private String goAdvertWeb;
    private ShareUtil shareUtil;
    /**
     * URL of the page currently loading, set by getSharedStatus; it is what the share button
     * shares and what click logs record.
     */
    private String mTempUrl;
    /**
     * Last URL that shouldOverrideUrlLoading let through to the WebView; prcessRedirect checks it
     * for the empty-order page.
     */
    private String mTempUrlOver = "";
    /**
     * URL that the retry button reloads after onReceivedError; it is updated on every navigation
     * outside bill-payment mode.
     */
    private String mTempUrlErr = "";
    private boolean isFromFinancial = false;

    /**
     * The image-source action sheet, held while it is open so that the back key can close it and
     * cancel the upload.
     */
    private PopWindowUtilNew pop;
    private LinearLayout llyyt;
    /**
     * Non-empty only when a post was opened; it turns on the praise and share panel and makes back
     * return praise state to the caller.
     */
    private String postId;
    private String postTitle;
    private String pointNum;
    private String pointFlag;
    private String sharePic;
    private String shareContent;
    private TextView tvPraise;

    private String chatPushMsgId;

    /**
     * Time of the last share tap. Back presses within one second of it are swallowed.
     */
    private long sharedTime = 0L;
    /**
     * Time of the last back or close action. Share taps within one second of it are ignored, so
     * one touch cannot trigger both.
     */
    private long sharedTimeClose = 0L;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.web_view);
        String format = "yyyy-MM-dd HH:mm:ss";
        simpleDateFormat = new SimpleDateFormat(format);
        shareUtil = new ShareUtil(getApplication());
        gson = new Gson();
        // The value "-1" turns off the native-screen redirect, keeps this page open, and sets
        // result code 1000 at the end of init.
        goAdvertWeb = getIntent().getStringExtra("go_advert_web");
        chatPushMsgId = getIntent().getStringExtra("push_chat_msgid");
        LogUtils.i("push_chat_msgid：  " + chatPushMsgId);
        isFromCouponsRules = getIntent().getBooleanExtra("isFromCouponsRules", false);
        // A chat push id replaces the URL extras: the page is built from a fixed detail URL plus
        // the id and is treated as a chat message.
        if (PublicFunction.isStringNullOrEmpty(chatPushMsgId)) {
            mUrl = getIntent().getStringExtra("extra_prefix");
            mTitle = getIntent().getStringExtra("moduleTitle");
            isFromChatNew = getIntent().getBooleanExtra("isFromChatNew", false);
        } else {
            IntegralTipsUtil.getIntegral(this, "key10", chatPushMsgId + "", "");
            mUrl = "https://wx.community-portal.example/yjqapp/property_GbSlideInfo_showDetailsClientPage.do?newsId=" + chatPushMsgId;
            isFromChatNew = true;
        }
        // An empty URL falls back to a fixed home page, so the later contains() calls never see
        // null.
        if (PublicFunction.isStringNullOrEmpty(mUrl))
            mUrl = "https://www.community-home.example/";

        if (mUrl.contains("wechat/financial/index.html")) {
            isFromFinancial = true;
        }
        // Fragment URLs and coupon HTML are left untouched. Appending parameters would land after
        // the '#' or corrupt the HTML body.
        if (!mUrl.contains("#") && !isFromCouponsRules) {
            mUrl = AsyncUtils.addParams(mUrl, this);
        }
        // A URL that maps to a native screen is opened there instead of in this page
        if (("-1".equals(goAdvertWeb) || !Web2NativeUtil.getNativeClass(mUrl, WebViewActivity.this))) {
            if (!TextUtils.isEmpty(mUrl)) {
                // The financial page receives the bound phone number when the URL does not already
                // carry a userId.
                if (mUrl.contains("wechat/financial/scfinancial.html") && !mUrl.contains("userId")) {
                    mUrl += "&phone=" + PublicFunction.getBindingPhoneNumber(WebViewActivity.this);
                }
                mUrl = ParamsUtils.repalaceURLParams(mUrl, WebViewActivity.this);
            }

            mTeamBugTitle = getIntent().getStringExtra("TEAM_BUY_TITLE");
            isFromHomeFragNew = getIntent().getBooleanExtra("isFromHomeFragNew", false);
            isFromExpressOrder = getIntent().getBooleanExtra("isFromExpressOrder", false);
            isFromropertyBill = getIntent().getBooleanExtra("isFromropertyBill", false);
            isFromropertyList = getIntent().getBooleanExtra("isFromropertyList", false);
            isFromHomePageTeamBuy = getIntent().getBooleanExtra("isFromHomePageTeamBuy", false);
            isFromBackHomeNew = getIntent().getBooleanExtra("isFromBackHomeNew", false);
            isGuangDaBill = getIntent().getBooleanExtra("isGuangDaBill", false);
            mMoudle = getIntent().getStringExtra("Module");
            // Must run after mUrl is final and after isFromChatNew and isFromFinancial are set,
            // because getSharedStatus reads all three.
            getSharedStatus(mUrl);
            // The share extras are read only for pages that can be shared; other pages keep null
            // share fields.
            if (isPushDictionary) {
                mShareTitle = getIntent().getStringExtra("shareTitle");
                if (TextUtils.isEmpty(mShareTitle)) {
                    mShareTitle = getIntent().getStringExtra("moduleTitle");
                }
                mShareContent = getIntent().getStringExtra("shareContent");
                mShareId = getIntent().getIntExtra("shareId", 0);
            }
            init();
        } else {
            finish();
        }
    }

    private SimpleDateFormat simpleDateFormat;

    private void init() {

        // Runs before the other views are bound; it returns at once when no postId extra is
        // present.
        initYyt();


        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.around_business_title_pic));
        mTvClose = (TextView) findViewById(com.welrara.util.R.id.tvclose);
        mTvClose.setOnClickListener(this);
        mTvClose.setVisibility(View.VISIBLE);
        shareImageView = (ImageView) findViewById(R.id.share);
        mRightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        mTvRight = (TextView) findViewById(R.id.textRight);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mNetNoWork = (LinearLayout) findViewById(R.id.web_no_net_ll);
        mNoDataEdit = (Button) findViewById(R.id.nodata_edit);
        mNoDataEdit.setOnClickListener(this);
        mLoadingLayout = (RootLoadingLayout) findViewById(R.id.loadingLayout);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);


        // Stays hidden until onPageStarted shows it; onProgressChanged hides it again at 90
        // percent.
        mLoadingLayout.setVisibility(View.INVISIBLE);
        mWebView = (WebView) findViewById(R.id.webView);
        mWebViewSettings = mWebView.getSettings();
        mWebViewSettings.setBuiltInZoomControls(true);
        mWebViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebViewSettings.setUseWideViewPort(true);
        mWebViewSettings.setLoadWithOverviewMode(true);
        mWebViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebViewSettings.setSavePassword(true);
        mWebViewSettings.setSupportZoom(true);
        mWebViewSettings.setDatabaseEnabled(true);
        mWebViewSettings.setTextZoom(100);
        mWebViewSettings.setGeolocationEnabled(true);
        mWebViewSettings.setSaveFormData(true);
        // Pages are always fetched from the network rather than the HTTP cache.
        mWebViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, images load automatically. Earlier versions turn this on only in
            // onPageFinished.
            mWebViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            mWebViewSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            mWebViewSettings.setLoadsImagesAutomatically(false);
        }
        mWebViewSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebViewSettings.setAppCachePath(appCacheDir);
        mWebViewSettings.setAllowFileAccess(true);
        mWebViewSettings.setAppCacheEnabled(true);
        mWebViewSettings.setDomStorageEnabled(true);
        // Network images stay blocked until progress reaches 90, so text renders first;
        // onProgressChanged lifts the block.
        mWebViewSettings.setBlockNetworkImage(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebViewSettings.setGeolocationDatabasePath(dir);
        // Appends the user id, the default project id and the package name to the user agent so
        // that pages can identify the app session.
        mWebViewSettings.setUserAgentString(mWebViewSettings.getUserAgentString() + ";yjqandroid(" + PublicFunction.getPrefString("userId", "") + "," + PublicFunction.getPrefString("default_project_id", "") + "," + getPackageName() + ")");

        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        // The page reaches JavaScriptInterfaceForPay as the global object "service"; only its
        // @JavascriptInterface methods are callable.
        mWebView.addJavascriptInterface(new JavaScriptInterfaceForPay(), "service");
        // The ids are inserted into the script without quotes, so they reach localStorage as
        // whatever the JavaScript parser makes of them.
        String jsString = "localStorage.setItem('userId'," + PublicFunction.getPrefString("userId", "") + ");localStorage.setItem('projectId'," + PublicFunction.getPrefString("default_project_id", "") + ");";

        // Injected before any page loads; onPageFinished injects it again once each page has
        // finished.
        mWebView.loadUrl("javascript:" + jsString);

        // In home-feed mode only network URLs are loaded; other schemes show a toast and leave the
        // WebView blank.
        if (isFromHomeFragNew) {
            if (mTitle != null && mTitle.contains("积分清零")) {
                shareImageView.setVisibility(View.GONE);
            } else {
                shareImageView.setVisibility(View.VISIBLE);
            }
            if (URLUtil.isNetworkUrl(mUrl)) {
                mWebView.loadUrl(mUrl);
            } else {
                showCustomToast("当前网页链接有误,请稍候重试");
            }
            if (!TextUtils.isEmpty(mTitle)) {
                mTvTitle.setText(mTitle);
            } else {
                if ("-1".equals(goAdvertWeb)) {
                    mTvTitle.setText("");
                } else {
                    mTvTitle.setText("外部链接");
                }
            }

        } else if (isFromExpressOrder) {
            mWebView.loadUrl(mUrl);
            mTvTitle.setText("快递查询");

        } else if (isFromChatNew) {
            mWebView.loadUrl(mUrl);
            mTvTitle.setText("消息详情");

        } else if (isFromropertyBill) {

            mWebViewSettings.setJavaScriptEnabled(true);

            mWebView.loadUrl(mUrl);
            mTvTitle.setText("物业缴费");
        } else if (isFromropertyList) {
            mWebView.loadUrl(mUrl);
            mTvTitle.setText("缴费订单");
        } else if (isFromHomePageTeamBuy) {
            mWebView.loadUrl(mUrl);
            mTvTitle.setText(mTeamBugTitle);
        } else if (isFromBackHomeNew) {
            mWebView.loadUrl(mUrl);
            if (!TextUtils.isEmpty(mTitle)) {
                mTvTitle.setText(mTitle);
            } else {
                mTvTitle.setText("生活服务");
            }
        } else if (isFromCouponsRules) {
            // In this mode the extra holds HTML content rather than a URL
            mWebView.loadData(mUrl, "text/html; charset=UTF-8", null);
            if (!TextUtils.isEmpty(mTitle)) {
                mTvTitle.setText(mTitle);
            } else {
                mTvTitle.setText("外部链接");
            }
        } else {
            mTempUrlErr = "https://wx.community-portal.example/yjqapp/" + mUrl;
            mWebView.loadUrl(mTempUrlErr);
        }

        // Every mode except the fallback retries with mUrl itself.
        if (TextUtils.isEmpty(mTempUrlErr)) {
            mTempUrlErr = mUrl;
        }
        // URLs on this host are handed to FMCWebviewActivity with the same URL and title, and this
        // screen closes.
        if (mUrl.contains("fm-community.com")) {
            Intent intent = new Intent(this, FMCWebviewActivity.class);
            intent.putExtra("extra_prefix", mUrl);
            intent.putExtra("moduleTitle", mTitle);
            startActivity(intent);
            mLoadingLayout.setVisibility(View.GONE);
            finish();
        }

        // The Module extra is checked after the flag chain, so it can override the title and issue
        // a second load of the same URL.
        if ("limitbuy".equals(mMoudle)) {
            String title = getIntent().getStringExtra("limitbuyTitle");
            if (title != null) {
                mTvTitle.setText(title);
            } else {
                mTvTitle.setText("限时购外部链接");
            }
            mWebView.loadUrl(mUrl);
        } else if ("teambuy".equals(mMoudle)) {
            String title = getIntent().getStringExtra("TEAM_BUY_TITLE");
            if (title != null) {
                mTvTitle.setText(title);
            } else {
                mTvTitle.setText("团购外部链接");
            }
            mWebView.loadUrl(mUrl);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are confirmed at once, so JavaScript waiting on alert() continues without
                // user input.
                result.confirm();
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // From 90 percent on, the bar is held at 95, the loading layer is hidden and
                // network images are unblocked.
                if (newProgress >= 90) {
                    mProgressBar.setProgress(95);
                    mLoadingLayout.setVisibility(View.GONE);
                    mWebViewSettings.setBlockNetworkImage(false);

                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation prompts are passed to the shared handler in
                // WebViewServiceListActivity together with the WebView callback.
                WebViewServiceListActivity.askLocation(WebViewActivity.this, origin, callback);
            }

            // File chooser entry points used by WebView versions before Lollipop
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Any older pending callback is answered with null first, because the WebView
                // expects one answer per request.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (mUploadMessage != null) return;
                mUploadMessage = uploadMsg;
                addPic();
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A request that is still open is answered with null before the new callback is
                // stored, since only one request is tracked.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
                mUploadCallbackAboveL = filePathCallback;
                addPic();
                // Returning true tells the WebView that the app will call filePathCallback later,
                // from uploadImg or removeCallBack.
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i("shouldOverrideUrlLoading==    " + url);
                // Bank bill-payment mode: payment-app schemes open in an external app, and every
                // other URL is loaded again with a fixed Referer header.
                if (isFromropertyBill && isGuangDaBill) {
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            showCustomToast("未检测到支付宝客户端，请安装后重试!");
                        }
                        return true;
                    } else if (url.startsWith("weixin://wap/pay?")) {
                        if (isWeixinAvilible(WebViewActivity.this)) {
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } else {
                            ToastUtil.show(WebViewActivity.this, "你的手机上没有安装微信，请安装微信后使用");
                        }
                        return true;
                    } else {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "https://yaoyao.cebbank.com");
                        view.loadUrl(url, extraHeaders);
                        return true;

                    }
                } else {
                    // Outside bill-payment mode every navigation becomes the retry target, even
                    // when it is consumed below.
                    mTempUrlErr = url;
                    // Consumed when getNativeClass returns true for the URL, unless the redirect
                    // is turned off by goAdvertWeb "-1".
                    if ((!"-1".equals(goAdvertWeb) && Web2NativeUtil.getNativeClass(url, WebViewActivity.this))) {
                        return true;
                    }
                    // "tel:12345" yields "12345". It is dialled only in back-home mode; in every
                    // other mode the link is consumed without dialling.
                    if (url.contains("tel:")) {
                        String mPhoneNumber = url.substring("tel:".length());
                        if (!PublicFunction.isStringNullOrEmpty(mPhoneNumber) && isFromBackHomeNew) {
                            PublicFunction.dialTelephone(WebViewActivity.this, mPhoneNumber);
                        }
                        return true;
                    }

                    // On the financial page, navigation is cancelled with a toast while the device
                    // is offline.
                    if (isFromFinancial && !PublicFunction.isNetworkAvailable(WebViewActivity.this)) {
                        showCustomToast(R.string.network_is_anavailable);
                        return true;
                    }

                    // Adds phone and userId with '?' or '&' depending on whether a query exists,
                    // e.g. ".../scfinancial.html" becomes ".../scfinancial.html?phone=P&userId=U",
                    // then loads it.
                    if (url.contains("wechat/financial/scfinancial.html") && !url.contains("userId")) {
                        if (url.contains("?")) {
                            url += "&phone=" + PublicFunction.getBindingPhoneNumber(WebViewActivity.this) + "&userId=" + PublicFunction.getPrefString("userId", "");
                        } else {
                            url += "?phone=" + PublicFunction.getBindingPhoneNumber(WebViewActivity.this) + "&userId=" + PublicFunction.getPrefString("userId", "");
                        }
                        mWebView.loadUrl(url);
                        return true;
                    }

                    mTempUrlOver = url;
                }

                // False lets the WebView load the URL itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {


                // Same localStorage script as in init, injected after each page finishes so that
                // new documents get the ids too.
                String jsString = "localStorage.setItem('userId'," + PublicFunction.getPrefString("userId", "") + ");localStorage.setItem('projectId'," + PublicFunction.getPrefString("default_project_id", "") + ");";
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:" + jsString);
                    mWebViewSettings.setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoadingLayout.setVisibility(View.VISIBLE);
                // Share state and the help button are worked out again for each page, since the
                // user can navigate across pages.
                getSharedStatus(url);
                setRightVisible(url);
                if (isPushDictionary) {
                    if (mTitle != null && mTitle.contains("积分清零")) {
                        shareImageView.setVisibility(View.GONE);
                    } else {
                        shareImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    shareImageView.setVisibility(View.GONE);
                }
                // Bill-mode titles follow the current page. The room page shows its buildId and
                // unitId query values, e.g. "?buildId=A&unitId=3" gives "A 3", and an absent
                // parameter shows as "null".
                if (isFromropertyBill) {
                    if (url.contains(mTitleUrl[0])) {
                        mTvTitle.setText("选择楼栋");
                    } else if (url.contains(mTitleUrl[1])) {
                        Uri uri = Uri.parse(url);
                        String buidName = uri.getQueryParameter("buildId");
                        String unitName = uri.getQueryParameter("unitId");
                        mTvTitle.setText(buidName + " " + unitName);
                    } else if (url.contains("https://wx.community-portal.example/yjqapp/msgPush_MassPush_ruleInfoClientPage.do")) {
                        mTvTitle.setText("使用帮助");
                    } else {
                        mTvTitle.setText("物业缴费");
                    }

                }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load.
                handler.cancel();
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the WebView is hidden behind the no-network panel and the local
                // 404 asset is loaded; the retry button in onClick undoes this.
                view.stopLoading();
                mWebView.setVisibility(View.GONE);
                mNetNoWork.setVisibility(View.VISIBLE);
                view.loadUrl("file:///android_asset/404.html");
            }


        });
        // Sets share-button visibility before the first onPageStarted; pages whose title contains
        // the points-reset text never show it.
        if (isFromChatNew || isPushDictionary) {
            if (mTitle != null && mTitle.contains("积分清零")) {
                shareImageView.setVisibility(View.GONE);
            } else {
                shareImageView.setVisibility(View.VISIBLE);
            }
        } else {
            shareImageView.setVisibility(View.GONE);
        }
        shareImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    saveClickInfo(3);
                    // Ignores share taps that come within one second of a back or close action.
                    if (processShared(sharedTimeClose)) {
                        return;
                    }
                    // Recorded before sharing so that a back press in the next second does not
                    // leave the screen.
                    sharedTime = System.currentTimeMillis();
                    if (isFromFinancial) {
                        // Financial pages share fixed promotional text; other pages pass the share
                        // id with type 1.
                        shareUtil.setTitle(mShareTitle).setContent("亿家生活专属投资渠道，享8888体验金，赚了钱记得请客吃饭哟!").showShare(mTempUrl);
                    } else {
                        shareUtil.setTitle(mShareTitle).setContent(mShareContent).setPostId(1, mShareId + "").showShare(mTempUrl);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if ("-1".equals(goAdvertWeb)) {
            setResult(1000);
        }
        Log.d("WebView-->>", mUrl);
    }

    /**
     * Reports whether a package with the hard-coded name is installed by scanning every installed
     * package; a null list counts as not installed.
     */
    public boolean isWeixinAvilible(Context context) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void permissionGranted(int requestCode, List<String> list) {
        if (requestCode == PERMS_REQUEST_CODE_CAMERA) {
            openCarcme();
        } else if (requestCode == PERMS_REQUEST_CODE_PIC) {
            chooseImage();
        }
    }

    @Override
    public void permissionDenied(int requestCode, List<String> list) {

    }

    /**
     * Bridge called from page scripts as service.<method>(). Each method starts a native screen,
     * and most also close this page.
     */
    final class JavaScriptInterfaceForPay {

        @JavascriptInterface
        public void clickOnAndroidForList() {
            Intent intentList = new Intent(WebViewActivity.this, PerpertyBillHistoryActivity.class);
            startActivity(intentList);
            finish();
        }

        @JavascriptInterface
        public void clickOnAndroidForMainAvtivity() {
            PublicFunction.startMainActivity(WebViewActivity.this, 0);
            finish();
        }

        @JavascriptInterface
        public void clickOnAndroidForTelphoneDial(String phone) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }

        @JavascriptInterface
        public void clickOnAndroidForAuthorLoacation() {
            Intent intentToAuth = new Intent(WebViewActivity.this, CertificationAddActivity.class);
            // The flag tells the certification screen that it was opened from bill payment.
            intentToAuth.putExtra("isFromropertyBill", true);
            startActivity(intentToAuth);
            finish();
        }

        @JavascriptInterface
        public void clickOnAndroidForGoodsDetail(String goodsId) {
        }


    }

    // True when the given time lies less than a second in the past
    private boolean processShared(long sharedTime) {

        // For example, sharedTime 10000 and now 10400 give 400, so the result is true; the initial
        // value 0 always gives false.
        long sharedTimeOver = System.currentTimeMillis() - sharedTime;
        return sharedTimeOver < 1000L;

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key marks a close action, so share taps in the next second are ignored.
        sharedTimeClose = System.currentTimeMillis();
        // An open image sheet takes the key first: it is closed and the pending upload is answered
        // with null.
        if (pop != null) {
            pop.dismiss();
            pop = null;
            removeCallBack();
            return true;
        }

        // Back walks the page history when it can, checking the empty-order redirect first.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            prcessRedirect();
            mWebView.goBack();
            return true;
        }

        // A back key within one second of a share tap is consumed instead of leaving the screen.
        if (processShared(sharedTime)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * When the last allowed navigation was the empty-order page, the activity finishes. The
     * callers still call goBack afterwards.
     */
    private void prcessRedirect() {
        if (mTempUrlOver.contains("propertyPayment_Payment_orderIsEmptyClientPage")) {
            finish();
        }
    }


    /**
     * finish() does not return here, so each early finish still falls through to the click log and
     * the history check below.
     */
    public void onLeftClicked(View v) {
        LogUtils.i("点击了返回按键");
        if (isFromropertyBill && isGuangDaBill) {
            finish();
        }

        if (isFromHomeFragNew && "擦玻璃".equals(mTitle)) {
            finish();
        }
        saveClickInfo(1);
        sharedTimeClose = System.currentTimeMillis();
        // For a post, the current praise count and flag are returned as RESULT_OK data before
        // closing.
        if (!TextUtil.isEmpty(postId)) {
            Intent intent = new Intent();
            intent.putExtra("pointNum", pointNum);
            intent.putExtra("pointFlag", pointFlag);
            setResult(RESULT_OK, intent);
            finish();
        }
        if (mWebView.canGoBack()) {
            prcessRedirect();
            mWebView.goBack();
            return;
        } else if (processShared(sharedTime)) {
            return;
        }

        finish();
    }


    /**
     * Opens another instance of this activity in bill mode on the help page; it is refused while
     * offline.
     */
    public void onRightClicked(View view) {
        if (!PublicFunction.isNetworkAvailable(this)) {
            showCustomToast("网络连接失败!");
            return;
        }
        saveClickInfo(3);
        Intent intentToAuth = new Intent(this, WebViewActivity.class);
        intentToAuth.putExtra("isFromropertyBill", true);
        intentToAuth.putExtra("extra_prefix", "https://wx.community-portal.example/yjqapp/msgPush_MassPush_ruleInfoClientPage.do?ruleType=2");
        intentToAuth.putExtra("moduleTitle", "使用帮助");
        startActivity(intentToAuth);
    }

    /**
     * Matches the URL against each help-page fragment and stops at the first hit. This method only
     * shows the right layout; it never hides it.
     */
    private void setRightVisible(String curUrl) {
        for (int i = 0; i < mRightLayoutUrl.length; i++) {
            if (!TextUtils.isEmpty(curUrl) && curUrl.contains(mRightLayoutUrl[i])) {
                mRightLayout.setVisibility(View.VISIBLE);
                mTvRight.setText("使用帮助");
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setTextSize(15);
                mTvRight.setTextColor(Color.parseColor("#9c9c9c"));
                break;
            }
        }
    }

    // Decides whether the share button applies to the given page
    private void getSharedStatus(String url) {
        // Reset first so that each page starts unshareable until one of the rules below matches.
        isPushDictionary = false;
        mTempUrl = url;
        try {

            // The share whitelist is stored per project: a preference keyed by a fixed prefix plus
            // the default project id.
            String key = "dictionary_webview_activity_share_config" + PublicFunction.getPrefString("default_project_id", "");
            String pushContent = PublicFunction.getPrefString(key, "");
            String substring = mUrl.substring(mUrl.indexOf(":"));
            // && binds before ||, so financial pages are always shareable, and chat pages are
            // shareable only while still on their starting URL.
            if (mTempUrl.contains(substring) && isFromChatNew || isFromFinancial) {
                isPushDictionary = true;
            } else if (!TextUtils.isEmpty(pushContent)) {
                // The whitelist is a ';'-separated list of URL fragments; e.g. "news;event" makes
                // any URL containing either fragment shareable.
                String[] split = pushContent.split(";");
                if (split.length > 0) {
                    for (String string : split) {
                        if (mTempUrl.contains(string)) {
                            isPushDictionary = true;
                            break;
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bill mode turns JavaScript on once in init and keeps it on; other modes turn it on only
        // while the screen is in the foreground.
        if (!isFromropertyBill) {
            mWebViewSettings.setJavaScriptEnabled(true);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isFromropertyBill) {
            mWebViewSettings.setJavaScriptEnabled(false);
        }
        dismissLoadingDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy() and then set to null, so
            // later callbacks skip it through the mWebView null check.
            ViewGroup parentLayout = (ViewGroup) findViewById(R.id.rootLayout);
            parentLayout.removeView(mWebView);
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Shows the camera/gallery action sheet that answers a page's file-chooser request. It needs
     * mounted external storage.
     */
    private void addPic() {
        PublicFunction.closeKeyBoard(WebViewActivity.this, this);
        if (!checkSDcard()) {
            return;
        }
        View mTimePickerViewLayout = LayoutInflater.from(this).inflate(R.layout.action_sheet_item_webview, null);
        pop = new PopWindowUtilNew(this, mTimePickerViewLayout, true);
        TextView item_camera = (TextView) mTimePickerViewLayout.findViewById(R.id.txt_camera);
        TextView item_choose = (TextView) mTimePickerViewLayout.findViewById(R.id.txt_choose);
        TextView txt_cancel = (TextView) mTimePickerViewLayout.findViewById(R.id.txt_cancel);
        item_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only asks for permission; the capture itself starts in permissionGranted. The
                // upload callback stays pending meanwhile.
                PermissionUtil.requestPermisson(WebViewActivity.this, PERMS_REQUEST_CODE_CAMERA, getString(R.string.permission_request_camera), new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
                pop.dismiss();
                pop = null;
            }
        });
        item_choose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PermissionUtil.requestPermisson(WebViewActivity.this, PERMS_REQUEST_CODE_PIC, getString(R.string.permission_request_external_storage), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                pop.dismiss();
                pop = null;
            }
        });

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling answers the pending upload with null so that the page can ask again.
                pop.dismiss();
                pop = null;
                removeCallBack();
            }
        });
    }

    private void chooseImage() {

        // Picks a single image from external media; the result arrives in onActivityResult with
        // FILECHOOSER_RESULTCODE.
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");



        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to PermissionUtil, which calls permissionGranted or permissionDenied
        // on this activity.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, this);
    }



    /**
     * Answers both upload callbacks with null and clears them, so the WebView is not left waiting
     * on a request.
     */
    private void removeCallBack() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    public final boolean checkSDcard() {
        boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(WebViewActivity.this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * Activity result code for camera capture; uploadImg reads the photo from imagePaths when it
     * sees this code.
     */
    private final static int REQ_CAMERA = 0x102;
    /**
     * Set by openCarcme and read by uploadImg, so it holds only the most recent capture target.
     */
    private String imagePaths;

    private void openCarcme() {


        Intent in_img = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo goes to a timestamped JPEG under external storage, e.g.
        // ".../owner/cache/1700000000000.jpg", and the parent folders are created first.
        imagePaths = Environment.getExternalStorageDirectory().getPath() + "/owner/cache/"
                + System.currentTimeMillis() + ".jpg";
        File out = new File(imagePaths);
        out.getParentFile().mkdirs();
        Uri uri;
        // From Android N on, file Uris cannot be passed to other apps, so the FileProvider
        // authority package name + ".fileprovider" is used and read access is granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            in_img.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getApplicationContext(), PublicFunction.getPackageName(this) + ".fileprovider", out);
        } else {
            uri = Uri.fromFile(out);
        }
        in_img.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(Intent.createChooser(in_img, "File Chooser"), REQ_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Camera and gallery results both go to uploadImg. Code 100 with result 100 reloads the
        // financial page with phone and userId added.
        if (requestCode == REQ_CAMERA || requestCode == FILECHOOSER_RESULTCODE) {
            uploadImg(requestCode, resultCode, intent);
        } else if (requestCode == 100 && resultCode == 100) {
            String url = "https://wx.community-portal.example/wechat/financial/scfinancial.html?phone=" + PublicFunction.getBindingPhoneNumber(WebViewActivity.this) + "&userId=" + PublicFunction.getPrefString("userId", "");
            mWebView.loadUrl(url);
        }
    }

    // Hands the picked or captured image to whichever file chooser callback is waiting
    private void uploadImg(int requestCode, int resultCode, Intent intent) {
        Uri result = null;
        // A cancelled or failed pick answers both pending callbacks with null so that the page's
        // file input is released.
        if (resultCode != RESULT_OK) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            return;
        }
        // Gallery results carry the Uri in the intent. Camera results are compressed from
        // imagePaths and inserted into MediaStore, which returns a content Uri.
        if (requestCode == FILECHOOSER_RESULTCODE && intent != null) {
            result = intent.getData();
        } else if (requestCode == REQ_CAMERA) {
            Bitmap bitmap = ImageUtil.compressImageFromFile(imagePaths);
            result = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
        }
        // Only one path answers: the legacy callback takes precedence, and the Lollipop callback
        // gets a one-element array, or null when no Uri was produced.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (mUploadCallbackAboveL != null) {
            Uri[] results = new Uri[]{result};
            if (results[0] != null) {
                mUploadCallbackAboveL.onReceiveValue(results);
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
            mUploadCallbackAboveL = null;
        }
    }

    private void afterOpenCamera() {
        File f = new File(imagePaths);
        addImageGallery(f);

    }

    /**
     * Adds a MediaStore row that points at the file path, with a JPEG MIME type, so the gallery
     * can list the file.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Builds the Uri list from ClipData for multiple picks; a single data string, when present,
     * replaces that list. The callback is then answered and cleared.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        if (resultCode == RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }


    @Override
    public void onClick(View v) {
        // The close button logs a type-2 click and finishes. The retry button shows the WebView
        // again and reloads the last recorded URL.
        if (v == mTvClose) {
            saveClickInfo(2);
            finish();
        } else if (v == mNoDataEdit) {
            mWebView.setVisibility(View.VISIBLE);
            mNetNoWork.setVisibility(View.GONE);
            mWebView.loadUrl(mTempUrlErr);
        }
    }

    // type: 1 back, 2 close, 3 share
    private void saveClickInfo(int type) {
        int key = 0;
        String clickKey = "";
        String closeKey = "";
        String shareKey = "";
        // Log keys depend on the origin. Any mode other than chat or bill logs key 0 with empty
        // names for back and close, and logs nothing for share.
        if (isFromChatNew) {
            clickKey = "wytz_fhtb";
            closeKey = "wytz_gbtb";
            shareKey = "wytz_fxan";
            key = 20;
        } else if (isFromropertyBill) {
            clickKey = "wyjf_fhtb";
            closeKey = "wyjf_gbtb";
            shareKey = "wyjf_sybz";
            key = 40;
        }

        switch (type) {
            case 1:
                SaveClickInfoUtil.saveClickLog(this, key, clickKey, getClassName(), mTempUrl);
                break;
            case 2:
                SaveClickInfoUtil.saveClickLog(this, key, closeKey, getClassName(), mTempUrl);
                break;
            case 3:
                if (isFromChatNew) {
                    SaveClickInfoUtil.saveClickLog(this, key, shareKey, getClassName(), "");
                } else if (isFromropertyBill) {
                    SaveClickInfoUtil.saveClickLog(this, key, shareKey, getClassName(), mTempUrl);
                }
                break;
        }
    }


    /**
     * Sets up the post panel only when a postId extra is present. Title, picture and share text
     * come from the first available source: the content bean, the slide bean, or plain extras.
     */
    private void initYyt() {
        postId = getIntent().getStringExtra("postId");
        if (TextUtil.isEmpty(postId)) {
            return;
        } else {
            llyyt = (LinearLayout) findViewById(R.id.yytcontent_des_ll);
            llyyt.setVisibility(View.VISIBLE);
        }
        YytContentBean bean = (YytContentBean) getIntent().getSerializableExtra("postBean");
        YytSlideBean slideBean = (YytSlideBean) getIntent().getSerializableExtra("postSlideBean");
        if (bean != null) {
            pointNum = bean.pointNum + "";
            pointFlag = bean.pointFlag;
            postTitle = bean.postName;
            shareContent = bean.shareContent;
            if (!TextUtil.isEmpty(bean.coverPicurl)) {
                // The cover holds a comma-separated list, and the first entry is shared, e.g.
                // "a.jpg,b.jpg" gives "a.jpg".
                String[] split = bean.coverPicurl.split(",");
                sharePic = split[0];
            }
        } else if (slideBean != null) {
            postTitle = slideBean.title;
            sharePic = slideBean.picPath;
            shareContent = slideBean.shareContent;
        } else {
            postTitle = getIntent().getStringExtra("postTitle");
            sharePic = getIntent().getStringExtra("sharePic");
            shareContent = getIntent().getStringExtra("shareContent");
        }
        tvPraise = (TextView) findViewById(R.id.yytcontent_des_praise);
        TextView tvShare = (TextView) findViewById(R.id.yytcontent_des_share);
        tvPraise.setOnClickListener(this);
        tvShare.setOnClickListener(this);

        tvPraise.setText(pointNum);
        // A missing praise count is fetched from the server; otherwise the panel is drawn straight
        // from the bean's values.
        if (TextUtil.isEmpty(pointNum)) {
            getData(postId);
        } else {
            uiPraise(pointFlag, pointNum);
        }
        IntegralTipsUtil.getIntegral(this, "key25", postId, "");
        // Replaces the listener set a few lines above, so a tap sends a praise request instead of
        // going to onClick.
        tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPraise(postId);
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Follows the same one-second rule as the header share button, sharing the
                    // post with type 2 and a copy-link option.
                    if (processShared(sharedTimeClose)) {
                        return;
                    }
                    sharedTime = System.currentTimeMillis();
                    shareUtil.setTitle(postTitle).setContent(shareContent).setIamgePath(sharePic).setPostId(2, postId).setShowCopyUrl(true).showShare(mUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts {"service":"info","request":{"postId":id}}. Status "0" updates the panel; any other
     * status, a parse error or a network failure hides the panel.
     */
    private void getData(String postId) {
        showLoadingDialog("");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "info");
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("postId", postId);
        map.put("request", map1);
        asyncUtils.getJson("https://wx.community-portal.example/yjqapp/rest/contentSection/getInvitationPointNumber", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getString("status").equals("0")) {
                        String pointFlag = jsonObject.getJSONObject("response").getString("pointFlag");
                        int mNum = jsonObject.getJSONObject("response").getInt("pointNum");
                        String pointNum = mNum + "";
                        uiPraise(pointFlag, pointNum);
                    } else {
                        llyyt.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    llyyt.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                llyyt.setVisibility(View.GONE);
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Compares the flag with the praised string resource and normalises this.pointFlag to either
     * that resource or the not-praised one. It also stores pointNum for the result sent back on
     * close.
     */
    private void uiPraise(String pointFlag, String pointNum) {
        if (getResources().getString(R.string.praised).equals(pointFlag)) {
            final Drawable drawable = getResources().getDrawable(R.drawable.praise_orange);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraise.setCompoundDrawables(drawable, null, null, null);
            tvPraise.setTextColor(getResources().getColor(R.color.app_maincolor));
            tvPraise.setText(pointNum);
            this.pointFlag = getResources().getString(R.string.praised);
        } else {
            final Drawable drawable = getResources().getDrawable(R.drawable.praise_black);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraise.setCompoundDrawables(drawable, null, null, null);
            tvPraise.setTextColor(getResources().getColor(R.color.title_text_color_gray));
            tvPraise.setText(pointNum);
            this.pointFlag = getResources().getString(R.string.no_praise);
        }
        this.pointNum = pointNum;
    }

    /**
     * Sends the praise request and redraws from the server's returned flag and count. Any other
     * status shows a toast; a network failure changes nothing.
     */
    private void toPraise(String postId) {
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "info");
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("postId", postId);
        map.put("request", map1);
        asyncUtils.getJson("https://wx.community-portal.example/yjqapp/rest/contentSection/saveInvitationPointLog", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getString("status").equals("0")) {
                        String pointFlag = jsonObject.getJSONObject("response").getString("pointFlag");
                        int mNum = jsonObject.getJSONObject("response").getInt("pointNum");
                        String pointNum = mNum + "";
                        uiPraise(pointFlag, pointNum);
                    } else {
                        showCustomToast("点赞失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // A post returns its praise state to the caller as RESULT_OK; otherwise the default back
        // handling runs.
        if (!TextUtil.isEmpty(postId)) {
            Intent intent = new Intent();
            intent.putExtra("pointNum", pointNum);
            intent.putExtra("pointFlag", pointFlag);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
