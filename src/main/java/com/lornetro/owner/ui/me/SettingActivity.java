/*
 * Settings screen that routes each tapped row to another screen or action through one click
 * handler. Logging out clears stored tokens, runs a MyAsyncTask with the LOGOUT code and completes
 * in doTaskInMainThread, which broadcasts the logout, clears the user and project IDs and opens
 * the login screen. Checking for updates creates an AppUpdateVersionActivity kept in update, which
 * the storage-permission callback later uses to start the download. Quick repeated taps on the
 * version row, counted by HideClick, open a debug screen.
 */
package com.lornetro.owner.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.umeng.analytics.MobclickAgent;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.login.LoginActivity;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewServiceListActivity;
import com.lornetro.owner.ui.opendoor.OpenDoorSettingsActivity;
import com.lornetro.util.AppUpdateVersionActivity;
import com.lornetro.util.MyAsyncTask;
import com.lornetro.util.MyAsyncTaskInterface;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;

import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
		MyAsyncTaskInterface,PermissionUtil.PermissionCallBack {

	private LinearLayout mSettingGoBack;
	private RelativeLayout mShakeOpenDoor;
	private RelativeLayout mCheckUpdate;
	private RelativeLayout mSuggestion;
	private RelativeLayout mCVersion;
	private RelativeLayout mServicePhone;
	private RelativeLayout mPolicy;
	private RelativeLayout deleteAccount;

	private TextView mCVersionName;
	private Button mLogOut;
	/**
	 * Task code passed to MyAsyncTask and matched in doTaskInMainThread to recognise the logout
	 * task.
	 */
	private final int LOGOUT=100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		initView();
		// initData and initListener need the views that initView binds, so the order matters.
		initData();
		initListener();
	}

	private void initListener() {
		mSettingGoBack.setOnClickListener(this);
		mShakeOpenDoor.setOnClickListener(this);
		mCheckUpdate.setOnClickListener(this);
		mSuggestion.setOnClickListener(this);
		mServicePhone.setOnClickListener(this);
		mCVersion.setOnClickListener(this);
		mLogOut.setOnClickListener(this);
		mPolicy.setOnClickListener(this);
		deleteAccount.setOnClickListener(this);
	}

	private void initData() {
		// Shows the version name stored in preferences, or empty text when none is stored.
		mCVersionName.setText(PublicFunction.getPrefString("app_version_name",""));
	}

	private void initView() {
		mSettingGoBack = (LinearLayout) findViewById(R.id.setting_go_back);
		mShakeOpenDoor = (RelativeLayout) findViewById(R.id.shake_open_door);
		mCheckUpdate = (RelativeLayout) findViewById(R.id.check_update);
		mSuggestion = (RelativeLayout) findViewById(R.id.suggestion_response);
		mServicePhone = (RelativeLayout) findViewById(R.id.custom_service_phone);
		mCVersion = (RelativeLayout) findViewById(R.id.content_of_version);
		mCVersionName = (TextView) findViewById(R.id.version_name);
		mLogOut = (Button) findViewById(R.id.logout);
		mPolicy = (RelativeLayout) findViewById(R.id.rl_setting_user_policy);
		deleteAccount = (RelativeLayout) findViewById(R.id.rl_delete);
	}

	/**
	 * Counts recent taps on the version row: each started thread adds one at once and removes one
	 * three seconds later, so sIsAlive tracks the taps of roughly the last three seconds.
	 */
	static class HideClick extends Thread {
		public static volatile int sIsAlive = 0;

		@Override
		public void run() {
			// Increment and reset happen under the class lock so concurrent tap threads do not
			// lose updates.
			synchronized (HideClick.class) {
				sIsAlive++;
				// Wraps at 11: an eleventh quick tap resets the count to 0, and the pending
				// decrements then stop at 0 because of the guard below.
				if (sIsAlive == 11) {
					sIsAlive = 0;
				}
			}
			try {
				sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (HideClick.class) {
				if (sIsAlive > 0) {
					sIsAlive--;
				}
			}
			super.run();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_go_back:
			finish();
			break;
		case R.id.shake_open_door:
			Intent mIShakeOpenDoor = new Intent(SettingActivity.this,
					OpenDoorSettingsActivity.class);
			startActivity(mIShakeOpenDoor);

			break;
		case R.id.check_update:
            // Kept in a field because permissionGranted later calls permissionToDown on it.
            update = new AppUpdateVersionActivity(this, 1, null, "settingactivity", mCheckUpdate);
            update.update();

			break;
		case R.id.suggestion_response:

			startActivity(new Intent(SettingActivity.this,
					FeedBackActivity.class));

			break;
		case R.id.custom_service_phone:

			PublicFunction.dialTelephone(SettingActivity.this, "4000000000");
			break;
		case R.id.content_of_version:
			new HideClick().start();
			// Ten taps within three seconds bring the count to 10 and open the debug screen; the
			// count is read right after the thread starts, so this tap's increment may not be
			// included yet.
			if (HideClick.sIsAlive >= 10) {
				startActivity(new Intent(SettingActivity.this,
						DebugActivity.class));
			}

			break;
		case R.id.logout:
			MobclickAgent.onEvent(this, "login_exit");
			// Local login state is cleared before the logout task starts; the rest of the cleanup
			// waits for doTaskInMainThread.
			PublicFunction.setPrefBoolean("is_get_cer_state", false);
			PublicFunction.setPrefString("smart_door_token", "");
			PublicFunction.setPrefString("MNICKHEADIMGURL", "");
			new MyAsyncTask(SettingActivity.this).execute(LOGOUT);

			break;
		case R.id.rl_setting_user_policy:
			Intent intent = new Intent(this, WebViewServiceListActivity.class);
			intent.putExtra("origin_type","policy");
			startActivity(intent);
			break;
		// Inflates the account-cancellation dialog and wires its close icon to dismiss the popup.
		case R.id.rl_delete:{
			View view1 = getLayoutInflater().inflate(R.layout.dialog_account_cancellation,null,false);
			PopWindowUtilNew pushPopWindowUtil = new PopWindowUtilNew(SettingActivity.this,view1,false);
			ImageView iv_delete =  view1.findViewById(R.id.iv_delete);
			iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					pushPopWindowUtil.dismiss();
				}
			});
		}
			break;
		}

	}

	@Override
	public void doTaskInBackground(Integer type) {

	}
	private AppUpdateVersionActivity update;
	@Override
	public void doTaskInMainThread(Integer type) {
		// Only the logout task is handled; other codes are ignored.
		if(LOGOUT==type){
			dismissLoadingDialog();
			// Announces the logout with a broadcast, then clears the stored project and user IDs
			// and opens the login screen.
			sendLogoutBroadcast();
			PublicFunction.setPrefString("default_project_id", "");

			PublicFunction.setPrefString("userId", "");
			startActivity(new Intent(SettingActivity.this, LoginActivity.class));

			// The result tells the caller a logout happened before this screen finishes.
			setResult(OConstants.RESULT_OK);
			finish();
		}
		
	}

	protected void sendLogoutBroadcast() {
		Intent intent = new Intent("com.welrara.send_logout_BroadCast");
		sendBroadcast(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwards permission results to PermissionUtil, passing this activity as the callback for
		// permissionGranted and permissionDenied.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionUtil.onRequestPermissionsResult(requestCode,permissions,grantResults,this,this);
	}

	@Override
	public void permissionGranted(int requestCode, List<String> perms) {
		switch (requestCode){
			// storage permission for downloading the update
			case 273:
				update.permissionToDown();
				break;
		}
	}

	@Override
	public void permissionDenied(int requestCode, List<String> perms) {

	}
}
