/*
 * Runs a phone-number sign-up screen: the user asks for a verification code, which is generated on
 * the device and sent by SMS on a background thread while a 60-second countdown thread relabels
 * the request button, then submits phone, password and code. commitVerify checks the form against
 * the code held on the device before BackgroudTask posts the registration. When that returns 1, a
 * login thread fetches the user, replaces the provider's user rows, saves credentials to
 * preferences and finishes with RESULT_OK. Worker threads report only through mHandler, which
 * makes every UI change; mBanCode and mThread are shared between the threads and the handler.
 */
package com.talvifen.owner.ui;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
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
import com.talvifen.model.User;
import com.talvifen.provider.OProvider;
import com.talvifen.util.Log;
import com.talvifen.util.MyRandom;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class RegisterForYoyeeActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtPhone;
    private EditText mEtPwd;
    private EditText mEtConfirmPwd;
    private EditText mEtBanCode;
    private Button mBtnCommit;
    private TextView mTvTitle, mTvPhone, mTvBancode;
    /**
     * Set just before the registration POST and used only to log the response time in whole
     * seconds.
     */
    private long mRequestTime;
    
    private Button mBtnGetBancode;
    /**
     * Code from the latest sendmsg call, written on the SMS thread and read by commitVerify on the
     * UI thread; set to "" on any send failure so a commit fails until a new code is requested.
     */
    private String mBanCode;
    /**
     * Countdown for the code button. Each request replaces this reference, but the button stays
     * unclickable until the countdown ends or sending fails, so the UI starts only one countdown
     * at a time.
     */
    private CodeThread mThread;
    /**
     * mUserAccount and mPassword are copied from the fields on the UI thread in login() before the
     * login thread reads them; mOpenfireAccount and mUserId are filled by that thread.
     */
    private String mUserAccount,mPassword, mOpenfireAccount, mUserId;

    /**
     * What values for mHandler; CodeThread also posts -222 for a tick and -1 when the countdown
     * ends.
     */
    private static final int LOGIN_SUCCESS = 276;
    private static final int LOGIN_FAILED = 277;
    private static final int AUTHORIZED_ERROR = 278;
    private static final int LOGIN_USER_NOT_FOUND = 279;
    private static final int LOGIN_PASSWORD_ERROR = 280;
    private static final int MSG_USERACCOUNT_OR_PASSWORD_ERROR = 281;
    private static final int MSG_USERACCOUNT_LOCKED = 288;
    private static final int MSG_NOT_SUFFICIENT_FUNDS = 289;
    private static final int MSG_SYSTEM_ERROR = 290;
    private static final int MSG_ANOTHER_ERROR = 291;
    
    /**
     * Runs on the thread that builds the activity. It dismisses any showing loading dialog first,
     * for every message, countdown ticks included.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            switch (msg.what) {
            // loadVCards starts its own AsyncTask, so finish() doesn't wait for the nickname
            // update or its broadcast.
            case LOGIN_SUCCESS:
                loadVCards();
                showCustomToast(R.string.login_success);
                setResult(RESULT_OK);
                finish();
                break;
            case LOGIN_FAILED:
                showCustomToast(R.string.login_fail);
                break;
            case AUTHORIZED_ERROR:
                showCustomToast(R.string.authorized_error);
                break;
            case LOGIN_USER_NOT_FOUND:
                showCustomToast(R.string.login_user_not_found);
                break;
            case LOGIN_PASSWORD_ERROR:
                showCustomToast(R.string.login_password_error);
                break;
            // This and the next four SMS failure cases share one reset: stop the countdown,
            // restore the button's label and clickability, and clear the code so an old entry
            // can't pass commitVerify.
            case MSG_USERACCOUNT_OR_PASSWORD_ERROR:
                if (mThread != null && mThread.isAlive()) {
                    mThread.stopThread();
                }
                showCustomToast(getString(R.string.message_useraccount_or_password_error));
                mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                mBtnGetBancode.setClickable(true);
                mBanCode = "";
                break;
            case MSG_USERACCOUNT_LOCKED:
                if (mThread != null && mThread.isAlive()) {
                    mThread.stopThread();
                }
                showCustomToast(getString(R.string.message_useraccount_locked));
                mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                mBtnGetBancode.setClickable(true);
                mBanCode = "";
                break;
            case MSG_NOT_SUFFICIENT_FUNDS:
                if (mThread != null && mThread.isAlive()) {
                    mThread.stopThread();
                }
                showCustomToast(getString(R.string.message_not_sufficient_funds));
                mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                mBtnGetBancode.setClickable(true);
                mBanCode = "";
                break;
            case MSG_SYSTEM_ERROR:
                if (mThread != null && mThread.isAlive()) {
                    mThread.stopThread();
                }
                showCustomToast(getString(R.string.message_system_error));
                mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                mBtnGetBancode.setClickable(true);
                mBanCode = "";
                break;
            case MSG_ANOTHER_ERROR:
                if (mThread != null && mThread.isAlive()) {
                    mThread.stopThread();
                }
                showCustomToast(getString(R.string.message_send_fail));
                mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                mBtnGetBancode.setClickable(true);
                mBanCode = "";
                break;
            // Checking flag drops a tick still queued after stopThread, so it can't overwrite the
            // label an error case just restored.
            case -222:
                // countdown tick: remaining seconds
                if (mThread != null && mThread.flag) {
                    int second = (Integer) msg.obj;
                    mBtnGetBancode.setText("(" + second + ")");
                }
                break;
            // Unlike the error cases, mBanCode is kept here, so a code already sent still passes
            // commitVerify after the countdown ends.
            case -1:
                // countdown finished
                mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
                mBtnGetBancode.setClickable(true);
                break;
            default:
                break;
            }
        };
    };
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.user_register);
        init();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.register));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        mBtnGetBancode = (Button) findViewById(R.id.valid_number_btn);
        mBtnGetBancode.setOnClickListener(this);
        mEtPhone = (EditText) findViewById(R.id.phone_et);
        mEtPwd = (EditText) findViewById(R.id.register_password_et);
        mEtConfirmPwd = (EditText) findViewById(R.id.confirm_password_et);
        mEtBanCode = (EditText) findViewById(R.id.valid_number_et);

        mBtnCommit = (Button) findViewById(R.id.commit_btn);
        mBtnCommit.setOnClickListener(this);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvBancode = (TextView) findViewById(R.id.tv_valid_number);
        // The listener is kept and runs on every layout pass, so the code label always takes the
        // phone label's measured width and the two input rows line up.
        ViewTreeObserver vto = mTvPhone.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTvBancode.setWidth(mTvPhone.getWidth());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only sets the flag; the thread notices it after its current one-second sleep and then
        // leaves its loop.
        if ((mThread != null) && (mThread.isAlive())) {
            mThread.stopThread();
        }
    }

	public void onLeftClicked(View v) {
		finish();
	}

    @Override
    public void onClick(View v) {
        if (v == mBtnGetBancode) {
            // 获取验证码
            if (!PublicFunction.isMobileNO(mEtPhone.getText().toString())) {
                Toast.makeText(this, getString(R.string.please_input_the_right_no), Toast.LENGTH_SHORT)
                        .show();
            } else {
                // The button is disabled before either thread starts; only the handler re-enables
                // it, on countdown end or a send error.
                mBtnGetBancode.setClickable(false);
                mThread = new CodeThread();
                mThread.start();
                // 发送短信
                sendSms();
            }
        } else if (v == mBtnCommit) {
            // 提交
            if (commitVerify()) {
                BackgroudTask mBackgroudTask = new BackgroudTask();
                mBackgroudTask.execute();
            }
        }
    }

    private void sendSms() {
        SendMessageThread mSendMessageThread = new SendMessageThread();
        mSendMessageThread.start();
    }

    class SendMessageThread extends Thread {
        @Override
        public void run() {
            sendmsg();
        }
    }
    
    public void sendmsg() {
        // The code is stored before the request goes out, so if the SMS send fails the handler's
        // reset clears it again.
        mBanCode = MyRandom.runVerifyCode(6);
        // The query is joined by plain concatenation: the trimmed phone number and a message made
        // of the prefix string, the code, a comma and the suffix string.
        String url = "https://sms.ue35.net/sms/interface/sendmess.htm?" + "username=" + 
        "YOUR_SMS_USERNAME&" + "userpwd=" + "YOUR_SMS_PASSWORD&" + 
        "mobiles=" + mEtPhone.getText().toString().trim() + "&content=" +
        getString(R.string.bancode_prefix) + mBanCode + "，" +
        getString(R.string.bancode_suffix) + "&" + "mobilecount=" + "1";
        Log.i("send message to:" + mEtPhone.getText().toString().trim());
        InputStream is;
        ParseTool mParseTool = new ParseTool();
        // Result stays 0 unless parsing succeeds; an IOException forces -1. Any value other than 1
        // is a failure: for example -8 posts MSG_NOT_SUFFICIENT_FUNDS, while 0 or -1 fall to
        // MSG_ANOTHER_ERROR.
        int result = 0;
        try {
            is = mParseTool.getUrlDataOfGet(url, false);
            result = mParseTool.getSendMsgResult(is);
            Log.i("send message result:" + result);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            result = -1;
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // Success posts nothing, so the countdown just runs on.
        if (result != 1) {
            int msgWhat = MSG_ANOTHER_ERROR;
            switch (result) {
            case -2:
                msgWhat = MSG_USERACCOUNT_OR_PASSWORD_ERROR;
                break;
            case -3:
                msgWhat = MSG_USERACCOUNT_LOCKED;
                break;
            case -8:
                msgWhat = MSG_NOT_SUFFICIENT_FUNDS;
                break;
            case -100:
                msgWhat = MSG_SYSTEM_ERROR;
                break;
            default:
                break;
            }
            mHandler.sendEmptyMessage(msgWhat);
        }
    }
    
    /**
     * Field values are read here on the UI thread because the login thread must not touch the
     * views.
     */
    private void login() {
		PublicFunction.closeKeyBoard(this, this);
        mUserAccount = mEtPhone.getText().toString();
        mPassword = mEtPwd.getText().toString();
        LoginOpenfireThread mLoginOpenfireThread = new LoginOpenfireThread();
        mLoginOpenfireThread.start();
    }

    class LoginOpenfireThread extends Thread {
        @Override
        public void run() {
            LoginOpenfire();
        }
    }
    
    public void LoginOpenfire(){
        // Account and password are escaped with Uri.encode; the project id comes from preferences,
        // empty if unset.
        String url = "http://community.example/app/rest/crmServiceInfo/login?userAccount=" + Uri.encode(mUserAccount) + "&passWord=" + Uri.encode(mPassword) + 
        		"&projectId=" + PublicFunction.getPrefString("default_project_id", ""); 
        Log.i("login userAccount:" + mUserAccount);
        ParseTool parseTool = new ParseTool();
        try {
            InputStream is = parseTool.getUrlDataOfGet(url, false);
            List<User> qpiUserList = new ArrayList<User>();
            String resultCode = parseTool.getUserInfo(is, qpiUserList);
            // With no user returned, resultCode picks the message: "3" user not found, "4" wrong
            // password, "0" or anything else a plain failure.
            if (qpiUserList == null || qpiUserList.size() == 0) {
                if ("0".equals(resultCode)) {
                    mHandler.sendEmptyMessage(LOGIN_FAILED);
                } else if ("3".equals(resultCode)) {
                    mHandler.sendEmptyMessage(LOGIN_USER_NOT_FOUND);
                } else if ("4".equals(resultCode)) {
                    mHandler.sendEmptyMessage(LOGIN_PASSWORD_ERROR);
                } else {
                    mHandler.sendEmptyMessage(LOGIN_FAILED);
                }
				return;
			}
			if (qpiUserList != null && qpiUserList.size() > 0) {
				// Only the first user sets mOpenfireAccount, which later becomes the saved account
				// and the nickname written by loadVCardsTask.
				User user = qpiUserList.get(0);
				mOpenfireAccount = user.getOpenfireAccount();
				PublicFunction.setPrefString("userAccount", user.getOpenfireAccount());
				PublicFunction.setPrefString("userPassword", user.getPassword());
			}
			String loginResult = "success";
            System.out.println("loginResult:" + loginResult);
            if ("authorized_wrong".equals(loginResult)) {
                PublicFunction.setPrefString("userAccount", "");
                PublicFunction.setPrefString("userPassword", "");
                mHandler.sendEmptyMessage(AUTHORIZED_ERROR);
            } else if ("fail".equals(loginResult)) {
                PublicFunction.setPrefString("userAccount", "");
                PublicFunction.setPrefString("userPassword", "");
                mHandler.sendEmptyMessage(LOGIN_FAILED);
			} else {
				// One batch deletes every row at OProvider.USER_URI and then inserts a row per
				// returned user; the delete is queued first, so it runs before the inserts.
				// mUserId ends as the last user's id.
				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				ops.add(ContentProviderOperation.newDelete(OProvider.USER_URI).build());
				for (User user : qpiUserList) {
					String userAccount = user.getUserAccount();
					mUserId = user.getUserid();
					ContentValues values = new ContentValues();
					values.put("user_account", userAccount);
					values.put("user_id", mUserId);
					values.put("openfireAccount", user.getOpenfireAccount());
					values.put("conPhone", user.getUserAccount());
					values.put("password", user.getPassword());
					values.put("current_Integral", user.getCurrentIntegral());
					values.put("members_Level", user.getMembersLevel());
                    ops.add(ContentProviderOperation.newInsert(OProvider.USER_URI).withValues(values).build());
                }
                getContentResolver().applyBatch("com.welrara.community.provider.ownerprovider", ops);
				// Stores the password the user typed, not the one the server returned, under the
				// same key set from the server value above.
				PublicFunction.setPrefString("userAccount", mOpenfireAccount);
				PublicFunction.setPrefString("userPassword", mPassword);
				PublicFunction.setPrefString("userId", mUserId);
                mHandler.sendEmptyMessage(LOGIN_SUCCESS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PublicFunction.setPrefString("userAccount", "");
            PublicFunction.setPrefString("userPassword", "");
            mHandler.sendEmptyMessage(LOGIN_FAILED);
        }
    }
    
    private void loadVCards() {
    	loadVCardsTask loadTask = new loadVCardsTask();
    	loadTask.execute();
	}

	/**
	 * Sets user_nick on every row at USER_URI (no selection) to the login account, then broadcasts
	 * "load_user_info_done" from onPostExecute on the main thread.
	 */
	private class loadVCardsTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            String userName = mOpenfireAccount;
            ContentValues values = new ContentValues();
            values.put("user_nick", userName);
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
    
    /**
     * Checks run in order and stop at the first failure, which shows its toast: phone format,
     * non-empty password, matching confirmation, then a code that must be non-empty and equal
     * mBanCode exactly. After a send error mBanCode is "", so every code is rejected.
     */
    private boolean commitVerify() {
        boolean result = false;
        if (!PublicFunction.isMobileNO(mEtPhone.getText().toString())) {
            Toast.makeText(this, getString(R.string.please_input_the_right_no), Toast.LENGTH_SHORT)
                    .show();
        } else if (PublicFunction.isStringNullOrEmpty(mEtPwd.getText().toString())) {
            Toast.makeText(this, getString(R.string.password_not_null), Toast.LENGTH_SHORT).show();
        } else if (!mEtPwd.getText().toString().equals(mEtConfirmPwd.getText().toString())) {
            Toast.makeText(this, getString(R.string.inconsistent_password), Toast.LENGTH_SHORT).show();
        } else if (PublicFunction.isStringNullOrEmpty(mBanCode)
                || !mEtBanCode.getText().toString().equals(mBanCode)) {
            Toast.makeText(this, getString(R.string.bancode_invalid), Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Starting at 60, the first pass posts 59 at once and each later pass, a second apart, posts
     * one less; when time reaches 1 it posts -1 and stops. Labels go from (59) down to (1), and
     * the button comes back about 59 seconds after the click.
     */
    private class CodeThread extends Thread {
        private int time = 60;
        /**
         * Volatile because stopThread writes it from the UI thread while this loop and the handler
         * read it.
         */
        private volatile boolean flag = true;

        @Override
        public void run() {
            try {
                while (flag) {
                    Log.i("runnig:" + time);
                    if (time <= 1) {
                        flag = false;
                        mHandler.sendEmptyMessage(-1);
                    } else {
                        Message msg = new Message();
                        msg.what = -222;
                        msg.obj = --time;
                        mHandler.sendMessage(msg);
                    }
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
     * Posts the phone number and password as form values. The result is what getResult parses, or
     * 0 if anything throws: 1 goes on to login, 2 means the number is already registered, and any
     * other value gives the generic failure toast.
     */
    private class BackgroudTask extends AsyncTask<Void, Void, Integer>{

        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool parseTool = new ParseTool();
            int result = 0;
            try {
                String url = "http://community.example/app/rest/crmServiceInfo/register";
                Map<String, String> valuePair = new HashMap<String, String>();
                valuePair.put("userAccount", mEtPhone.getText().toString());
                valuePair.put("passWord", mEtPwd.getText().toString());
                Log.i("url:" + url + "?userAccount=" + valuePair.get("userAccount"));
                mRequestTime = System.currentTimeMillis();
                InputStream is = parseTool.getUrlDataOfPost(url, valuePair, -1);
                Log.i("response time:" + ((System.currentTimeMillis() - mRequestTime) / 1000) +  "s");
                result = parseTool.getResult(is);
                Log.i("result=" + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog stays open through the login step and is dismissed by mHandler when the
            // login result arrives.
            showLoadingDialog(getString(R.string.submitting_request));
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // On success the dialog is not dismissed; its text changes, and login() runs on its
            // own thread.
            if (result == 1) {
                setLoadingText(getString(R.string.login_in_progress));
                login();
            } else {
                if (isLoadingDialogShow()) {
                    dismissLoadingDialog();
                }
                String tips = getString(R.string.request_fail);
                if (result == 2) {
                    tips = getString(R.string.the_number_already_register);
                }
                showCustomToast(tips);
            }
        }
        
    }
    
}
