/*
 * Registers a new account by phone number and then logs in with it, checking an SMS code that the
 * app itself generates before any registration request is sent. Tapping the get-code button starts
 * two threads at once: a countdown that re-enables the button, and a sender that creates the code
 * and sends it through an SMS gateway. Committing runs local checks, then a background
 * registration POST; a result of 1 starts a login thread that replaces the stored user rows and
 * stores the user id. Every worker thread reports through mHandler, which updates the UI, and on
 * login success updates nicknames, broadcasts, and closes the activity with RESULT_OK.
 */
package com.lornetro.owner.ui;

import android.content.ContentProviderOperation;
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

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.model.User;
import com.lornetro.util.Log;
import com.lornetro.util.MyRandom;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegisterForYoyeeActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Message codes sent to mHandler by the worker threads; the countdown uses the literal codes
	 * -222 (tick) and -1 (reset) instead.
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

	private Button mBtnGetBancode;
	private Button mBtnCommit;
	private EditText mEtPhone;
	private EditText mEtPwd;
	private EditText mEtConfirmPwd;
	private EditText mEtBanCode;
	private TextView mTvTitle;
	
	private TextView mTvPhone;
	private TextView mTvBancode;
	private CodeThread mThread;
	/**
	 * Code produced by sendmsg and compared with the typed code in commitVerify; every SMS failure
	 * resets it to "", so commitVerify then rejects any typed code.
	 */
	private String mBanCode;
	
	private String mUserAccount;// 用户账号
	private String mPassword;
	private String mOpenfireAccount;
	/**
	 * After login this holds the id of the last user in the returned list, which is also the value
	 * saved to the "userId" preference.
	 */
	private String mUserId;//用户id
	
	/**
	 * Used only to log how long the registration POST took.
	 */
	private long mRequestTime;
	
	/**
	 * Created during activity construction, so the Handler binds to that thread's looper and the
	 * worker threads' messages are handled where views may be changed.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Countdown ticks and the reset leave the loading dialog alone, since they can arrive
			// while registration is pending; every other code ends a request and closes it.
			if (msg.what != -222 && msg.what != -1 && isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			switch (msg.what) {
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
			case LOGIN_SUCCESS:
				//登录成功
				loadVCards();
				showCustomToast(R.string.login_success);
				setResult(RESULT_OK);
				finish();
				break;
			case -222:
				//更新验证码请求剩余时间
				if (mThread != null && mThread.flag) {
					int i = (Integer) msg.obj;
					mBtnGetBancode.setText("("+i+")");
				}
				break;
			case -1:
				mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
				mBtnGetBancode.setClickable(true);
				break;
			// Each SMS failure case stops the countdown, shows its own toast, makes the button
			// usable again and clears mBanCode.
			case MSG_USERACCOUNT_OR_PASSWORD_ERROR:
				if(mThread != null && mThread.isAlive()){
					mThread.stopThread();
				}
				showCustomToast(getString(R.string.message_useraccount_or_password_error));
				mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
				mBtnGetBancode.setClickable(true);
				mBanCode = "";
				break;
			case MSG_USERACCOUNT_LOCKED:
				if(mThread != null && mThread.isAlive()){
					mThread.stopThread();
				}
				showCustomToast(getString(R.string.message_useraccount_locked));
				mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
				mBtnGetBancode.setClickable(true);
				mBanCode = "";
				break;
			case MSG_NOT_SUFFICIENT_FUNDS:
				if(mThread != null && mThread.isAlive()){
					mThread.stopThread();
				}
				showCustomToast(getString(R.string.message_not_sufficient_funds));
				mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
				mBtnGetBancode.setClickable(true);
				mBanCode = "";
				break;
			case MSG_SYSTEM_ERROR:
				if(mThread != null && mThread.isAlive()){
					mThread.stopThread();
				}
				showCustomToast(getString(R.string.message_system_error));
				mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
				mBtnGetBancode.setClickable(true);
				mBanCode = "";
				break;
			case MSG_ANOTHER_ERROR: // 短信发送失败
				if(mThread!=null&&mThread.isAlive())
					mThread.stopThread();
				showCustomToast(getString(R.string.message_send_fail));
				mBtnGetBancode.setText(getString(R.string.user_register_valid_number_get));
				mBtnGetBancode.setClickable(true);
				mBanCode = "";
				break;
			}
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		init();
	}
	private void init(){
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.register));
		View leftLayout = findViewById(R.id.leftLayout);
		leftLayout.setVisibility(View.VISIBLE);
		mBtnGetBancode = (Button) findViewById(R.id.get_valid_number_btn);
		mBtnGetBancode.setOnClickListener(this);
		mEtPhone = (EditText) findViewById(R.id.phone_et);
		mEtPwd = (EditText) findViewById(R.id.register_password_et);
		mEtConfirmPwd = (EditText) findViewById(R.id.confirm_password_et);
		mEtBanCode = (EditText) findViewById(R.id.valid_number_et);
		mBtnCommit = (Button) findViewById(R.id.commit_btn);
		mBtnCommit.setOnClickListener(this);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mTvBancode = (TextView) findViewById(R.id.tv_valid_number);
		// Runs on every layout pass and is never removed, keeping the code label as wide as the
		// phone label.
		mTvPhone.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				int width = mTvPhone.getWidth();
				mTvBancode.setWidth(width);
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
		// Only clears the loop flag; the thread may still post one more message after its current
		// one-second sleep.
		if(mThread != null && mThread.isAlive()){
			mThread.stopThread();
		}
	}
	
	public void onLeftClicked(View view){
		finish();
	}
	@Override
	public void onClick(View v) {
		// The button stays unclickable until the countdown posts -1 or an SMS failure message
		// arrives, which limits sends to one per countdown.
		if(v == mBtnGetBancode){
			if(!PublicFunction.isMobileNO(mEtPhone.getText().toString())){
				Toast.makeText(this, getString(R.string.please_input_the_right_no), Toast.LENGTH_SHORT).show();
				return;
			}
			mBtnGetBancode.setClickable(false);
			mThread = new CodeThread();
			mThread.start();
			new SendMessageThread().start();
		}else if(v == mBtnCommit){
			// Registration only starts once every local check in commitVerify passes; the failing
			// check has already shown its toast.
			if(!commitVerify()){
				return;
			}else{
				BackgroudTask task = new BackgroudTask();
				task.execute();
			}
		}
	}
	
	/**
	 * 登录操作
	 */
	private void login() {
		PublicFunction.closeKeyBoard(RegisterForYoyeeActivity.this, this);
		// These fields are read later by the login thread, so they must be set before it starts.
		mUserAccount = mEtPhone.getText().toString();
		mPassword = mEtPwd.getText().toString();
		new LoginOpenfireThread().start();
	}
	class LoginOpenfireThread extends Thread {

		@Override
		public void run() {
			LoginOpenfire();
		}

	}
	/**
	 * Runs on LoginOpenfireThread and reports only through mHandler, because it must not touch
	 * views.
	 */
	public void LoginOpenfire() {
		ParseTool parseTool = new ParseTool();
		String projectId = PublicFunction.getPrefString("default_project_id", "");
		InputStream is = null;
		try {
			// Only the password is URL-encoded; the account and project id are added to the query
			// as they are.
			String encodedPassword = URLEncoder.encode(mPassword, "UTF-8");
			String url = "https://api.service.example/app/rest/crmServiceInfo/login?userAccount="+mUserAccount+"&passWord="+encodedPassword+"&projectId="+projectId;
			
			// 日志中不输出密码
			Log.i("url:https://api.service.example/app/rest/crmServiceInfo/login?userAccount="+mUserAccount+"&passWord=***&projectId="+projectId);
			is = parseTool.getUrlDataOfGet(url, false);
			List<User> userList = new ArrayList<User>();
			String result = "";
			result = parseTool.getUserInfo(is, userList);
			// An empty user list means failure: result "3" maps to user-not-found, "4" to wrong
			// password, and "0" or anything else to generic login failure.
			if (userList.size()==0) {
				if ("0".equals(result)) {
					mHandler.sendEmptyMessage(LOGIN_FAILED);
				} else if ("3".equals(result)) {
					mHandler.sendEmptyMessage(LOGIN_USER_NOT_FOUND);
				} else if ("4".equals(result)) {
					mHandler.sendEmptyMessage(LOGIN_PASSWORD_ERROR);
				} else {
					mHandler.sendEmptyMessage(LOGIN_FAILED);
				}
			} else if(userList.size()>0){
				mOpenfireAccount = userList.get(0).getOpenfireAccount();
				System.out.println("loginResult:" +"success");
				
				ArrayList<ContentProviderOperation> cpo = new ArrayList<ContentProviderOperation>();

				// The delete comes first in the same batch, so afterwards the user table holds
				// only the users from this response.
				cpo.add(ContentProviderOperation.newDelete(OProvider.USER_URI).build());
				for (User user : userList) {
					String userAccount = user.getUserAccount();
					// Overwritten on each pass, so with two users the second one's id is what gets
					// saved.
					mUserId = user.getUserid();
					ContentValues values = new ContentValues();
					values.put("user_account", userAccount);
					values.put("user_id", mUserId);
					values.put("openfireAccount",user.getOpenfireAccount());
					values.put("conPhone", user.getUserAccount());// 登录名就是手机号码
					values.put("password", user.getPassword());
					values.put("current_Integral", user.getCurrentIntegral());
					values.put("members_Level", user.getMembersLevel());
					cpo.add(ContentProviderOperation.newInsert(OProvider.USER_URI).withValues(values).build());
				}
				
				getContentResolver().applyBatch("com.welrara.community.provider.ownerprovider", cpo);
				PublicFunction.setPrefString("userId", mUserId);
				mHandler.sendEmptyMessage(LOGIN_SUCCESS);

			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a failed batch, clears the stored user id and reports
			// generic login failure.
			PublicFunction.setPrefString("userId", "");
			mHandler.sendEmptyMessage(LOGIN_FAILED);
		} finally {
			closeQuietly(is);
		}
	}
	
	private void loadVCards(){
		loadVCardsTask task = new loadVCardsTask();
		task.execute();
	}
	/**
	 * <将openfire账号写入用户昵称，完成后发送广播>
	 */
	private class loadVCardsTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// Reads the account saved by the login thread, which finished before LOGIN_SUCCESS was
			// posted.
			String openfireAccount = mOpenfireAccount;
			ContentValues values = new ContentValues();
			values.put("user_nick", openfireAccount);
			
			// A null selection updates every row, so each stored user gets the same nickname.
			getContentResolver().update(OProvider.USER_URI, values, null,
					null);
			

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Sent only after the update has finished, so receivers can read the new nickname.
			Intent intent = new Intent("load_user_info_done");
			sendBroadcast(intent);
		}
	}
	/**
	 * 检验数据的合法性
	 */
	private boolean commitVerify(){
		// Checks run in order (phone format, non-empty password, matching confirmation, SMS code),
		// and only the first failure is reported.
		String mobileNum = mEtPhone.getText().toString();
		if(!PublicFunction.isMobileNO(mobileNum)){
			Toast.makeText(this, getString(R.string.please_input_the_right_no), Toast.LENGTH_SHORT).show();
			return false;
		}else if(PublicFunction.isStringNullOrEmpty(mEtPwd.getText().toString())){
			Toast.makeText(this, getString(R.string.password_not_null), Toast.LENGTH_SHORT).show();
			return false;
		}else if(!(mEtPwd.getText().toString().equals(mEtConfirmPwd.getText().toString()))){
			Toast.makeText(this, getString(R.string.inconsistent_password), Toast.LENGTH_SHORT).show();
			return false;
		}else if(PublicFunction.isStringNullOrEmpty(mBanCode) || !(mEtBanCode.getText().toString().equals(mBanCode))){
			Toast.makeText(this, getString(R.string.bancode_invalid), Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	/**
	 * Close errors are only printed, so a failed close cannot replace the request's own result.
	 */
	private static void closeQuietly(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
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
		// Set before sending, so the code exists even if the request fails; failures clear it
		// later through mHandler.
		mBanCode = MyRandom.runVerifyCode(6);
		String url = "https://sms.ue35.net/sms/interface/sendmess.htm?" + "username=" +
				"YOUR_SMS_USERNAME&" + "userpwd=" + "YOUR_SMS_PASSWORD&" +
				"mobiles=" + mEtPhone.getText().toString().trim() + "&content=" +
				getString(R.string.bancode_prefix) + mBanCode + "，" +
				getString(R.string.bancode_suffix) + "&" + "mobilecount=" + "1";
		ParseTool parseTool = new ParseTool();
		int result = 0;
		try {
			// If the request throws, result stays 0 and is reported as MSG_ANOTHER_ERROR.
			result = parseTool.getSendMsgResult(parseTool.getUrlDataOfGet(url, false));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only 1 is success and posts nothing; -2, -3, -8 and -100 get their own messages, and any
		// other value uses MSG_ANOTHER_ERROR.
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

	private class CodeThread extends Thread{
		/**
		 * Seconds left; each tick pre-decrements it, so the button shows 59 down to 1 and the
		 * reset comes on the next pass, about 60 seconds after starting.
		 */
		private int time = 60;
		private volatile boolean flag = true;
		@Override
		public void run() {
			try {
				while(flag){ 
					Log.i("runnig:"+time);
					// When time reaches 1, the loop posts -1 instead of a tick and clears flag, so
					// it exits after one more sleep.
					if (time <= 1) {
						flag = false;
						mHandler.sendEmptyMessage(-1);
					} else {
						Message msg = new Message();
						msg.what = -222;
						msg.obj = --time;
						mHandler.sendMessage(msg);
					}
					Thread.sleep(1000); // sleep 1000ms
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Does not interrupt the sleep; the loop sees the flag on its next check.
		 */
		private void stopThread(){
			flag = false;
		}
	}
	private class BackgroudTask extends AsyncTask<Void,Void,Integer>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The same dialog stays open during login and is closed by mHandler when a login
			// result arrives.
			showLoadingDialog(getString(R.string.submitting_request));
		}
		@Override
		protected Integer doInBackground(Void... params) {
			// Stays 0 if the request throws, which onPostExecute reports as the generic request
			// failure.
			int result = 0;
			ParseTool parseTool = new ParseTool();
			InputStream is = null;
			try {
				HashMap map = new HashMap();
				map.put("userAccount", mEtPhone.getText().toString());
				map.put("passWord", mEtPwd.getText().toString());
				String url = "https://api.service.example/app/rest/crmServiceInfo/register";
				// 日志中不输出密码
				Log.i("url:"+url+"?userAccount="+map.get("userAccount")+"&passWord=***");
				
				mRequestTime = System.currentTimeMillis();
				is  = parseTool.getUrlDataOfPost(url, map, -1);
				// Integer division gives whole seconds, so 2500 ms is logged as "2s".
				Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");
				
				result = parseTool.getResult(is);
				Log.i("result="+result);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeQuietly(is);
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// On 1 the dialog text changes and login starts; 2 means the number is already
			// registered, and any other value shows the generic failure toast.
			if(result==1){
				setLoadingText(getString(R.string.login_in_progress));
				RegisterForYoyeeActivity.this.login();
			}else{
				if(isLoadingDialogShow()){
					dismissLoadingDialog();
				}
				String failed = getString(R.string.request_fail);
				if(result==2){
					failed = getString(R.string.the_number_already_register);
				}
				showCustomToast(failed);
			}
			
			
		}
		
	}
	
}
