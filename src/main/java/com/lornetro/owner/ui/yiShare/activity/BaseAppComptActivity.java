/*
 * Base activity that owns a shared loading dialog, reports pause and resume to two analytics SDKs,
 * and wraps toasts, image loading and navigation that first checks the network. The dialog is
 * created in onCreate, so subclasses must call super.onCreate before using any of the dialog
 * helpers; it is dismissed again on destroy. onStop clears the "isRunningForeground" preference
 * when the package name returned by PublicFunction differs from this context's package name.
 * onResume logs that flag along with memory figures in megabytes.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.lornetro.dialog.FlippingLoadingDialog;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;

public class BaseAppComptActivity extends AppCompatActivity {
	/**
	 * Created in onCreate; the show helpers use it without a null check, while dismiss,
	 * setLoadingText and isLoadingDialogShow check for null.
	 */
	protected FlippingLoadingDialog mLoadingDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    mLoadingDialog = new FlippingLoadingDialog(this, "");

	}
	@Override
    protected void onPause() {
        super.onPause();
        Log.i("BaseActivity onPause");

        MobclickAgent.onPause(this);
        //百度统计
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a dialog that is still showing from outliving
        // the activity's window.
        dismissLoadingDialog();
        super.onDestroy();
        Log.i("BaseActivity onDestroy");

    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	MobclickAgent.onResume(this);
    	
    	//百度统计
        StatService.onResume(this);
    	Log.i("执行Base中的onResume");
    	// Byte counts are divided by 1024 twice using integer division, e.g. 50,331,648 bytes is
    	// logged as 48M.
    	Log.i("Runtime.getRuntime().totalMemory():"+Runtime.getRuntime().totalMemory()/1024/1024+"M");
    	Log.i("Runtime.getRuntime().freeMemory():"+Runtime.getRuntime().freeMemory()/1024/1024+"M");
    	Log.i("Runtime.getRuntime().maxMemory()"+Runtime.getRuntime().maxMemory()/1024/1024+"M");
    	PublicFunction.getPrefBoolean("is_conflict", false);
    	Log.i("BaseActivity isRunningForeground="+PublicFunction.getPrefBoolean("isRunningForeground",true));
    	
    }
    @Override
    protected void onStop() {
    	super.onStop();
    	
    	Log.i("base onStop");
    	
    	// The preference is cleared only when both names are non-null and differ; equal names or a
    	// null leave it unchanged.
    	String packName=PublicFunction.getPackageName(this);
    	String clsName=this.getPackageName();
    	Log.i("thisPackageName:"+clsName);
    	if (packName!=null&&clsName!=null) {
			if (!clsName.equals(packName)) {
				PublicFunction.setPrefBoolean("isRunningForeground", false);
			}
		}
    	
    }
    protected void display(String uri,ImageView imageView,boolean isOnloding){
    	ImageLoaderUtils.displayImage(uri, imageView, isOnloding);
    }

	/**
	 * 显示网络请求等待框
	 */
	protected void showLoadingDialog(int rid) {
		// The resource text replaces the dialog message before the dialog is shown.
		String loading_msg = getString(rid);
		
		if(loading_msg!=null){
			mLoadingDialog.setText(getString(rid));
		}
		mLoadingDialog.show();
		
	}
	
	/**
	 * 显示网络请求等待框
	 */
	protected void showLoadingDialog(String loading_msg) {
		
		// A null message keeps the text the dialog already had, either the empty string from the
		// constructor or an earlier message.
		if (loading_msg != null) {
			mLoadingDialog.setText(loading_msg);
		}
		mLoadingDialog.show();
	}
	
	protected void setLoadingText(String text){
		// Text changes only while the dialog is showing, so a later show still uses the previous
		// text.
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
			mLoadingDialog.setText(text);

	}

	protected void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
			mLoadingDialog.dismiss();
	}
	protected boolean isLoadingDialogShow(){
		return mLoadingDialog!=null&&mLoadingDialog.isShowing();
	}
	
	public void showCustomToast(int res) {
		ToastUtil.show(this, res);
	}

	public void showCustomToast(String msg) {
		ToastUtil.show(this, msg);
	}
	
	public void showCustomToast(String msg,int duration){
		ToastUtil.show(this, msg,duration);
	}
	
	public boolean loginStatus(){
		return PublicFunction.checkLoginStatus(this);
	}
	public void startActivity(Intent intent, boolean checkNetwork) {
		// When checkNetwork is false the check is skipped; when it is true and there is no
		// network, a toast is shown and nothing is started.
		if (checkNetwork && networkErr(intent)) {
			return;
		}
		super.startActivity(intent);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			boolean checkNetwork) {
		if (checkNetwork && networkErr(intent)) {
			return;
		}
		super.startActivityForResult(intent, requestCode);
	}

	private boolean networkErr(Intent intent) {
		boolean error = false;
		// Dial intents skip the network check and never count as an error.
		if (!Intent.ACTION_DIAL.equals(intent.getAction())) {
			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast("网络连接失败!");
				error = true;
			}
		}

		return error;
	}
	
	public String getClassName(){
		// Returns the name of the runtime subclass, not of this base class.
		return getClass().getName();
	}
}
