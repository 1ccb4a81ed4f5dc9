/*
 * WebViewClient that keeps http and https pages inside the WebView. Every other scheme is sent to
 * the system as an ACTION_VIEW intent, and a failed launch is printed and ignored.
 */
package com.lornetro.owner.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页在当前 WebView 内打开；tel:、mailto:、sms: 等非网页链接交给系统处理。
 */
public class FMCWebViewClient extends WebViewClient {
    private WebView mWebView;

    public FMCWebViewClient(WebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Web links load in the same view; returning true tells the WebView the url is handled
        // here.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because the context may not be an Activity; WebViewVoteActivity
            // builds its WebView with the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWebView.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True in both branches, so the WebView never tries to load a non-web url itself.
        return true;
    }
}
