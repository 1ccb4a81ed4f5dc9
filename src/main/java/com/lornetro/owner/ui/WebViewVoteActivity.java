/*
 * Activity that shows a vote or survey page in a WebView built in code. The url comes from the
 * extra_prefix intent extra, and the toolbar title follows the page title. The back key steps back
 * through web history before closing, and onDestroy tears the WebView down.
 */
package com.lornetro.owner.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;

/**
 * 投票、问卷网页（地址在 extra_prefix 中，已带 appMId），标题取网页标题。
 */
public class WebViewVoteActivity extends BaseActivity {
    private WebView webView;
    private TextView mTvTitle;
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_fmc);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        contentLayout = (LinearLayout) findViewById(R.id.main_content_ll);

        // Built with the application context and added to the layout by hand, so onDestroy can
        // detach and destroy it and the WebView holds no reference to this activity.
        webView = new WebView(getApplicationContext());
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are switched on for the page scripts.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode zooms out so that a page wider than the screen fits its
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Only http and https links stay in this view; other schemes open outside it.
        webView.setWebViewClient(new FMCWebViewClient(webView));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Called as each page's title arrives, so moving back through history also updates
                // the header.
                mTvTitle.setText(title);
            }
        });
        contentLayout.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The url is loaded as given, with nothing added here.
        webView.loadUrl(getIntent().getStringExtra("extra_prefix"));
    }

    /**
     * Closes the screen at once, unlike the back key, which first walks back through web history.
     */
    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check matters because onDestroy sets webView to null.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Loading stops first, then the view leaves the layout before destroy, and nulling the
        // field keeps onKeyDown from using a destroyed view.
        if (webView != null) {
            webView.stopLoading();
            contentLayout.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
