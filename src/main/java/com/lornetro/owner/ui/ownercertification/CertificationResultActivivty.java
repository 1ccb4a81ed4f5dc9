/*
 * Confirmation screen after a certification is submitted, with one button back to the home screen
 * and one to the user's certified addresses. onCreate reads the isFromropertyBill flag before
 * building the views. onClick uses that flag and the isFormHouseAuth extra to decide what the
 * second button does.
 */
package com.lornetro.owner.ui.ownercertification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ownercertification.mycertification.activity.MyAuthenticationAddressActivity;
import com.lornetro.util.PublicFunction;

public class CertificationResultActivivty extends BaseActivity implements
        View.OnClickListener {

    private Button lookButton;
    private Button returnButton;
    private TextView title;
    private TextView showMsg;
    private TextView showContent;
    /**
     * When true, the second button only returns RESULT_OK to the caller instead of opening the
     * address list.
     */
    private boolean isFromropertyBill = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_content_submit_result);
        isFromropertyBill = getIntent().getBooleanExtra("isFromropertyBill", false);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tvTitle);
        title.setText(getString(R.string.maintain_content_success_title));
        // The title bar's back area is hidden, which leaves the two buttons as the screen's own
        // exits.
        findViewById(R.id.leftLayout).setVisibility(View.GONE);
        lookButton = (Button) findViewById(R.id.look_order);
        returnButton = (Button) findViewById(R.id.return_first);
        showMsg = (TextView) findViewById(R.id.show_msg);
        showContent = (TextView) findViewById(R.id.show_content);
        showMsg.setText(getString(R.string.auth_road_tip_result));
        showContent.setText(getString(R.string.auth_road_tip_result_desc));
        lookButton.setText(getString(R.string.returnfirst_button_text));
        returnButton.setText(getString(R.string.auth_my));
        lookButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sent for both buttons before any navigation, for any receiver registered for this
        // action.
        this.sendBroadcast(new Intent("finish_auth_road_access"));

        if (v == lookButton) {
            //点击"返回首页"回到首页
            PublicFunction.startMainActivity(this, 0);
            this.finish();
        } else if (v == returnButton) {
            if (isFromropertyBill) {//来自账单详情
                setResult(RESULT_OK);
            } else {
                Intent intent1 = new Intent(this, MyAuthenticationAddressActivity.class);
                String data = getIntent().getStringExtra("isFormHouseAuth");
                // The marker is passed on only when the caller supplied exactly this value.
                if ("isFormHouseAuth".equals(data)) {
                    intent1.putExtra("isFormHouseAuth", "isFormHouseAuth");
                }
                startActivity(intent1);
            }
            // Closes this screen in both branches, after setting the result or starting the
            // address list.
            this.finish();
        }
    }

    public void onLeftClicked(View v) {
        finish();
    }

}
