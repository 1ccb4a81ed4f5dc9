/*
 * Shows a web page whose real address must first be fetched from a server. onCreate binds the
 * views, then reads the title, lookup address, caller tag and an extra parameter from the Intent
 * and posts them with the stored user and project ids. The reply's endurl is loaded into a WebView
 * that holds back images until the page is nearly loaded. Load and request failures swap in a
 * no-network layout whose button reloads the cached endurl or repeats the lookup. The close
 * button, hardware keys, and the left button when there is no web history report RESULT_CANCELED
 * when the caller tag is neigou.
 */
package com.lornetro.owner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.google.gson.Gson;
import com.lornetro.model.NeigouBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.neighborhood.RootLoadingLayout;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import java.util.HashMap;

import org.apache.http.Header;

/*
 * 获得地址，跳转到内购网页详情界面
 * */

public class NeigouActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvClose;
    private ProgressBar mProgressBar;
    private RootLoadingLayout mLoadingLayout;
    private WebView webView;
    private LinearLayout mNetNoWork;
    private WebSettings webSettings;
    /**
     * Caller tag; only the value neigou makes the exit paths set RESULT_CANCELED.
     */
    private String from;
    private String title;
    private String rst;
    /**
     * Real page address from the lookup, cached so the retry button can reload it without another
     * request.
     */
    private String endurl;
    private Button mNoDataEdit;
    /**
     * Lookup endpoint taken from the Intent, not the page that is finally shown.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_web_view);
        // initView must run first, because initData writes the title view and the lookup callbacks
        // touch the WebView and the error layout.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("moduleTitle");
        url = intent.getStringExtra("extra_prefix");//给个url  通它调接口返回endurl
        from = intent.getStringExtra("from");
        rst = intent.getStringExtra("can");
        mTvTitle.setText(title);
        LogUtils.i("打印传过来的参数=="+"title="+title+"  url="+url+"  from=="+from+"   rst="+rst);
        getUrl();
    }

    private void getUrl() {
        //该方法使用单独的http地址换取内购真正的http地址
        LogUtils.i("打印rst   "+rst);
        // Both ids fall back to an empty string, so the request is still sent, with blank values,
        // when none is stored.
        String projectId = PublicFunction.getPrefString("default_project_id", "");//项目id
        String uaId = PublicFunction.getPrefString("userId", "");//个人id
        AsyncUtils utils = new AsyncUtils(this);
        HashMap<String, Object> taskHashMap = new HashMap<String, Object>();
        HashMap<String, Object> requestEntity = new HashMap<String, Object>();//请求实体，实际上并没有传东西给后台
        taskHashMap.put("userId", uaId);
        taskHashMap.put("projectId", projectId);
        taskHashMap.put("rst", rst);
        taskHashMap.put("request", requestEntity);
        // The callbacks run later, so endurl stays null until a reply arrives; a retry press
        // before then repeats the lookup instead of loading a page.
        utils.getJson(url, taskHashMap, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("获得内购网链接  ="+response);
                // Gson yields null for an empty body, hence the checks. A null body, a missing
                // response or an empty endurl returns quietly, leaving the page blank and the
                // error layout hidden.
                NeigouBean neigouBean = new Gson().fromJson(response, NeigouBean.class);
                if (neigouBean == null) {
                    return;
                }
                NeigouBean.ResponseBean responseBean = neigouBean.getResponse();
                if (responseBean == null) {
                    return;
                }
                endurl = responseBean.getEndurl();
                if (TextUtils.isEmpty(endurl)) {
                    return;
                }
                process( endurl);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure shows the no-network layout. The retry button requests the address again.
                LogUtils.i("获得内购网链接失败了  ="+error.getMessage());
                webView.setVisibility(View.GONE);
                mNetNoWork.setVisibility(View.VISIBLE);
            }
        });
    }

    private void process(String url) {
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the WebView and shows the no-network layout, then loads a bundled 404 page
                // into the now hidden view so the failed page is replaced; the retry button makes
                // the view visible again.
                view.stopLoading();
                webView.setVisibility(View.GONE);
                mNetNoWork.setVisibility(View.VISIBLE);
                view.loadUrl("file:///android_asset/404.html");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start and hidden again by the progress callback once the page
                // reaches 90 percent.
                mLoadingLayout.setVisibility(View.VISIBLE);
            }
        });
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Network images are held back so the text appears first; they are released at 90 percent
        // progress.
        webSettings.setBlockNetworkImage(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // From 90 on, the bar is pinned at 95, the overlay is hidden and images are
                // unblocked. For example, progress 92 shows 95, and 100 also shows 95 because it
                // passes through the same branch.
                if (newProgress >= 90) {
                    mProgressBar.setProgress(95);
                    mLoadingLayout.setVisibility(View.GONE);
                    webSettings.setBlockNetworkImage(false);
                }
            }
        });
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        webView = (WebView) findViewById(R.id.webView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mLoadingLayout = (RootLoadingLayout) findViewById(R.id.loadingLayout);
        mLoadingLayout.setVisibility(View.INVISIBLE);
        mNetNoWork = (LinearLayout) findViewById(R.id.web_no_net_ll);
        mNoDataEdit = (Button) findViewById(R.id.nodata_edit);
        mNoDataEdit.setOnClickListener(this);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        // This id comes from the com.welrara.util R class, so the switch in onClick must use the
        // same class.
        mTvClose = (TextView) findViewById(com.welrara.util.R.id.tvclose);
        mTvClose.setOnClickListener(this);
        mTvClose.setVisibility(View.VISIBLE);
    }

    public void onLeftClicked(View v) {//左上角屏幕返回功能
        // Walks back through the page history first; the activity only closes when there is
        // nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if ("neigou".equals(from)) {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nodata_edit:
                webView.setVisibility(View.VISIBLE);
                mNetNoWork.setVisibility(View.GONE);
                // Reloads the cached address when the lookup already succeeded, otherwise repeats
                // the lookup, whose failure shows this layout again.
                if (!TextUtils.isEmpty(endurl)) {
                    webView.loadUrl(endurl);
                } else {
                    getUrl();
                }
                break;
            case com.welrara.util.R.id.tvclose://点击右上角的 返回    整体快速返回功能
                if ("neigou".equals(from)) {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//物理键点击快速返回整体的功能
        // Runs for every key, not only back, and then leaves the key to the default handling,
        // which closes the activity on back.
        if ("neigou".equals(from)) {
            setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
