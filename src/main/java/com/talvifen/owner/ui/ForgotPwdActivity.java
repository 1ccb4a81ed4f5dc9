/*
 * Drives a password-reset screen: the user enters a phone number, asks for a six-digit code sent
 * by SMS from a background thread, then submits a new password. The password is checked against
 * that code locally and then posted to a REST endpoint. Asking for a code starts CodeThread, a
 * one-second countdown that posts -222 tick and -1 finish messages to mHandler, which updates the
 * code button. sendmsg posts its error messages to the same handler, which stops the countdown and
 * clears mBanCode. mBanCode is shared state: it is written on the SMS thread and read by
 * commitVerify on the UI thread. After a successful reset, BackgroundTask stores the new password
 * in preferences and the user provider row, then the activity finishes.
 */
package com.talvifen.owner.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.provider.OProvider;
import com.talvifen.util.Log;
import com.talvifen.util.MyRandom;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtPhone;
    private EditText mEtBanCode;
    private EditText mEtPwd;
    private EditText mEtConfirmPwd;

    private TextView mTvPhone;
    private TextView mTvBancode;

    private Button mBtnCommit;
    private Button mBtnGetBancode;

    private TextView mTvTitle;
    /**
     * Code from the latest SMS request. It is compared with the typed code in commitVerify and
     * reset to an empty string by the handler when sending fails, so commitVerify then rejects any
     * input.
     */
    private String mBanCode;

    /**
     * Handler what-codes, one per SMS failure kind. They are positive, so they never collide with
     * the countdown's -222 and -1.
     */
    private static final int MSG_USERACCOUNT_OR_PASSWORD_ERROR = 281;
	private static final int MSG_USERACCOUNT_LOCKED = 288;
	private static final int MSG_NOT_SUFFICIENT_FUNDS = 289;
	private static final int MSG_SYSTEM_ERROR = 290;
	private static final int MSG_ANOTHER_ERROR = 291;

    /**
     * Used only to log how long the reset request took, in whole seconds.
     */
    private long mRequestTime;

    private String mOpenfireAccount, mUserAccount, mPassword, mUserId;

    /**
     * Latest countdown, kept so that a send failure can stop it early.
     */
    private CodeThread mThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_forget_pwd);
        init();
    }

    private void init() {
        mTvTitle = findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.reset_password));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        mBtnGetBancode = findViewById(R.id.get_code_btn);
        mBtnGetBancode.setOnClickListener(this);

        mEtPhone = findViewById(R.id.phone_num_edit);

        mEtPwd = findViewById(R.id.reset_password_et);

        mEtConfirmPwd = findViewById(R.id.confirm_password_edit);

        mEtBanCode = findViewById(R.id.valid_number_edit);

        mBtnCommit = findViewById(R.id.commit_bn);
        mBtnCommit.setOnClickListener(this);

        mTvPhone = findViewById(R.id.phone_tv);
        mTvBancode = findViewById(R.id.security_code_tv);

        // Sets the code label's width to the phone label's after each layout pass, so the two
        // input rows line up.
        ViewTreeObserver vto2 = mTvPhone.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTvBancode.setWidth(mTvPhone.getWidth());
            }
        });
    }

    /**
     * Closes the screen; it is public and takes a View so it can serve as a click handler.
     */
    public void onLeftClicked(View view) {
        finish();
    }

    @SuppressWarnings({"deprecation", "unchecked"})
	@Override
    public void onClick(View v) {
        if (v == mBtnGetBancode) {
            if (!PublicFunction.isMobileNO(mEtPhone.getText().toString())) {
                Toast.makeText(this, getString(R.string.please_input_the_right_no), Toast.LENGTH_SHORT).show();
            } else {
                // The button stays unclickable until the countdown ends (-1) or a send failure
                // arrives, so a second request can't start mid-countdown.
                mBtnGetBancode.setClickable(false);
                mThread = new CodeThread();
                mThread.start();
                // The countdown starts before the SMS is sent and runs whatever the send result
                // is, unless an error message stops it.
                sendSms();
            }
        } else if (v == mBtnCommit) {
            if (commitVerify()) {
            	BackgroundTask task = new BackgroundTask();
				task.execute();
            }
        }
    }

    /**
     * Runs the checks in order: phone format, non-empty password, matching confirmation, then the
     * code. The first failing check shows its toast and returns false. For example, a valid phone
     * with password "abc" and confirmation "abd" stops at the third check, and the code is never
     * examined.
     */
    private boolean commitVerify() {
        if (!PublicFunction.isMobileNO(mEtPhone.getText().toString())) {
            Toast.makeText(this, getString(R.string.please_input_the_right_no), Toast.LENGTH_SHORT).show();
        } else if (PublicFunction.isStringNullOrEmpty(mEtPwd.getText().toString())) {
            Toast.makeText(this, getString(R.string.password_not_null), Toast.LENGTH_SHORT).show();
        } else if (!mEtPwd.getText().toString().equals(mEtConfirmPwd.getText().toString())) {
            Toast.makeText(this, getString(R.string.inconsistent_password), Toast.LENGTH_SHORT).show();
        } else if (PublicFunction.isStringNullOrEmpty(mBanCode) || !mEtBanCode.getText().toString().equals(mBanCode)) {
            Toast.makeText(this, getString(R.string.bancode_invalid), Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    class SendMessageThread extends Thread {

        @Override
        public void run() {
            sendmsg();
        }
    }

    private void sendSms() {
        SendMessageThread smsthread = new SendMessageThread();
        smsthread.start();
    }

    /**
     * Runs on SendMessageThread. It draws a new code, sends it through a GET request, and maps the
     * numeric result to a handler message. A result of 1 posts nothing and leaves the countdown
     * running.
     */
    public void sendmsg() {
        mBanCode = MyRandom.runVerifyCode(6);
        String url = "https://sms.ue35.net/sms/interface/sendmess.htm"
                + "?action=interface"
                + "&op=sendmess"
                + "&username=SMS_USERNAME"
                + "&userpwd=SMS_PASSWORD"
                + "&mobiles=" + mEtPhone.getText().toString().trim()
                + "&content=" + getString(R.string.bancode_prefix) + mBanCode + "，" + getString(R.string.bancode_suffix)
                + "&mobilecount=1";

        ParseTool parser = new ParseTool();
        InputStream inputStream;
        // Stays 0 if the request or parsing throws, which falls through to MSG_ANOTHER_ERROR
        // below.
        int result = 0;
        try {
            inputStream = parser.getUrlDataOfGet(url, false);
            result = parser.getSendMsgResult(inputStream);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // Any result other than 1 is a failure. -2, -3, -8 and -100 get their own messages; every
        // other value, 0 included, maps to MSG_ANOTHER_ERROR.
        if (result != 1) {
        	int errorno = MSG_ANOTHER_ERROR;
      	  if (result == -2) {
      		  errorno = MSG_USERACCOUNT_OR_PASSWORD_ERROR;
      	  }else if (result == -3) {
      		  errorno = MSG_USERACCOUNT_LOCKED;
      	  }else if (result == -8) {
      		  errorno = MSG_NOT_SUFFICIENT_FUNDS;
      	  }else if (result == -100) {
      		  errorno = MSG_SYSTEM_ERROR;
      	  }
      	mHandler.sendEmptyMessage(errorno);
        }
    }

    /**
     * Closes the keyboard, copies the phone and new password into fields, and ends the activity.
     * It is called only after the reset returned 1.
     */
    private void login() {
        PublicFunction.closeKeyBoard(this, this);
        mUserAccount = mEtPhone.getText().toString();
        mPassword = mEtPwd.getText().toString();
        finish();
    }

    private void loadVCards() {
        loadVCardsTask task = new loadVCardsTask();
        task.execute();
    }

    /**
     * Writes mOpenfireAccount as user_nick on the provider's user row, then broadcasts
     * load_user_info_done from onPostExecute on the UI thread.
     */
    private class loadVCardsTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            String nickname = mOpenfireAccount;
            ContentValues values = new ContentValues();
            values.put("user_nick", nickname);
            getContentResolver().update(OProvider.USER_URI, values, null, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Intent intent = new Intent("load_user_info_done");
            sendBroadcast(intent);
        }
    }

    // 倒计时线程
    private class CodeThread extends Thread {
        /**
         * Starts at 60 and is decremented before each tick is sent, so ticks show 59 down to 1.
         * When time reaches 1, the next pass sends -1, about sixty seconds after the start.
         */
        private int time = 60;
        /**
         * Cleared by stopThread or when the countdown ends. The loop only checks it after its
         * one-second sleep, so one more tick can still arrive after a stop.
         */
        private boolean flag = true;

        @Override
        public void run() {
            try {
                while (flag) {
                    if (time <= 1) {
                        flag = false;
                        // countdown finished
                        mHandler.sendEmptyMessage(-1);
                    } else {
                        Message msg = new Message();
                        // countdown tick
                        msg.what = -222;
                        msg.obj = --time;
                        mHandler.sendMessage(msg);
                    }
                    // Sleeping after every message spaces ticks one second apart, including the
                    // wait before the loop notices the cleared flag.
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        private void stopThread() {
            flag = false;
        }

    }

    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity, the UI
     * thread. Messages from the SMS and countdown threads are therefore handled where the views
     * may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Countdown messages leave the loading dialog alone; any other message dismisses it if
            // it is showing.
            if (msg.what != -222 && msg.what != -1 && isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            switch (msg.what) {
                case -222:
                    // Boxed Integer from CodeThread's --time, e.g. 59 on the first tick, shown as
                    // "(59)".
                    int time = (Integer) msg.obj;
                    mBtnGetBancode.setText("(" + time + ")");
                    break;
                case -1:
                    mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                    mBtnGetBancode.setClickable(true);
                    break;
                // Each failure case stops a live countdown, shows its own text, restores and
                // re-enables the button, and clears mBanCode so a stale code can't pass
                // commitVerify.
                case MSG_USERACCOUNT_OR_PASSWORD_ERROR:
                    if (null != mThread && mThread.isAlive()) {
                        mThread.stopThread();
                    }
                    showCustomToast(getString(R.string.message_useraccount_or_password_error));
                    mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                    mBtnGetBancode.setClickable(true);
                    mBanCode = "";
                    break;
                case MSG_USERACCOUNT_LOCKED:
                    if (null != mThread && mThread.isAlive()) {
                        mThread.stopThread();
                    }
                    showCustomToast(getString(R.string.message_useraccount_locked));
                    mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                    mBtnGetBancode.setClickable(true);
                    mBanCode = "";
                    break;
                case MSG_NOT_SUFFICIENT_FUNDS:
                    if (null != mThread && mThread.isAlive()) {
                        mThread.stopThread();
                    }
                    showCustomToast(getString(R.string.message_not_sufficient_funds));
                    mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                    mBtnGetBancode.setClickable(true);
                    mBanCode = "";
                    break;
                case MSG_SYSTEM_ERROR:
                    if (null != mThread && mThread.isAlive()) {
                        mThread.stopThread();
                    }
                    showCustomToast(getString(R.string.message_system_error));
                    mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                    mBtnGetBancode.setClickable(true);
                    mBanCode = "";
                    break;
                case MSG_ANOTHER_ERROR:
                    if (null != mThread && mThread.isAlive()) {
                        mThread.stopThread();
                    }
                    showCustomToast(getString(R.string.message_send_fail));
                    mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                    mBtnGetBancode.setClickable(true);
                    mBanCode = "";
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * onPreExecute shows the loading dialog on the UI thread, doInBackground posts the account and
     * new password, and onPostExecute acts on the returned code.
     */
    private class BackgroundTask extends AsyncTask<Void, Void, Integer> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}
		
		@Override
        protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			int result = 0;
			Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex("user_account"));
                }
                cursor.close();
            }
		        try {
		            String url = "https://api.community.example/app/rest/crmServiceInfo/resetPassWord";

		            Map<String, String> valuePair = new HashMap<String, String>();
		            valuePair.put("userAccount", mEtPhone.getText().toString());
		            valuePair.put("newPassWord", mEtPwd.getText().toString());

		            // Logs only the account, not the password.
		            Log.i("url:" + url + "?userAccount=" + valuePair.get("userAccount"));
		            mRequestTime = System.currentTimeMillis();
		            InputStream is = tool.getUrlDataOfPost(url, valuePair, -1);
		            Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");

		            // 1 means success, and only then is the new password saved to preferences and
		            // to the provider's user row.
		            result = tool.getResult(is);
		            if (result == 1) {
		                PublicFunction.setPrefString("userPassword", mEtPwd.getText().toString());
		                ContentValues values = new ContentValues();
		                values.put("password", mEtPwd.getText().toString());
		                getContentResolver().update(OProvider.USER_URI, values, null, null);
		            }

		            Log.i("result=" + result);
		        } catch (Exception e) {
		            e.printStackTrace();
		            result = 0;
		        }
		        
				return result;
		}
		
		@Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // On 1, the dialog text switches to a login message and login() finishes the activity.
            // Any other value closes the dialog and shows a failure toast.
            if (result == 1) {
                setLoadingText(getString(R.string.login_in_progress));
                login();
            } else {
                if (isLoadingDialogShow()) {
                    dismissLoadingDialog();
                }
                String tips = getString(R.string.request_fail);
                showCustomToast(tips);
            }
        }
    }
}
