/*
 * Lets the user edit their nickname and returns the new name to the calling screen. initData fills
 * the field from the "nick_setting_info" extra, and listeners then switch the clear icon and the
 * Save button on or off as the text changes. Save checks that the trimmed name is non-empty,
 * changed and free of emoji, then starts SubmitInfoThread. That task POSTs the name and, on
 * success, writes it to the local user row through the content provider. onPostExecute then calls
 * the points helper, puts the name in "nick_setting_value" with RESULT_OK and finishes.
 */
package com.lornetro.owner.ui.me;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.util.HashMap;

public class NickSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCancel, mSave;
    private EditText mNickEdit;
    private ImageView mNickDelete;
    private String oldNickName; // 原来的昵称
    /**
     * Set on the UI thread before the task starts and read by doInBackground and onPostExecute.
     */
    private String newNickName; // 修改后的昵称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nick_setting_activity);

        initView();
        // initView must run first because initData uses mNickEdit; the text set in initData comes
        // before the TextWatcher is added, so Save and the clear icon keep their initial state
        // until the first edit.
        initData();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        oldNickName = intent.getStringExtra("nick_setting_info"); //获取原来的昵称
        mNickEdit.setText(oldNickName);
        PublicFunction.hideKeyboard(this, mNickEdit);
    }

    private void initListener() {
        mNickEdit.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mNickDelete.setOnClickListener(this);

        mNickEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is not trimmed, so text of only spaces enables Save; tapping it then
                // trims to empty and shows the nick_is_null toast.
                if (s.length() >= 1) {
                    mNickDelete.setVisibility(View.VISIBLE);
                    mSave.setTextColor(Color.parseColor("#ec6c00"));
                    mSave.setClickable(true);
                } else {
                    mSave.setTextColor(Color.parseColor("#f9d3c0"));
                    mSave.setClickable(false);
                    mNickDelete.setVisibility(View.GONE);
                }
            }
        });

        mNickEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus alone shows the clear icon even over empty text; the watcher hides it
                // again after the next edit that leaves the field empty.
                if (b) {
                    mNickDelete.setVisibility(View.VISIBLE);
                } else {
                    mNickDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        mNickEdit = (EditText) findViewById(R.id.edit_nick);  // 修改昵称EditText
        mNickDelete = (ImageView) findViewById(R.id.edit_nick_image);  // 清空EditText
        mCancel = (TextView) findViewById(R.id.nick_colse);  // 取消操作
        mSave = (TextView) findViewById(R.id.tv_save);  // 保存操作

        mNickDelete.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_nick:
                PublicFunction.showKeyboard(this, mNickEdit);
                break;

            case R.id.edit_nick_image:
                String info = mNickEdit.getText().toString().trim();
                // Whitespace-only text trims to empty, so this tap leaves it in the field.
                if (!TextUtils.isEmpty(info)) {
                    mNickEdit.setText("");
                }
                break;

            case R.id.nick_colse:
                finish();
                break;

            case R.id.tv_save:
                newNickName = mNickEdit.getText().toString().trim();

                if (TextUtils.isEmpty(newNickName)) {
                    showCustomToast(R.string.nick_is_null);
                } else {
                    // The old name is compared untrimmed: with an old name of " Tom", entering "
                    // Tom" trims to "Tom" and counts as a change.
                    if (!oldNickName.equals(newNickName)) {  // 新旧昵称不一致
                        if (PublicFunction.containsEmoji(newNickName)) { // 有emoji （特殊字体） 表情
                            showCustomToast(R.string.no_emoji_input);
                        } else {
                            new SubmitInfoThread().execute();  // 开始提交表单
                        }
                    } else {
                        showCustomToast(R.string.nick_no_change);
                    }
                }
                break;
        }
    }

    /**
     * Returns 1 when the server reports success and 0 on any exception; other values come as they
     * are from ParseTool.getResult.
     */
    private class SubmitInfoThread extends AsyncTask<Void, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int result = 0;
            ParseTool pt = new ParseTool();

            String url = "https://app.example/app/rest/crmServiceInfo/editOwnerInfo";

            HashMap<String, String> params2 = new HashMap<String, String>();
            // The POST carries only the new name under "userName".
            params2.put("userName", newNickName);
            try {
                String data = pt.getUrlStringOfPost(url, params2, -1);
                result = pt.getResult(data);

                if (result == 1) { // 提交成功
                    ContentValues values = new ContentValues();
                    values.put("real_name", newNickName);
                    // Runs on the background thread with no selection, so the provider write does
                    // not block the UI; it happens only after the server accepts the change.
                    NickSettingActivity.this.getContentResolver().update(OProvider.USER_URI, values, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Any result other than 1 shows nothing and leaves the screen open for another try.
            if (result == 1) {
                // 积分逻辑
                IntegralTipsUtil.getIntegral(NickSettingActivity.this, "key3", "", "");
                // 通知上个页面刷新
                Intent intent = new Intent();
                intent.putExtra("nick_setting_value", newNickName);
                setResult(RESULT_OK, intent);
                finish();

            }
        }
    }


}
