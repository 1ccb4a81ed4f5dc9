/*
 * Lets the signed-in user change their password. onClick checks only that the new password is
 * non-empty and matches the confirmation, then disables the submit button and starts
 * ModifyPasswordThread. That task reads user_account from the USER_URI row, posts the old and new
 * passwords, and stores the new password in that row when the server answers 1. onPostExecute
 * re-enables the button and maps the result to a toast: 1 finishes with RESULT_OK, -1 reports no
 * server connection, and anything else a failure.
 */
package com.lornetro.owner.ui.me;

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

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView mTvTitle;

    private Button mBtnSubmit;

    private EditText mEtPassword;

    private EditText mEtNewPasword;

    private EditText mEtConfirmPassword;

    private TextView mTvCurrentPassword;

    private TextView mTvNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        init();
    }

    private void init() {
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
        // On every layout pass, gives the new-password label the same width as the
        // current-password label so the two input columns line up.
        mTvCurrentPassword.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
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
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            if (PublicFunction.isNetworkAvailable(ChangePasswordActivity.this)) {
                // Read here but not validated. The background task reads the field again when it
                // sends it.
                String password = mEtPassword.getText().toString();
                String newpassword = mEtNewPasword.getText().toString();
                if (PublicFunction.isStringNullOrEmpty(newpassword)) {
                    showCustomToast(R.string.new_password_not_null);
                    return;
                }
                // The confirmation must match exactly, with no trimming.
                if (!newpassword.equals(mEtConfirmPassword.getText().toString())) {
                    showCustomToast(R.string.password_inconsitent);

                    return;
                }
                // Disabled until onPostExecute re-enables it, so repeated taps cannot start a
                // second request while one is running.
                mBtnSubmit.setEnabled(false);
                new ModifyPasswordThread().execute();
            } else {
                showCustomToast(R.string.network_is_anavailable);
            }
        }
    }


    private class ModifyPasswordThread extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool mParseTool = new ParseTool();
            Map<String, String> entity = new HashMap<String, String>();
            // Account name from the first row of USER_URI. With no row or no cursor it stays null
            // and the task returns 0 without any request.
            String account = null;
            Cursor c = getContentResolver().query(OProvider.USER_URI, null,
                    null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    account = c.getString(c.getColumnIndex("user_account"));
                }
                c.close();
            }

            if (account == null) {
                return 0;
            }
            entity.put("userAccount", account);
            entity.put("oldPassWord", mEtPassword.getText().toString());
            entity.put("newPassWord", mEtNewPasword.getText().toString());
            Log.i("url:https://wx.server.example/yjqapp/rest/crmServiceInfo/editPassWord?userAccount="+entity.get("userAccount"));
            // -1 survives only if the request throws IOException, which is caught below without
            // returning. onPostExecute then shows the server-connection message.
            int result = -1;
            try {
                result = mParseTool.getResult(mParseTool
                        .getUrlDataOfPost("https://wx.server.example/yjqapp/rest/crmServiceInfo/editPassWord", entity, -1));
                Log.i("result=" + result);
                // Only a confirmed change updates the stored password.
                if (result == 1) {
                    ContentValues values = new ContentValues();
                    values.put("password", mEtNewPasword.getText().toString());
                    getContentResolver().update(
                            OProvider.USER_URI, values, null, null);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                // Other exceptions report 0, the generic failure toast.
                return 0;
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

            // The dialog is dismissed and the button restored before the result is handled, on
            // every outcome.
            dismissLoadingDialog();
            mBtnSubmit.setEnabled(true);
            if (result == 1) {
                showCustomToast(R.string.modify_password_success);
                setResult(Activity.RESULT_OK);
                finish();
            } else if (result==-1) {
                showCustomToast(R.string.not_connect_to_server);
            } 
            else {
                showCustomToast(R.string.modify_password_fail);
            }
        }
    }
}
