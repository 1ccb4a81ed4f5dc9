/*
 * A base for FragmentActivity screens. It starts the push agent only when the stored privacy
 * choice allows it, reports pause and resume to two analytics services, logs memory on resume, and
 * clears the stored foreground flag on stop when another package is reported in front. It also
 * owns one loading dialog per activity, wraps toasts and the login check, and keeps two static
 * flags shared by every activity in the process.
 */
package com.lornetro.owner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.lornetro.dialog.FlippingLoadingDialog;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;

public class BaseActivity extends FragmentActivity {
	protected FlippingLoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The push agent is started only when the stored privacy choice is true; otherwise the
		// screen runs without it.
		if(PublicFunction.getPrivicyChoice(this)){
			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.onAppStart();
		}

		// Created in onCreate, so the show methods, which do not check for null, must not be
		// called before it.
		mLoadingDialog = new FlippingLoadingDialog(this, "");
	}

	@Override
	protected void onPause() {
		super.onPause();		
		Log.i("BaseActivity onPause");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("BaseActivity onDestroy");
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
        Log.i("执行Base中的onResume");
    	// Runtime reports bytes, and the two integer divisions truncate to whole megabytes, so
    	// 3,900,000 bytes logs as 3M.
    	Log.i("Runtime.getRuntime().totalMemory():"+Runtime.getRuntime().totalMemory()/1024/1024+"M");
    	Log.i("Runtime.getRuntime().freeMemory():"+Runtime.getRuntime().freeMemory()/1024/1024+"M");
    	Log.i("Runtime.getRuntime().maxMemory()"+Runtime.getRuntime().maxMemory()/1024/1024+"M");
    	
		PublicFunction.getPrefBoolean("is_conflict", false);
		
		Log.i("BaseActivity isRunningForeground="+PublicFunction.getPrefBoolean("isRunningForeground", true));
	}	

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("base onStop");
		String packageName = PublicFunction.getPackageName(this);
		String thisPackageName = this.getPackageName();
		Log.i("thisPackageName:" + thisPackageName);
		// Both names must be non-null; the flag is set to false only when the reported package
		// differs, and a matching package leaves it unchanged.
		if (packageName != null && thisPackageName != null) {
			if (!thisPackageName.equals(packageName)) {
				PublicFunction.setPrefBoolean("isRunningForeground", false);
			}
		}
	}

	// 显示图片请使用这个
	protected void display(String imageUrl, ImageView imageView, boolean isCircle){
		ImageLoaderUtils.displayImage(imageUrl, imageView, isCircle);
	}

	protected void showLoadingDialog(int strId) {
		String msg = getString(strId);
		// getString returns text for a valid id, so the text is replaced each time; an unknown id
		// throws instead.
		if (msg != null) {
			mLoadingDialog.setText(getString(strId));
		}
		mLoadingDialog.show();

	}

	protected void showLoadingDialog(String str) {
		if (str != null) {
			mLoadingDialog.setText(str);
		}
		mLoadingDialog.show();

	}

	/**
	 * Only changes the text of a dialog that is already showing; a hidden dialog keeps its old
	 * text until the next show call.
	 */
	protected void setLoadingText(String str) {
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.setText(str);
			}
		}
	}

	protected void dismissLoadingDialog() {
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		}
	}

	protected boolean isLoadingDialogShow() {
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				return true;
			}
		}

		return false;
	}

	public void showCustomToast(int message) {
		 ToastUtil.show(this, message);
	}

	public void showCustomToast(String message) {
		 ToastUtil.show(this, message);
	}

	public void showCustomToast(String message, int color) {
		 ToastUtil.show(this, message, color);
	}

	public boolean loginStatus() {
		return PublicFunction.checkLoginStatus(this);
	}

	public void startActivity(Intent intent, boolean isNeedCheckLogin) {
		super.startActivity(intent);	
	}

	public void startActivityForResult(Intent intent, int requestCode,
			boolean isNeedCheckLogin) {
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * Dial intents pass whatever the network state; any other intent fails, with a toast, when no
	 * network is available.
	 */
	private boolean networkErr(Intent intent) {
		
		if ((Intent.ACTION_DIAL).equals(intent.getAction())) {
			return false;
		} else if (PublicFunction.isNetworkAvailable(this)) {
			return false;
		} else {
			showCustomToast("网络连接失败!");
			return true;
		}

	}
	
	public String getClassName() {
		return getClass().getName();
	}

	/** openfire：是否需要重新登录、是否在等服务器的上线回执（由 openfire 的 MyPacketListener 设置/读取） */
	private static boolean ifToLogin = true;
	private static boolean ifGetReceipt = false;

	/**
	 * Static, so the value is shared by every activity instance rather than kept per screen.
	 */
	public static void setIfToLogin(boolean ifLogin) {
		ifToLogin = ifLogin;
	}

	public static boolean getIfGetReceipt() {
		return ifGetReceipt;
	}
}
