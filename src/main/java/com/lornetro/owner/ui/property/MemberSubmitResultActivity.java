/*
 * Shows a confirmation screen after a submission and decides where the user goes next. onCreate
 * reads the "come_from" extra into comeFrom, then init wires the two buttons. Depending on the
 * stored default project id, init may also reveal a clickable banner sized to a third of the
 * screen width. The look button opens the order tabs only when comeFrom is 1 or 4. The return
 * button and the banner each open a WebViewActivity page and close this screen, while Back just
 * returns RESULT_OK to the caller.
 */
package com.lornetro.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.me.OrderActivityTabLayout;
import com.lornetro.util.PublicFunction;

public class MemberSubmitResultActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView title;
    private Button lookButton, returnButton;

    /**
     * Read once in onCreate; it is 3 when the extra is absent, and for that value the look button
     * does nothing.
     */
    private int comeFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_content_submit_result);
        comeFrom = getIntent().getIntExtra("come_from",
                3);
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.tvTitle);
        title.setText(getString(R.string.maintain_content_success_title));

        // The header's left area is hidden, so the only ways out are the two buttons, the banner
        // or the Back key.
        findViewById(R.id.leftLayout).setVisibility(View.INVISIBLE);

        lookButton = (Button) findViewById(R.id.look_order);
        returnButton = (Button) findViewById(R.id.return_member);
        lookButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        // The banner is hidden for projects 29, 30 and 31
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        // With no project stored, init returns before touching the banner, so it keeps whatever
        // visibility the layout gives it.
        if (TextUtils.isEmpty(projectId)) {
            return;
        } else if (projectId.equals("29") || projectId.equals("30") || projectId.equals("31")) {
            return;
        } else {
            ImageView iv = (ImageView) findViewById(R.id.result_iv);
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            // The banner height comes from the display width, e.g. a 1080 px wide display gives
            // 1080 / 3 = 360 px.
            int width = wm.getDefaultDisplay().getWidth();
            int height = width / 3;
            lp.height = height;
            iv.setLayoutParams(lp);
            iv.setVisibility(View.VISIBLE);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(MemberSubmitResultActivity.this, WebViewActivity.class);
                    intent.putExtra("extra_prefix", "https://wx.community.example/yjqapp/page/ebei/ownerWeixin/actives/sol201705qhxf/index.html");
                    intent.putExtra("isFromHomeFragNew", true);
                    intent.putExtra("moduleTitle", "秦海新风");
                    startActivity(intent);
                    // Finishing here means Back from the web page skips this result screen.
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking a repeat count of 0 handles only the first key-down, so holding Back does not
        // run this twice.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Back reports RESULT_OK to the starting activity, as the return button does.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (view == lookButton) {
            Intent intent = new Intent();
            // For any other comeFrom the intent is built but never started, so the tap has no
            // effect and this screen stays open.
            if (1 == comeFrom || 4 == comeFrom) {
                intent.setClass(MemberSubmitResultActivity.this,
                        OrderActivityTabLayout.class);
                intent.putExtra("pay_successed", true);
                startActivity(intent);
            }
        } else if (view == returnButton) {
            setResult(RESULT_OK);
            // Receivers registered for the "pay_successed" action are notified before the web page
            // starts.
            sendBroadcast(new Intent("pay_successed"));
            Intent intent = new Intent();
            intent.setClass(MemberSubmitResultActivity.this, WebViewActivity.class);
            // The brace placeholders in this address are passed unchanged; nothing in this class
            // fills them in.
            intent.putExtra("extra_prefix",
                    "https://wx.community.example/yjqapp/page/ebei/ownerWeixin/actives/sol1603cp/yjq/html/choose_community.html?dealerId={dealerId}&yjqat={appType}&token={token}&userId={memberId}&userMobile={userMobile}&userName={userName}&dealerName={dealerName}&commId={commId}&memberId={memberId}&commName={commName}&yjqdsn={deviceSN}&appKey={dealerId}");
            intent.putExtra("isFromHomeFragNew", true);
            intent.putExtra("moduleTitle", "自营精品");
            startActivity(intent);
            finish();
        }
    }
}
