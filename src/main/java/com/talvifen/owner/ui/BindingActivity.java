/*
 * Links a mobile-number account to the open id passed in the launching intent. After local
 * validation, a worker thread posts a register request, then a login GET, then a bind POST. On
 * success it replaces the local user rows through one content-provider batch and stores the
 * credentials in preferences. Every outcome returns to the UI thread as a message code on
 * mHandler, which dismisses the loading dialog and shows a toast; on success it also starts a
 * nickname update and finishes with RESULT_OK. The fields mUserAccount and mPassword are written
 * before the thread starts, and the thread sets mOpenfireAccount and mUserId, which the later task
 * and preferences read.
 */
package com.talvifen.owner.ui;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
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
import com.lornetro.dialog.FlippingLoadingDialog;
import com.lornetro.model.User;
import com.welrara.community.OProvider;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.RegisterForYoyeeActivity;

public class BindingActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTvTitle;
	/**
	 * Holds the openfire account of the first user in the login response. It is saved to
	 * preferences and later written as every user row's nickname.
	 */
	private String mOpenfireAccount;
	private String mPassword;
	/**
	 * Holds the id of the last user in the login list, because the insert loop overwrites it on
	 * each pass.
	 */
	private String mUserId;
	private String mOpenId;

	private EditText mEtAccount;
	private EditText mEtPassword;

	private Button mBtnLogin;
	private TextView mTvLoginName;
	private TextView mTvLoginPassword;
	/**
	 * Message codes sent by LoginOpenfire and mapped to toasts in mHandler; only LOGIN_SUCCESS
	 * goes on past the toast.
	 */
	private static final int LOGIN_SUCCESS = 276;
	private static final int LOGIN_FAILED = 277;
	private static final int AUTHORIZED_ERROR = 278;
	private static final int LOGIN_USER_NOT_FOUND = 279;
	private static final int LOGIN_PASSWORD_ERROR = 280;
	private static final int ACCOUNT_OR_PASSWORD_IS_NULL = 281;
	private static final int BINDING_FAILED = 288;
	/**
	 * Read from the field once before the thread starts, so the worker never touches the EditText
	 * views.
	 */
	private String mUserAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding);

		// This value is sent as "openid" in the bind request; it is null when the extra is absent.
		mOpenId = getIntent().getStringExtra("extra_prefix");
		init();
	}

	private void init() {
		// Created before any show or dismiss call, since the overrides below dereference
		// mLoadingDialog without a null check.
		mLoadingDialog = new FlippingLoadingDialog(this, "");

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.binding));

		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		mBtnLogin = (Button) findViewById(R.id.login_btn);
		mBtnLogin.setOnClickListener(this);
		mEtAccount = (EditText) findViewById(R.id.userAccount_et);
		mEtPassword = (EditText) findViewById(R.id.password_et);
		mTvLoginName = (TextView) findViewById(R.id.tv_login_name);
		mTvLoginPassword = (TextView) findViewById(R.id.tv_login_password);
		// The listener is never removed, so the width is copied again after every layout pass.
		ViewTreeObserver vto = mTvLoginName.getViewTreeObserver();
		// keep the password label as wide as the account label
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				mTvLoginPassword.setWidth(mTvLoginName.getWidth());
			}
		});

	}

	/**
	 * Built during field initialisation on the main thread, so messages from LoginOpenfireThread
	 * are handled where views can be touched.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message ends the wait, so the dialog is dismissed before any case runs.
			dismissLoadingDialog();
			switch (msg.what) {
			case BINDING_FAILED:
				showCustomToast(R.string.binding_fail);
				break;
			case LOGIN_FAILED:
				showCustomToast(R.string.login_fail);
				break;
			case AUTHORIZED_ERROR:
				showCustomToast(R.string.authorized_error);
				break;
			case LOGIN_SUCCESS:
				// The task keeps running after finish() below, because it uses only the content
				// resolver and a broadcast.
				loadVCards();
				showCustomToast(R.string.login_success);
				setResult(RESULT_OK);
				finish();
				break;
			case LOGIN_USER_NOT_FOUND:
				showCustomToast(R.string.login_user_not_found);
				break;
			case LOGIN_PASSWORD_ERROR:
				showCustomToast(R.string.login_password_error);
				break;
			case ACCOUNT_OR_PASSWORD_IS_NULL:
				showCustomToast(R.string.account_or_password_is_null);
				break;

			}

		}

	};

	private void loadVCards() {
		new loadVCardsTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onRightClicked(View paramView) {
		// 注册
		Intent locasIntent = new Intent(this, RegisterForYoyeeActivity.class);
		// A RESULT_OK from this screen is handled in onActivityResult and closes this activity
		// too.
		startActivityForResult(locasIntent, 0);
	}

	public void onLeftClicked(View paramView) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnLogin) {
			login();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("resultCode:" + resultCode);
		// The request code is not checked, so any child returning RESULT_OK closes this screen.
		if (RESULT_OK == resultCode) {
			setResult(OConstants.RESULT_OK);
			finish();
		}
	}

	private void login() {
		PublicFunction.closeKeyBoard(this, this);
		// Only the account is validated here; an empty password still reaches the server, which
		// may answer with code "2".
		if (!PublicFunction.isMobileNO(mEtAccount.getText().toString())) {
			Toast.makeText(BindingActivity.this, getString(R.string.please_input_the_right_no), Toast.LENGTH_SHORT)
					.show();
		} else {
			mUserAccount = mEtAccount.getText().toString();
			mPassword = mEtPassword.getText().toString();
			showLoadingDialog(getString(R.string.binding_on_progress));
			// The network calls run off the main thread; results come back only through mHandler.
			new LoginOpenfireThread().start();
		}
	}

	class LoginOpenfireThread extends Thread {

		@Override
		public void run() {
			LoginOpenfire();
		}
	}

	/**
	 * Runs on LoginOpenfireThread and makes three requests in order: register, login and bind. Any
	 * failed step posts one message code and stops.
	 */
	public void LoginOpenfire() {
		ParseTool locParseTool = new ParseTool();
		try {
			String registerUrl = "http://app.example/rest/crmServiceInfo/register";
			InputStream registerIs;
			Map<String, String> registerPair = new HashMap<String, String>();
			registerPair.put("userAccount", mUserAccount);
			registerPair.put("passWord", mPassword);
			Log.i("registerUrl:" + registerUrl + "?" + "userAccount=" + registerPair.get("userAccount"));
			registerIs = locParseTool.getUrlDataOfPost(registerUrl, registerPair, -1);

			int res = locParseTool.getResult(registerIs);
			// A register result of 0 is reported as a binding failure; any other value goes on to
			// login.
			if (res == 0) {
				mHandler.sendEmptyMessage(BINDING_FAILED);
			} else {
				Log.i("register result=" + res);

				// The values are URL-encoded so characters such as & or + in the password don't
				// split the query. projectId is empty when the preference is unset.
				String url = "http://app.example/rest/crmServiceInfo/login?" + "userAccount="
						+ URLEncoder.encode(mUserAccount, "UTF-8") + "&"
						+ "passWord=" + URLEncoder.encode(mPassword, "UTF-8") + "&projectId="
						+ PublicFunction.getPrefString("default_project_id", "");
				Log.i("login url:" + "http://app.example/rest/crmServiceInfo/login?" + "userAccount=" + mUserAccount);
				InputStream locInputStream = locParseTool.getUrlDataOfGet(url, false);

				List<User> qpiUserList = new ArrayList<User>();
				// getUserInfo fills qpiUserList and returns the server code; a non-empty list is
				// treated as a successful login.
				String resultCode = locParseTool.getUserInfo(locInputStream, qpiUserList);
				if (qpiUserList != null && qpiUserList.size() != 0) {
					String bindUrl = "http://app.example/rest/crmServiceInfo/bindUserAccount";
					Log.i("binding url:" + bindUrl);
					Map<String, String> valuePair = new HashMap<String, String>();
					valuePair.put("userAccount", mUserAccount);
					valuePair.put("openid", mOpenId);
					InputStream bindIs = locParseTool.getUrlDataOfPost(bindUrl, valuePair, -1);

					int result = locParseTool.getResult(bindIs);
					Log.i("result:" + result);

					// A bind result of 0 or 2 aborts before any local data changes; for example, 1
					// goes on.
					if (result == 0 || result == 2) {
						mHandler.sendEmptyMessage(BINDING_FAILED);
						return;
					}

					if (qpiUserList != null && qpiUserList.size() > 0) {
						User user = qpiUserList.get(0);
						mOpenfireAccount = user.getOpenfireAccount();
						PublicFunction.setPrefString("userAccount", user.getOpenfireAccount());
						PublicFunction.getPrefString("userPassword", user.getPassword());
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
						// The delete-all operation comes first in the same batch, so the stored
						// users are replaced by the response list rather than appended.
						ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
						operations.add(ContentProviderOperation.newDelete(OProvider.USER_URI).build());
						ContentValues values;
						for (User user : qpiUserList) {
							String userAccount = user.getUserAccount();
							mUserId = user.getUserid();
							values = new ContentValues();
							values.put("user_account", userAccount);
							values.put("user_id", mUserId);
							values.put("openfireAccount", user.getOpenfireAccount());
							values.put("conPhone", user.getUserAccount());
							values.put("password", user.getPassword());
							values.put("real_name", user.getUserName());
							values.put("gender", Integer.valueOf(user.getGender()));
							values.put("property_id", user.getPropertyId());
							values.put("property_name", user.getPropertyName());
							values.put("current_Integral", user.getCurrentIntegral());
							values.put("members_Level", user.getMembersLevel());
							operations.add(ContentProviderOperation.newInsert(OProvider.USER_URI).withValues(values)
									.build());
						}
						ContentResolver contentResolver = getContentResolver();
						// The authority must match the provider behind OProvider.USER_URI. A batch
						// exception falls into the catch below and is reported as LOGIN_FAILED.
						contentResolver.applyBatch("com.welrara.community.provider.ownerprovider", operations);
						PublicFunction.setPrefString("userAccount", mOpenfireAccount);
						PublicFunction.setPrefString("userPassword", mPassword);
						PublicFunction.setPrefString("userId", mUserId);
						mHandler.sendEmptyMessage(LOGIN_SUCCESS);
					}

				} else {
					// With an empty list, the server code picks the message: "3" means user not
					// found, "4" means wrong password, "2" means missing input, and "0" or
					// anything else means a general failure.
					if ("0".equals(resultCode)) {
						mHandler.sendEmptyMessage(LOGIN_FAILED);
					} else if ("3".equals(resultCode)) {
						mHandler.sendEmptyMessage(LOGIN_USER_NOT_FOUND);
					} else if ("4".equals(resultCode)) {
						mHandler.sendEmptyMessage(LOGIN_PASSWORD_ERROR);
					} else if ("2".equals(resultCode)) {
						mHandler.sendEmptyMessage(ACCOUNT_OR_PASSWORD_IS_NULL);
					} else {
						mHandler.sendEmptyMessage(LOGIN_FAILED);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from network, parsing or the batch clears the stored credentials, so
			// no half-finished login stays in preferences.
			PublicFunction.setPrefString("userAccount", "");
			PublicFunction.setPrefString("userPassword", "");
			mHandler.sendEmptyMessage(LOGIN_FAILED);
		}

	}

	@Override
	protected void showLoadingDialog(int paramInt) {
		if (getString(paramInt) != null) {
			mLoadingDialog.setText(getString(paramInt));
		}
		mLoadingDialog.show();
	}

	@Override
	protected void showLoadingDialog(String paramString) {
		// A null text keeps the dialog's previous message.
		if (paramString != null) {
			mLoadingDialog.setText(paramString);
		}
		mLoadingDialog.show();
	}

	@Override
	protected void dismissLoadingDialog() {
		// Makes a repeated dismiss harmless, since every handler message calls this method.
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Sets the nickname to the openfire account captured during login, then tells listeners that
	 * the user info is ready.
	 */
	private class loadVCardsTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... arg0) {

			// 加载用户昵称
			String nickname = mOpenfireAccount;
			ContentValues values = new ContentValues();
			values.put("user_nick", nickname);
			// A null selection updates every row, which after the batch is only the rows from this
			// login.
			getContentResolver().update(OProvider.USER_URI, values, null, null);
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Sent after the update finishes, so receivers read the new nickname.
			Intent locIntent = new Intent("load_user_info_done");
			sendBroadcast(locIntent);
		}
	}
	
}
