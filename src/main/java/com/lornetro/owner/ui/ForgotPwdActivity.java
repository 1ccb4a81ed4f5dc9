/*
 * Resets a forgotten password through a phone number. Tapping the code button generates a
 * six-digit code on the device and sends it by SMS from one background thread, while a second
 * thread drives a 60-second countdown on that button; both report back only through mHandler,
 * which also stops the countdown and clears the code when sending fails. On commit, commitVerify
 * checks the phone number, both password fields and the typed code against the stored one.
 * BackgroundTask then posts the new password to the server, saves it in the user provider on
 * success and finishes the activity.
 */
package com.lornetro.owner.ui;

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

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.util.Log;
import com.lornetro.util.MyRandom;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.HashMap;

public class ForgotPwdActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText mEtPwd;
	private EditText mEtPhone;
	private EditText mEtConfirmPwd;
	private EditText mEtBanCode;
	private Button mBtnGetBancode;
	private Button mBtnCommit;

	private TextView mTvPhone;

	private TextView mTvBancode;

	/**
	 * Set just before the reset POST and used only to log how many whole seconds the request took.
	 */
	private long mRequestTime;

	/**
	 * Countdown thread for the code button; null until the first code request, and replaced on
	 * each new request.
	 */
	private CodeThread mThread;
	/** 服务端返回信息处理控制符 */
	private static final int MSG_USERACCOUNT_OR_PASSWORD_ERROR = 0x119;
	private static final int MSG_USERACCOUNT_LOCKED = 0x120;
	private static final int MSG_NOT_SUFFICIENT_FUNDS = 0x121;
	private static final int MSG_SYSTEM_ERROR = 0x122;
	private static final int MSG_ANOTHER_ERROR = 0x123;

	private String mUserAccount;
	private String mPassword;
	/**
	 * Code last produced by sendmsg; it is null before any request and is set to "" after a send
	 * failure, and both make commitVerify reject the form.
	 */
	private String mBanCode;

	private TextView mTvTitle;
	private String mOpenfireAccount;
	private String mUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_forget_pwd);
		init();
	}

	@Override
	protected void onDestroy() {
		// Setting the flag ends the loop, and the interrupt also breaks the current one-second
		// sleep so the thread exits at once.
		if (mThread != null && mThread.isAlive()) {
			mThread.stopThread();
			mThread.interrupt();
		}
		// Drops queued countdown and error messages so none of them touches this activity's views
		// after it is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.reset_password));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mBtnGetBancode = (Button) findViewById(R.id.get_code_btn);
		mBtnGetBancode.setOnClickListener(this);
		mEtPhone = (EditText) findViewById(R.id.phone_num_edit);
		mEtPwd = (EditText) findViewById(R.id.reset_password_et);
		mEtConfirmPwd = (EditText) findViewById(R.id.confirm_password_edit);
		mEtBanCode = (EditText) findViewById(R.id.valid_number_edit);
		mBtnCommit = (Button) findViewById(R.id.commit_bn);
		mBtnCommit.setOnClickListener(this);
		mTvPhone = (TextView) findViewById(R.id.phone_tv);
		mTvBancode = (TextView) findViewById(R.id.security_code_tv);

		// 验证码标签与手机号标签保持同宽
		mTvPhone.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// The label's width is only known after layout, and the listener stays
						// registered, so the width is copied again on every layout pass.
						mTvBancode.setWidth(mTvPhone.getWidth());
					}
				});
	}

	public void onLeftClicked(View vt){
		finish();
	}
	
	@Override
	public void onClick(View v) {
		if (v == mBtnGetBancode) {

			// The number is checked before anything starts, so an invalid number leaves the button
			// enabled and sends nothing.
			if (!PublicFunction.isMobileNO(mEtPhone.getText().toString())) {
				Toast.makeText(this,
						getString(R.string.please_input_the_right_no),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Blocks repeat taps while a code is pending; mHandler enables the button again on
			// message -1 or on any send failure.
			mBtnGetBancode.setClickable(false);
			mThread = new CodeThread();
			mThread.start();
			// sendmsg does a blocking network call, so it runs on its own thread, in parallel with
			// the countdown.
			new SendMessageThread().start();
		} else if (v == mBtnCommit) {
			if (commitVerify()) {
				// BackgroundTask runs only when every field check passes, so invalid input never
				// reaches the server.
				new BackgroundTask().execute();
			}
		}
	}

	/**
	 * 重置密码信息验证
	 */
	private boolean commitVerify() {

		if (!PublicFunction.isMobileNO(mEtPhone.getText().toString())) {
			Toast.makeText(this,
					getString(R.string.please_input_the_right_no),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (PublicFunction.isStringNullOrEmpty(mEtPwd.getText().toString())) {
			Toast.makeText(this, getString(R.string.password_not_null),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (!mEtPwd.getText().toString()
				.equals(mEtConfirmPwd.getText().toString())) {
			Toast.makeText(this, getString(R.string.inconsistent_password),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		// 验证码检查
		if (PublicFunction.isStringNullOrEmpty(mBanCode)
				|| !mEtBanCode.getText().toString().equals(mBanCode)) {
			Toast toast = Toast.makeText(this,
					getString(R.string.bancode_invalid), Toast.LENGTH_SHORT);
			toast.show();
			return false;
		}

		return true;
	}

	/**
	 * Closes the keyboard, stores the entered phone number and password in fields, then finishes
	 * the activity; the shown body sends no request.
	 */
	private void login() {
		PublicFunction.closeKeyBoard(this, this);
		mUserAccount = mEtPhone.getText().toString();
		mPassword = mEtPwd.getText().toString();
		finish();
	}

	private void loadVCards() {
		new loadVCardsTask().execute();
	}

	private class loadVCardsTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			String nick = mOpenfireAccount;
			ContentValues values = new ContentValues();
			values.put("user_nick", nick);
			// Writes mOpenfireAccount as user_nick with no selection; the broadcast is sent only
			// after the update has returned.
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

	class SendMessageThread extends Thread {
		@Override
		public void run() {
			sendmsg();
		}
	}

	/**
	 * 生成验证码并通过短信网关发送，发送失败时提示并清空验证码
	 */
	public void sendmsg() {
		// The code is stored before the request, so an entered code can match even while the SMS
		// is still being sent; every failure path clears it again in mHandler.
		mBanCode = MyRandom.runVerifyCode(6);
		String url = "https://sms.ue35.net/sms/interface/sendmess.htm"
				+ "?action=interface"
				+ "&op=sendmess"
				+ "&username=SMS_USERNAME"
				+ "&userpwd=SMS_PASSWORD"
				+ "&mobiles=" + mEtPhone.getText().toString().trim()
				+ "&content=" + getString(R.string.bancode_prefix) + mBanCode + "，" + getString(R.string.bancode_suffix)
				+ "&mobilecount=1";
		ParseTool parseTool = new ParseTool();
		int result = 0;
		try {
			// If the request or parsing throws, result stays 0, which matches no mapped code and
			// becomes MSG_ANOTHER_ERROR.
			result = parseTool.getSendMsgResult(parseTool.getUrlDataOfGet(url, false));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only 1 counts as success; for example, -3 posts MSG_USERACCOUNT_LOCKED, and any other
		// value, such as 0, posts MSG_ANOTHER_ERROR.
		if (result != 1) {
			int msgWhat = MSG_ANOTHER_ERROR;
			if (result == -2) {
				msgWhat = MSG_USERACCOUNT_OR_PASSWORD_ERROR;
			} else if (result == -3) {
				msgWhat = MSG_USERACCOUNT_LOCKED;
			} else if (result == -8) {
				msgWhat = MSG_NOT_SUFFICIENT_FUNDS;
			} else if (result == -100) {
				msgWhat = MSG_SYSTEM_ERROR;
			}
			mHandler.sendEmptyMessage(msgWhat);
		}
	}

	private class CodeThread extends Thread {

		/**
		 * Seconds left; the first pass lowers it to 59 before posting, so the button shows 59 down
		 * to 1.
		 */
		private int time = 60;
		private boolean flag = true;

		@Override
		public void run() {
			try {
				while (flag) {

					// After the tick showing 1, the next pass finds time at 1, posts -1 to restore
					// the button and ends the loop about 59 seconds after the start.
					if (time <= 1) {
						flag = false;
						mHandler.sendEmptyMessage(-1);

					} else {
						Message msg = new Message();
						msg.what = -222;
						msg.obj = --time;

						mHandler.sendMessage(msg);
					}
					// A pause follows every post, so ticks are one second apart, and an interrupt
					// here lands in the catch and ends the thread.
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only ends the loop after the current sleep and never posts -1, so callers must reset the
		 * button themselves.
		 */
		private void stopThread() {

			flag = false;
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// Countdown messages never close the loading dialog; every other message does, if the
			// dialog is showing.
			if (msg.what != -222 && msg.what != -1 && isLoadingDialogShow()) {
				dismissLoadingDialog();
			}

			switch (msg.what) {
			case -222:
				// msg.obj holds the seconds left, set by CodeThread.
				mBtnGetBancode.setText("(" + msg.obj + ")");
				break;
			case -1:
				mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
				mBtnGetBancode.setClickable(true);
				break;

			// 服务器返回信息代码
			case MSG_USERACCOUNT_OR_PASSWORD_ERROR:
				// Every failure case stops the countdown, shows its own message, restores the
				// button and clears mBanCode, so the old code can no longer pass commitVerify.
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
			}
		};
	};

	private class BackgroundTask extends AsyncTask<Void, Void, Integer> {

		/**
		 * Read when the task is built on the UI thread, so doInBackground never reads the views
		 * from its worker thread.
		 */
		String phoneStr = mEtPhone.getText().toString();
		String pwdStr = mEtPwd.getText().toString();

		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;
			ParseTool pt = new ParseTool();
			Cursor cursor = getContentResolver().query(OProvider.USER_URI,
					null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					cursor.getString(cursor
							.getColumnIndex("user_account"));
				}
				cursor.close();
			}
			try {
				// 重置密码
				HashMap params2 = new HashMap();
				params2.put("userAccount", phoneStr);
				params2.put("newPassWord", pwdStr);
				// The log shows the account but masks the new password.
				Log.i("url:https://api.community.example/yjqapp/rest/crmServiceInfo/resetPassWord?userAccount="
						+ params2.get("userAccount") + "&newPassWord=***");
				mRequestTime = System.currentTimeMillis();

				InputStream is = pt.getUrlDataOfPost("https://api.community.example/yjqapp/rest/crmServiceInfo/resetPassWord",
						params2, -1);
				Log.i("response time:"
						+ (System.currentTimeMillis() - mRequestTime) / 1000
						+ "s");
				result = pt.getResult(is);
				// The stored password is changed only after the server reports success, so the
				// local copy never gets ahead of the server.
				if (result == 1) {
					ContentValues values = new ContentValues();
					values.put("password", pwdStr);
					getContentResolver().update(OProvider.USER_URI, values,
							null, null);
				}
				Log.i("result=" + result);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception counts as failure, so onPostExecute shows the request_fail
				// message.
				result = 0;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// 如果result为1则重置成功
			if (result == 1) {
				// The dialog text changes instead of the dialog closing, and login then finishes
				// the activity.
				setLoadingText(getString(R.string.login_in_progress));
				// 登录
				login();
			} else {
				// The dialog is closed before the failure message so the message is not hidden
				// behind it.
				if (isLoadingDialogShow()) {
					dismissLoadingDialog();
				}
				String message = getString(R.string.request_fail);
				showCustomToast(message);
			}
		}
	}

}
