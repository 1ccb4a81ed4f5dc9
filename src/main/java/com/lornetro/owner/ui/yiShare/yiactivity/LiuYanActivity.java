/*
 * Lets a user contact a seller about one item, whose id (stId) and seller number arrive as intent
 * extras. The send button validates a phone number and a message of up to 70 characters, then
 * posts them with intentType 1; on a success status, confirming the dialog closes the screen. The
 * call button reads the local user's name and phone from a content provider and posts a call
 * record with intentType 2. On success it shows a dialog whose confirmation opens the dialer with
 * the seller number.
 */
package com.lornetro.owner.ui.yiShare.yiactivity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.model.User;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.utils.CheckUtils;
import com.lornetro.owner.ui.yiShare.weight.AfterTextChangedWatcher;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiShare.yidependent.CallSellerDialog;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class LiuYanActivity extends BaseActivity implements View.OnClickListener{

	
	private TitleView titleView;
	private EditText id_editor_detail,phone_content;
	private  TextView id_editor_detail_font_count,call ,sure;
	/**
	 * Both are read from the launching intent's extras in onCreate and may be null if an extra is
	 * absent; stId goes into both requests, and callPhone is used only for the dial step.
	 */
	private String stId="";
	private String callPhone = "";
	/**
	 * Filled by checkIsok from the two input fields and read afterwards by goSure, so goSure must
	 * only run after a successful checkIsok.
	 */
	String phone="",intentMessage="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liuyan_online);
		Intent intent = getIntent();
		stId=intent.getStringExtra("stId");
		callPhone=intent.getStringExtra("phone");
		titleView = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
		titleView.setTitle("联系卖家");
		id_editor_detail = (EditText) findViewById(R.id.id_editor_detail);
		phone_content = (EditText) findViewById(R.id.phone_content);
		id_editor_detail_font_count = (TextView) findViewById(R.id.id_editor_detail_font_count);
		call = (TextView) findViewById(R.id.call);
		sure = (TextView) findViewById(R.id.sure);
	

		// Only counts and warns: at 70 or more characters a toast appears on each further change,
		// but the text itself is not cut here.
		id_editor_detail.addTextChangedListener(new AfterTextChangedWatcher() {
			@Override
			public void textChanged(Editable s) {
				int len = s.toString().length();
				// For a 12-character entry the counter reads 12/70.
				id_editor_detail_font_count.setText(len + "/70");
				if (len >= 70) {
					Toast.makeText(LiuYanActivity.this, "最多可输入70个文字", Toast.LENGTH_SHORT).show();
				}
			}
		});
		call.setOnClickListener(this);
		sure.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.call) {
			goCall();
		} else if (id == R.id.sure) {
			// Validation fills phone and intentMessage before goSure builds its request from them.
			if(checkIsok()){
				goSure();
			}
		}
	}
	
	/**
	 * Returns false on the first failed check, each with its own toast; the phone is checked
	 * before the message, so an empty form reports only the phone error.
	 */
	private boolean checkIsok(){
		phone=phone_content.getText().toString().trim();
		intentMessage=id_editor_detail.getText().toString().trim();
		if (!CheckUtils.isMobilePhoneVerify(phone)) {
        	Toast.makeText(this, "请您输入正确的号码",Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(intentMessage)) {
			Toast.makeText(this, "请您输入内容",Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	
	
	
	
	/**
	 * The confirm dialog appears only when the JSON reply carries status "0". Other statuses show
	 * nothing, and a reply without a status field throws JSONException, which is caught and
	 * logged.
	 */
	private void goSure(){
		AsyncUtils asyncUtils = new AsyncUtils(this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("service", "saveDistrictShareInfoReadLog");
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("stId",stId);
		maps.put("intentType","1");
		maps.put("intentPhone",phone);
		maps.put("intentMessage",intentMessage);
		map.put("request", maps);
		asyncUtils.getJson("https://api.community.example/app/rest/secondTradingInfo/saveSecondTradeIntentMessage",
				map, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String content) {
				LogUtils.i("goSure  = "+content);
				try {
					JSONObject result = new JSONObject(content);
					String ack = result.getString("status");
					if (ack.equals("0")) {
						final CallSellerDialog mCallDialog = new CallSellerDialog(LiuYanActivity.this,1).builder();
						mCallDialog.setCallBack(new CallSellerDialog.OnCallBack() {
							@Override
							public void getId(int id) {
								ToastUtil.show(LiuYanActivity.this, "确定");
								mCallDialog.hide();
								// Closes the screen once the user confirms the dialog.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								});
							}
						}).show();
						
					} 
				} catch (Exception ex) {
					LogUtils.i("加载失败="+ex.getMessage());
				}
					
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(LiuYanActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	/**
	 * Uses only the first row of the provider's user table; the seller number shown in the dialog
	 * comes from the intent, not from this row.
	 */
	private void goCall(){
		Cursor cursor = this.getContentResolver().query(OProvider.USER_URI, null, null, null, null);
		User user =null;
		if (cursor != null) { // 游标不为null，存在数据
			// A non-null cursor with no rows still yields a User with no name or phone set; only a
			// null cursor leaves user null, and then empty strings are sent.
			user =new User();
			if (cursor.moveToFirst()) { // 游标中存在记录
				if(!PublicFunction.isStringNullOrEmpty(cursor.getString(cursor.getColumnIndex("real_name")))){
					user.setUserName(cursor.getString(cursor.getColumnIndex("real_name")));
				}
				if(!PublicFunction.isStringNullOrEmpty(cursor.getString(cursor.getColumnIndex("conPhone")))){
					user.setConPhone(cursor.getString(cursor.getColumnIndex("conPhone")));
				}
			} 
			// Closed whenever the cursor is non-null, whether or not a row was read.
			cursor.close();
		}
		LogUtils.i("intentPhone = "+(user!=null?user.getConPhone():"")+",intentNickName="+(user!=null?user.getUserName():""));
		AsyncUtils asyncUtils = new AsyncUtils(this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("service", "saveDistrictShareInfoReadLog");
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("stId",stId);
		maps.put("intentType","2");
		maps.put("intentPhone",user!=null?user.getConPhone():"");
		maps.put("intentNickName", user!=null?user.getUserName():"");
		map.put("request", maps);
		asyncUtils.getJson("https://api.community.example/app/rest/secondTradingInfo/saveSecondTradeIntentCallRecord",
				map, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String content) {
				LogUtils.i("goCall  = "+content);
				try {
					JSONObject result = new JSONObject(content);
					String ack = result.getString("status");
					if (ack.equals("0")) {
						final CallSellerDialog mCallDialog = new CallSellerDialog(LiuYanActivity.this,2,callPhone).builder();
						mCallDialog.setCallBack(new CallSellerDialog.OnCallBack() {
							@Override
							public void getId(int id) {
								ToastUtil.show(LiuYanActivity.this, "确定电话");
								mCallDialog.hide();
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										callPhone(callPhone);
									}
								});
							}
						}).show();
					} 
				} catch (Exception ex) {
					LogUtils.i("加载失败="+ex.getMessage());
				}
					
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(LiuYanActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in and waits for the user to press call;
	 * for phone 12345 the URI is tel:12345.
	 */
	public void callPhone(String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + phone);
		intent.setData(data);
		startActivity(intent);
	}
}
