/*
 * Opens a questionnaire web page inside this screen. The page is chosen by the "invest_id" extra
 * or, when that is empty, by the id of the QuestingInvest in "quest". The page address carries the
 * questionnaire id, the stored user and project ids and, when a quest was passed, its username and
 * phone as query parameters. Back presses step through the page's history before leaving.
 */
package com.lornetro.owner.ui.property;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.QuestingInvest;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunction;

/**
 * 调查问卷的题目页：在页内打开问卷（extra "invest_id"，或 QuestingBeginActivity 传来的 "quest"）。
 * 离开时以 RESULT_OK 返回，问卷列表据此刷新作答状态。
 */
public class QuestingContentListActivity extends BaseActivity {
    /**
     * Base page address; the query parameters are appended in onCreate.
     */
    private static final String QUESTIONNAIRE_URL =
            "https://api.community.example/yjqapp/page/ebei/ownerWeixin/housekeeper/questionnaire/questionnaire2.html";

    private WebView webView;
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_fmc);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        contentLayout = (LinearLayout) findViewById(R.id.main_content_ll);

        Intent intent = getIntent();
        String investId = intent.getStringExtra("invest_id");
        QuestingInvest quest = (QuestingInvest) intent.getSerializableExtra("quest");
        // The explicit id wins; quest.getId() is used only when invest_id is null or empty.
        if (TextUtils.isEmpty(investId) && quest != null) {
            investId = quest.getId();
        }
        tvTitle.setText(quest != null && !TextUtils.isEmpty(quest.getTitle())
                ? quest.getTitle() : getString(R.string.questionnaire));

        // appendQueryParameter encodes each value, and a null id becomes an empty string, so a
        // missing id yields mpqid= rather than the text null.
        Uri.Builder builder = Uri.parse(QUESTIONNAIRE_URL).buildUpon()
                .appendQueryParameter("mpqid", investId == null ? "" : investId)
                .appendQueryParameter("appMId", PublicFunction.getPrefString("userId", ""))
                .appendQueryParameter("projectId", PublicFunction.getPrefString("default_project_id", ""));
        if (quest != null) {
            builder.appendQueryParameter("username", quest.getUsername() == null ? "" : quest.getUsername());
            builder.appendQueryParameter("phone", quest.getPhone() == null ? "" : quest.getPhone());
        }

        // Built with the application context and added to the layout in code, so onDestroy
        // detaches and destroys it explicitly.
        webView = new WebView(getApplicationContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        contentLayout.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(builder.build().toString());
        // Set before any user action, so every way of leaving, including back and the left button,
        // reports RESULT_OK.
        setResult(RESULT_OK, new Intent());
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page's history; the activity handles it only when there is nothing
        // left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            contentLayout.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
