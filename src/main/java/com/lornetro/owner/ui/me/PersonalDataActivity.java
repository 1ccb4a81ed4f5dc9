/*
 * Displays the signed-in user's profile from the provider's user table, plus a head image path
 * cached in preferences, and sends each editable row to its own editing screen. onCreate either
 * loads the data at once or waits for the login screen's result. Any RESULT_OK coming back
 * triggers one refreshData and sets this screen's own result to RESULT_OK.
 */
package com.lornetro.owner.ui.me;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.login.LoginActivity;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunction;

/**
 * 个人资料：头像、昵称、性别、手机号、地区和客户性质取自本地用户表；未登录时先进入登录界面。
 * 昵称、性别、个人信息、密码分别进入各自的修改界面，修改成功后刷新并以 RESULT_OK 返回，调用者据此刷新。
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes must stay distinct, but only REQUEST_LOGIN is checked by value in
     * onActivityResult; a success from any of the others is handled the same way.
     */
    private static final int REQUEST_NICK = 1;
    private static final int REQUEST_SEX = 2;
    private static final int REQUEST_INFO = 3;
    private static final int REQUEST_LOGIN = 4;

    private ImageView mIvHead;
    private TextView mTvNick;
    private TextView mTvSex;
    private TextView mTvPhone;
    private TextView mTvArea;
    private TextView mTvProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.personal_info));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mIvHead = (ImageView) findViewById(R.id.iv_personal_head);
        mTvNick = (TextView) findViewById(R.id.tv_personal_nick);
        mTvSex = (TextView) findViewById(R.id.tv_personal_sex);
        mTvPhone = (TextView) findViewById(R.id.tv_personal_phone);
        mTvArea = (TextView) findViewById(R.id.tv_personal_area);
        mTvProperty = (TextView) findViewById(R.id.tv_personal_property);
        findViewById(R.id.ll_personal_nick).setOnClickListener(this);
        findViewById(R.id.ll_personal_sex).setOnClickListener(this);
        findViewById(R.id.ll_personal_info).setOnClickListener(this);
        findViewById(R.id.ll_personal_password).setOnClickListener(this);
        // 个人资料需要登录，未登录时先去登录
        if (!loginStatus()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            // Returning here skips refreshData, so the views stay empty until the login result
            // arrives.
            return;
        }
        refreshData();
    }

    private void refreshData() {
        // The head image is requested only when a non-empty path is stored under MNICKHEADIMGURL;
        // otherwise the ImageView keeps what the layout gave it.
        String headPath = PublicFunction.getPrefString("MNICKHEADIMGURL", "");
        if (!PublicFunction.isStringNullOrEmpty(headPath)) {
            display(headPath, mIvHead, true);
        }
        Cursor c = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (c != null) {
            // Only the first row of the user table is read. An empty cursor leaves every text view
            // unchanged, and the cursor is closed either way.
            if (c.moveToFirst()) {
                mTvNick.setText(c.getString(c.getColumnIndex("real_name")));
                int gender = c.getInt(c.getColumnIndex("gender"));
                // gender 0 shows the man string and 1 the woman string; any other value clears the
                // field, so 2 gives an empty label.
                if (gender == 0) {
                    mTvSex.setText(getString(R.string.man));
                } else if (gender == 1) {
                    mTvSex.setText(getString(R.string.woman));
                } else {
                    mTvSex.setText("");
                }
                mTvPhone.setText(c.getString(c.getColumnIndex("conPhone")));
                mTvArea.setText(c.getString(c.getColumnIndex("area")));
                mTvProperty.setText(c.getString(c.getColumnIndex("property_name")));
            }
            c.close();
        }
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_personal_nick) {
            Intent intent = new Intent(this, NickSettingActivity.class);
            // The current label text is passed as the starting value, so the editing screen sees
            // what is displayed rather than a fresh read of the table.
            intent.putExtra("nick_setting_info", mTvNick.getText().toString());
            startActivityForResult(intent, REQUEST_NICK);
        } else if (id == R.id.ll_personal_sex) {
            Intent intent = new Intent(this, SexSettingActivity.class);
            intent.putExtra("sex_setting_info", mTvSex.getText().toString());
            startActivityForResult(intent, REQUEST_SEX);
        } else if (id == R.id.ll_personal_info) {
            startActivityForResult(new Intent(this, ChangeInfoActivity.class), REQUEST_INFO);
        } else if (id == R.id.ll_personal_password) {
            // Password change is started without a request code, so its outcome never triggers a
            // refresh or a result here.
            startActivity(new Intent(this, ChangePasswordActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success is tested before the request code, so a successful login also lands here and
        // loads the data that onCreate skipped.
        if (resultCode == RESULT_OK) {
            refreshData();
            setResult(RESULT_OK);
        } else if (requestCode == REQUEST_LOGIN) {
            // 未登录返回
            finish();
        }
    }
}
