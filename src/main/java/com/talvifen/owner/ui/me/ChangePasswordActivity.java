/*
 * Changes the account password. The typed current password is checked locally against the
 * "userPassword" preference read once in init, and the new password must be non-empty and match
 * its confirmation. ModifyPasswordThread then posts the account, old and new passwords. On result
 * 1 it stores the new password in both the preference and the provider row. onPostExecute tells 1
 * (success), -1 (IOException, reported as no connection) and any other value (failure) apart.
 */
package com.talvifen.owner.ui.me;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能：修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle, mTvCurrentPassword, mTvNewPassword;
    private EditText mEtPassword, mEtNewPasword, mEtConfirmPassword;
    private Button mBtnSubmit;
    /**
     * Snapshot of the saved password taken in init; it is compared with the typed current password
     * before any request is made.
     */
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        init();
    }

    private void init() {
        mPassword = PublicFunction.getPrefString("userPassword", "");

        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.change_password));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mEtPassword = (EditText) findViewById(R.id.current_password);
        mEtNewPasword = (EditText) findViewById(R.id.new_password);
        mEtConfirmPassword = (EditText) findViewById(R.id.confirm_password);

        mTvCurrentPassword = (TextView) findViewById(R.id.tv_current_password);
        mTvNewPassword = (TextView) findViewById(R.id.tv_new_password);

        // 新密码标签与当前密码标签保持同宽
        mTvCurrentPassword.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is never removed, so this width copy runs on every layout pass.
                mTvNewPassword.setWidth(mTvCurrentPassword.getWidth());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            if (!PublicFunction.isNetworkAvailable(this)) {
                showCustomToast(R.string.not_connect_to_server);
            } else {
                String txt_password = mEtPassword.getText().toString();
                // Exact comparison with no trimming, so leading or trailing spaces make the check
                // fail.
                if (!mPassword.equals(txt_password)) {
                    showCustomToast(R.string.old_password_not_correct);
                    return;
                }
                String newPassword = mEtNewPasword.getText().toString();
                if (PublicFunction.isStringNullOrEmpty(newPassword)) {
                    showCustomToast(R.string.new_password_not_null);
                    return;
                }
                String confirmPassword = mEtConfirmPassword.getText().toString();
                if (!newPassword.equals(confirmPassword)) {
                    showCustomToast(R.string.password_inconsitent);
                    return;
                }
                // The button stays disabled until onPostExecute re-enables it, so a second request
                // cannot start while one is running.
                mBtnSubmit.setEnabled(false);
                ModifyPasswordThread task = new ModifyPasswordThread();
                task.execute();
            }
        }
    }

    private class ModifyPasswordThread extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            Map<String, String> valuePair = new HashMap<>();
            String url = "https://service.example/app/rest/crmServiceInfo/editPassWord";
            // Kept as the account when the cursor is null or the provider has no row.
            String userAccount = "test";
            Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    userAccount = cursor.getString(cursor.getColumnIndex("user_account"));
                }
                cursor.close();
            }
            valuePair.put("userAccount", userAccount);
            valuePair.put("oldPassWord", mEtPassword.getText().toString());
            valuePair.put("newPassWord", mEtNewPasword.getText().toString());

            // Only the account is logged; the passwords stay out of the log.
            Log.i("url:"+url+"?userAccount="+valuePair.get("userAccount"));

            int result;
            try {
                InputStream inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
                result = tool.getResult(inputStream);
                Log.i("result=" + result);

                if (result ==1) {
                    // The preference is updated along with the provider so the local old-password
                    // check matches the new value next time.
                    PublicFunction.setPrefString("userPassword", mEtNewPasword.getText().toString());
                    ContentValues values = new ContentValues();
                    values.put("password", mEtNewPasword.getText().toString());
                    getContentResolver().update(OProvider.USER_URI, values, null, null);
                }
            }catch
                    (ClientProtocolException e){
                e.printStackTrace();
                result =0;
            } catch (IOException e) {
                e.printStackTrace();
                // IOException gets -1, unlike the other exceptions, so the user is told the server
                // could not be reached.
                result =-1;
            } catch
                    (URISyntaxException e){
                e.printStackTrace();
                result =0;
            } catch
                    (XmlPullParserException e){
                e.printStackTrace();
                result =0;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.modifying_password_success));
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The dialog is dismissed and the button re-enabled before the result is shown,
            // whatever the outcome.
            dismissLoadingDialog();
            mBtnSubmit.setEnabled(true);
            if (result == 1) {
                showCustomToast(R.string.modify_password_success);
                setResult(Activity.RESULT_OK);
                finish();
            }else if(result ==-1){
                showCustomToast(R.string.not_connect_to_server);
            } else {
                showCustomToast(R.string.modify_password_fail);
            }
        }
    }

}
