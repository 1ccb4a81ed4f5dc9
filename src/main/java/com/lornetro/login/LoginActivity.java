package com.lornetro.login;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.model.GoodsBeans;
import com.lornetro.model.User;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.CommunityActivity;
import com.lornetro.owner.ui.ForgotPwdActivity;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.RegisterForYoyeeActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 账号密码登录。登录成功后写入 userId、本地用户表和购物车表，发送 load_user_info_done 广播，
 * 并以 RESULT_OK 返回调用者；没有调用者可返回时（如注销后），按是否已选小区进入选择小区或主界面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private static final int LOGIN_SUCCESS = 276;
	private static final int LOGIN_FAILED = 277;
	private static final int LOGIN_USER_NOT_FOUND = 279;
	private static final int LOGIN_PASSWORD_ERROR = 280;
	private static final int REQUEST_REGISTER = 0;

	private TextView mTvTitle;
	private EditText mEtPhone;
	private EditText mEtPwd;
	private Button mBtnLogin;
	private TextView mTvRegister;
	private TextView mTvForget;
	private TextView mTvWeixin;

	private String mUserAccount;// 用户账号
	private String mPassword;
	private String mOpenfireAccount;
	private String mUserId;//用户id

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			switch (msg.what) {
			case LOGIN_FAILED:
				showCustomToast(R.string.login_fail);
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
				loginDone();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		init();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.login));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mEtPhone = (EditText) findViewById(R.id.et_login_phone);
		mEtPwd = (EditText) findViewById(R.id.et_login_password);
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mBtnLogin.setOnClickListener(this);
		mTvRegister = (TextView) findViewById(R.id.tv_login_register);
		mTvRegister.setOnClickListener(this);
		mTvForget = (TextView) findViewById(R.id.tv_login_forget);
		mTvForget.setOnClickListener(this);
		mTvWeixin = (TextView) findViewById(R.id.tv_login_weixin);
		mTvWeixin.setOnClickListener(this);
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnLogin) {
			if (!PublicFunction.isMobileNO(mEtPhone.getText().toString().trim())) {
				Toast.makeText(this, getString(R.string.please_input_the_right_no), Toast.LENGTH_SHORT).show();
				return;
			}
			if (PublicFunction.isStringNullOrEmpty(mEtPwd.getText().toString())) {
				Toast.makeText(this, getString(R.string.password_not_null), Toast.LENGTH_SHORT).show();
				return;
			}
			login();
		} else if (v == mTvRegister) {
			startActivityForResult(new Intent(this, RegisterForYoyeeActivity.class), REQUEST_REGISTER);
		} else if (v == mTvForget) {
			startActivity(new Intent(this, ForgotPwdActivity.class));
		} else if (v == mTvWeixin) {
			// 微信授权登录：微信的回答由 wxapi.WXEntryActivity 接收
			IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
			if (!api.isWXAppInstalled()) {
				Toast.makeText(this, getString(R.string.not_install_weixin), Toast.LENGTH_SHORT).show();
				return;
			}
			api.registerApp("YOUR_WX_APP_ID");
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "login";
			api.sendReq(req);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册界面注册后已登录
		if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
			loginDone();
		}
	}

	/**
	 * 登录操作
	 */
	private void login() {
		PublicFunction.closeKeyBoard(LoginActivity.this, this);
		mUserAccount = mEtPhone.getText().toString().trim();
		mPassword = mEtPwd.getText().toString();
		showLoadingDialog(getString(R.string.login_in_progress));
		new LoginThread().start();
	}

	class LoginThread extends Thread {
		@Override
		public void run() {
			loginByPassword();
		}
	}

	public void loginByPassword() {
		ParseTool parseTool = new ParseTool();
		String projectId = PublicFunction.getPrefString("default_project_id", "");
		try {
			String encodedPassword = URLEncoder.encode(mPassword, "UTF-8");
			String url = "https://api.service.example/app/rest/crmServiceInfo/login?userAccount=" + mUserAccount + "&passWord=" + encodedPassword + "&projectId=" + projectId;
			// 日志中不输出密码
			Log.i("url:https://api.service.example/app/rest/crmServiceInfo/login?userAccount=" + mUserAccount + "&passWord=***&projectId=" + projectId);
			InputStream is = parseTool.getUrlDataOfGet(url, false);
			List<User> userList = new ArrayList<User>();
			String result = parseTool.getUserInfo(is, userList);
			if (userList.size() == 0) {
				if ("3".equals(result)) {
					mHandler.sendEmptyMessage(LOGIN_USER_NOT_FOUND);
				} else if ("4".equals(result)) {
					mHandler.sendEmptyMessage(LOGIN_PASSWORD_ERROR);
				} else {
					mHandler.sendEmptyMessage(LOGIN_FAILED);
				}
				return;
			}
			mOpenfireAccount = userList.get(0).getOpenfireAccount();
			ArrayList<ContentProviderOperation> cpo = new ArrayList<ContentProviderOperation>();
			cpo.add(ContentProviderOperation.newDelete(OProvider.USER_URI).build());
			for (User user : userList) {
				mUserId = user.getUserid();
				ContentValues values = new ContentValues();
				values.put("user_account", user.getUserAccount());
				values.put("user_id", mUserId);
				values.put("openfireAccount", user.getOpenfireAccount());
				values.put("conPhone", user.getUserAccount());// 登录名就是手机号码
				values.put("userPhone", user.getConPhone());
				values.put("password", user.getPassword());
				values.put("real_name", user.getUserName());
				values.put("gender", Integer.valueOf(user.getGender()));
				values.put("property_id", user.getPropertyId());
				values.put("property_name", user.getPropertyName());
				values.put("area", user.getArea());
				values.put("current_Integral", user.getCurrentIntegral());
				values.put("members_Level", user.getMembersLevel());
				cpo.add(ContentProviderOperation.newInsert(OProvider.USER_URI).withValues(values).build());
			}
			getContentResolver().applyBatch("com.welrara.community.provider.ownerprovider", cpo);
			PublicFunction.setPrefString("userAccount", mOpenfireAccount);
			PublicFunction.setPrefString("userPassword", mPassword);
			PublicFunction.setPrefString("userId", mUserId);
			loadShoppingCart(parseTool);
			mHandler.sendEmptyMessage(LOGIN_SUCCESS);
		} catch (Exception e) {
			e.printStackTrace();
			PublicFunction.setPrefString("userAccount", "");
			PublicFunction.setPrefString("userPassword", "");
			PublicFunction.setPrefString("userId", "");
			mHandler.sendEmptyMessage(LOGIN_FAILED);
		}
	}

	/**
	 * 用服务器上的购物车重建本地购物车表
	 */
	private void loadShoppingCart(ParseTool pt) {
		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			operations.add(ContentProviderOperation.newDelete(OProvider.SHOPPING_CARD_URI).build());
			List<GoodsBeans> list = pt.GetShoppingCartList(pt.getUrlDataOfGet(
					"https://service.example/app/rest/goodsModuleInfo/getShoppingsDetail?userId=" + mUserId, false));
			for (GoodsBeans goodsbeans : list) {
				ContentValues values = new ContentValues();
				values.put("goods_id", goodsbeans.getGoodsId());
				values.put("goods_name", goodsbeans.getGoodsName());
				values.put("user_id", mUserId);
				String actualPrice = goodsbeans.getGoodsActualPrice();
				String price = goodsbeans.getGoodsPrice();
				values.put("goods_price", actualPrice != null && !"".equals(actualPrice) ? actualPrice
						: (price == null ? "" : price));
				String urlStr = goodsbeans.getGoodsUrl();
				String path = "";
				String[] str = urlStr == null ? null : urlStr.split(",");
				if (str != null && str.length > 0) {
					path = str[0];
				}
				values.put("goods_url", path);
				values.put("goods_count", goodsbeans.getShopGoodsCount());
				values.put("seller_id", goodsbeans.getSellerId());
				values.put("support_coupons", goodsbeans.getSupportCoupons());
				values.put("goods_type", "");
				values.put("seller_name", goodsbeans.getSellerName());
				values.put("standard_model", goodsbeans.getStandardModel());
				values.put("sg_brand", goodsbeans.getSgBrand());
				values.put("delivery_type", goodsbeans.getDeliveryType());
				values.put("project_id", goodsbeans.getProjectId());
				operations.add(ContentProviderOperation.newInsert(OProvider.SHOPPING_CARD_URI).withValues(values).build());
			}
			getContentResolver().applyBatch("com.welrara.community.provider.ownerprovider", operations);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录完成：返回 RESULT_OK；没有界面可返回时进入选择小区或主界面
	 */
	private void loginDone() {
		setResult(RESULT_OK);
		if (getCallingActivity() == null && isTaskRoot()) {
			Intent intent;
			if (PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("default_project_id", ""))) {
				intent = new Intent(this, CommunityActivity.class);
			} else {
				intent = new Intent(this, MainActivity.class);
			}
			startActivity(intent);
		}
		finish();
	}

	private void loadVCards() {
		new LoadVCardsTask().execute();
	}

	/**
	 * <将openfire账号写入用户昵称，完成后发送广播>
	 */
	private class LoadVCardsTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			ContentValues values = new ContentValues();
			values.put("user_nick", mOpenfireAccount);
			getContentResolver().update(OProvider.USER_URI, values, null, null);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			sendBroadcast(new Intent("load_user_info_done"));
		}
	}
}
