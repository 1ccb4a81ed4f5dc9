package com.lornetro.owner.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.owner.ui.neighborhood.RootLoadingLayout;
import com.lornetro.util.LogUtils;

import java.util.List;

public class NewWebViewActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mNetNoWork;
    private TextView mTvTitle;
    private TextView mTvClose;
    private WebView webView;
    private WebSettings webSettings;
    private RootLoadingLayout mLoadingLayout;
    private ProgressBar mProgressBar;

    private String title;  //标题
    private String url;  //Url
    /**
     * Source tag from the "from" extra; only the value "tianhang" changes how links are handled.
     */
    private String from;
    private Button mNoDataEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_web_view);
        initData();
        initView();
        process();
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("moduleTitle");
        // The page address arrives in the "extra_prefix" extra and the title in "moduleTitle".
        url = intent.getStringExtra("extra_prefix");
        from = intent.getStringExtra("from");
        LogUtils.i("得到的url为   "+url);
    }

    private void process() {
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the link itself, whether the
                // external app was started or the toast was shown; every other link falls through
                // to the default, and the WebView loads it.
                if ("tianhang".equals(from) &&url.startsWith("weixin://wap/pay?")){
                    // The link is sent as an ACTION_VIEW intent only when the package
                    // com.tencent.mm is installed, so startActivity has an app to resolve it.
                    if (isWeixinAvilible(NewWebViewActivity.this)) {
                        LogUtils.i("安装了微信");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }else {
                        ToastUtil.show(NewWebViewActivity.this,"你的手机上没有安装微信，请安装微信后使用");
                    }
                    return true;
                }else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The failed load is stopped and the WebView hidden behind the no-network panel;
                // the bundled 404 page is then loaded into the hidden view.
                view.stopLoading();// 停止加载
                //隐藏
                webView.setVisibility(View.GONE);
                mNetNoWork.setVisibility(View.VISIBLE);
                //加载本地网页
                view.loadUrl("file:///android_asset/" + "404.html");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The overlay is shown at each page start and hidden again by onProgressChanged
                // once progress reaches 90.
                mLoadingLayout.setVisibility(View.VISIBLE);
            }


        });

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // onProgressChanged lifts this block once progress reaches 90, so the page's text loads
        // before its network images.
        webSettings.setBlockNetworkImage(true);//设置网页在加载的时候暂时不加载图片
        // 启用DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE sends every load to the network without using the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // From 90 on, the bar is pinned at 95, so a progress of 92 or of 100 both display
                // as 95. Each of these steps also hides the overlay and unblocks network images.
                mProgressBar.setProgress(newProgress);
                if (newProgress>=90){
                    mProgressBar.setProgress(95);
                    mLoadingLayout.setVisibility(View.GONE);
                    webSettings.setBlockNetworkImage(false);//加载基本完成后恢复加载图片
                }
            }
        });
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(title);
        webView = (WebView) findViewById(R.id.webView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mLoadingLayout = (RootLoadingLayout) findViewById(R.id.loadingLayout);
        // INVISIBLE, unlike GONE, keeps the overlay's layout space; onPageStarted makes it
        // visible.
        mLoadingLayout.setVisibility(View.INVISIBLE);
        mNetNoWork = findViewById(R.id.web_no_net_ll);
        mNoDataEdit = findViewById(R.id.nodata_edit);
        mNoDataEdit.setOnClickListener(this);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        // The close button's id comes from com.welrara.util.R rather than this app's R, and
        // onClick matches it against the same class.
        mTvClose = (TextView) findViewById(com.welrara.util.R.id.tvclose);
        mTvClose.setOnClickListener(this);
        mTvClose.setVisibility(View.VISIBLE);
    }

    /**
     * Walks back through the WebView history first and closes the activity only when there is
     * nothing left to go back to.
     */
    public void onLeftClicked(View paramView) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retry reverses onReceivedError: it shows the WebView, hides the panel and loads the
        // original url, not the 404 page.
        if (id == R.id.nodata_edit) {
            webView.setVisibility(View.VISIBLE);
            mNetNoWork.setVisibility(View.GONE);
            //重新加载
            webView.loadUrl(url);
        } else if (id == com.welrara.util.R.id.tvclose) {
            finish();
        }
    }

    public boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 asks for basic info on every installed package; the loop returns true at the
        // first exact package name match and false when there is no match or the list is null.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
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
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the activity is torn down; the view must not be used after
        // this.
        webView.destroy();
    }
}
