/*
 * Completes a WeChat sign-in and logs the user in to the community service. The WeChat SDK
 * delivers its response through onResp, and a successful auth code starts a chain of background
 * tasks: LoadUnionIdThread turns the code into WeChat profile data, and LoginBy asks the service
 * whether that union id is known. LoginByPhoneThread then registers or logs in and caches the user
 * and shopping cart in the content provider, and loadIconTask saves the avatar. Each task starts
 * the next from its onPostExecute and passes data through the activity's fields and shared
 * preferences. Failures send the user back to LoginActivity.
 */
package com.welrara.community.wxapi;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lornetro.login.LoginActivity;
import com.lornetro.login.NewBindingActivity;
import com.lornetro.model.GoodsBeans;
import com.lornetro.model.User;
import com.lornetro.owner.ui.WXActivity;
import com.lornetro.owner.ui.opendoor.OpenDoorGetCerDate;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.weight.LoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class WXEntryActivity extends WXActivity implements IWXAPIEventHandler {
	/**
	 * Returned by LoadUnionIdThread when the WeChat profile came back with a non-empty openid,
	 * which starts LoginBy.
	 */
	private static final int LOGIN_SUCCESS = 0x108;
	/**
	 * Returned by LoadUnionIdThread when an IOException interrupts either WeChat request.
	 */
	private static final int NOT_CONNECT_TO_SERVER = 0x104;
	/**
	 * Same value as the default result in LoadUnionIdThread.doInBackground, so it stands for every
	 * failure other than an IOException.
	 */
	private static final int LOAD_FAIL = 0x103;
	/**
	 * Request code for NewBindingActivity, matched in onActivityResult.
	 */
	private static final int TO_BINDING_REQ = 0x301;
	private IWXAPI mIWXAPI;
	private String mUserId;
	/**
	 * Filled by LoadUnionIdThread from the WeChat user info, then sent by LoginBy and
	 * LoginByPhoneThread and passed to NewBindingActivity.
	 */
	private String mUnionid;
	private String mNickName;// 用户昵称
	private String mOpenId;
	private String mNickheadimgurl;// 头像路径
	/**
	 * Set only when a successful registerOwner login returns an icon image; loadIconTask does
	 * nothing while it is null or empty.
	 */
	private String NetIconStr;
	private LoadingDialog dialog1;
	private LoadingDialog dialog2;
	/**
	 * Background tasks post here so that their toasts run on the main thread. Codes -10, 11, 21
	 * and 22 carry the server's message in obj, and -111 shows the fixed not-connected text.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -10:
			case 11:
			case 22:
			case 21:
				showCustomToast((String) msg.obj);
				break;
			case -111:
				showCustomToast(getString(R.string.not_connect_to_server));
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
			// The intent that launched this activity carries the SDK's response, and handleIntent
			// dispatches it to onReq or onResp on this object.
			mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
			mIWXAPI.handleIntent(getIntent(), this);
		init();
	}

	private void init() {
		this.findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
	}

	public void onLeftClicked(View v) {
		this.finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, and handleIntent runs onResp again for
		// a response delivered while the activity already exists.
		setIntent(intent);
		mIWXAPI.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("onPayFinish, errCode = " + resp.errCode + "--resp.getType() = "
				+ resp.getType());
		switch (resp.getType()) {
		// On a successful auth, the one-time code is exchanged off the main thread. A cancelled or
		// denied auth closes the activity without a message.
		case ConstantsAPI.COMMAND_SENDAUTH:
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				String openid = resp.openId;
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				final String code = authResp.code;
				new LoadUnionIdThread().execute(code);
			}else{
				this.finish();
				return;
			}
			break;
		case ConstantsAPI.COMMAND_PAY_BY_WX:
			// Zero is the SDK's ERR_OK. A successful payment only logs, while a failed one breaks
			// out and leaves the activity open.
			if (resp.errCode == 0) {
				Log.i("微信支付成功");
				return;
			}
			break;
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				this.finish();
			return;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from the binding screen passes success back to this activity's caller. Any
		// other result code, whatever the request, reopens the normal login screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TO_BINDING_REQ:
				setResult(RESULT_OK);
				this.finish();
				break;
			}
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any loading dialog so that it does not stay attached while the activity is
		// paused.
		dismissLoadingDialog();
	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// Brings the app's own launcher activity forward when WeChat asks this app to supply
		// content.
		Intent iLaunchMyself = getPackageManager()
				.getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Only app-extend messages are handled; their extInfo text is shown as a toast.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取用户信息的线程
	 */
	private class LoadUnionIdThread extends AsyncTask<String, Void, Integer> {

		/**
		 * The dialog is built here, on the caller's thread, which is the main thread because
		 * onResp creates this task; onPreExecute then only shows it.
		 */
		protected LoadUnionIdThread() {
			dialog1 = new LoadingDialog(WXEntryActivity.this).builder("正在加载...");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog1.show();
		}

		@Override
		protected Integer doInBackground(String... params) {
			String str = "";
			int result = 0x103;// 默认加载失败 259
			// With no code passed, str stays empty and the WeChat request is sent without a code.
			if (params != null && params.length > 0) {
				str = params[0];
			}
			ParseTool tool = null;
			tool = new ParseTool();
			String URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
					+ "YOUR_WX_APP_ID"
					+ "&secret="
					+ "YOUR_WX_APP_SECRET"
					+ "&code="
					+ str
					+ "&grant_type=authorization_code";
			com.lornetro.util.Log.e("access_token_url:https://api.weixin.qq.com/sns/oauth2/access_token");
			InputStream inputStream = null;
			InputStream is = null;
			try {
				inputStream = tool.getUrlDataOfGet(URL, false);
				if (inputStream != null) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(inputStream));
					String line = "";
					StringBuffer buffer = new StringBuffer();
					while ((line = in.readLine()) != null) {
						buffer.append(line);
					}
					inputStream.close();
					String str01 = buffer.toString();
					JSONObject object01 = new JSONObject(str01);
					// JSONObject.get throws when a key is missing, for example on an error reply
					// with no access_token. That lands in the generic catch and leaves the result
					// at LOAD_FAIL.
					String aT = (String) object01.get("access_token");
					String openid = (String) object01.get("openid");
					if (!PublicFunction.isStringNullOrEmpty(aT)
							&& !PublicFunction.isStringNullOrEmpty(openid)) {
						// The second request uses the token and openid from the first reply to
						// fetch the profile, which includes the unionid used by the community
						// service.
						String URLUnionID = "https://api.weixin.qq.com/sns/userinfo?access_token="
								+ aT + "&openid=" + openid;
						is = tool.getUrlDataOfGet(URLUnionID, false);
						if (is != null) {
							BufferedReader in01 = new BufferedReader(
									new InputStreamReader(is));
							String line01 = "";
							StringBuffer buffer01 = new StringBuffer();
							while ((line01 = in01.readLine()) != null) {
								buffer01.append(line01);
							}
							is.close();
							String str02 = buffer01.toString();
							JSONObject object02 = new JSONObject(str02);
							// These fields are written on the background thread and read by
							// LoginBy, which is started only after onPostExecute.
							mOpenId = (String) object02.get("openid");
							PublicFunction
									.setPrefString("WXOpenId", mOpenId);
							mUnionid = (String) object02.get("unionid");
							mNickName = (String) object02.get("nickname");// 获取微信昵称
							mNickheadimgurl = (String) object02.get("headimgurl");
							LogUtils.i("昵称==" + mNickName + "   头像路径==" + mNickheadimgurl);
							if (!TextUtils.isEmpty(mNickName)) {
								PublicFunction.setPrefString("MNICKNAME",
										mNickName);
							}
							// Success depends only on a non-empty openid in the profile reply; a
							// missing unionid key would already have thrown at the get call above.
							if (!PublicFunction.isStringNullOrEmpty(mOpenId)) {
								return LOGIN_SUCCESS;// 264
							}
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				result = NOT_CONNECT_TO_SERVER;// 260
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes both streams again in case an exception skipped the close calls inside
				// the try block.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			dialog1.dismiss();
			// Only a network failure shows the not-connected toast; LOAD_FAIL returns to the login
			// screen silently.
			if (result == NOT_CONNECT_TO_SERVER) {
				showCustomToast(getString(R.string.not_connect_to_server));
				Intent intent = new Intent(WXEntryActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			} else if (result == LOGIN_SUCCESS) {
				new LoginBy().execute();
			} else {
				Intent intent = new Intent(WXEntryActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * 检查 unionId 对应用户的线程
	 */
	private class LoginBy extends AsyncTask<Void, Void, Integer> {
		private String ownerCall;

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool pt = new ParseTool();
			// -3 remains the result when the request throws, so onPostExecute treats it as a
			// negative result.
			int result = -3;
			try {
				HashMap<String, String> maps = new HashMap<String, String>();
				maps.put("unionId", mUnionid);

				String url = "https://service.example/app/rest/crmServiceInfo/checkUser";
				InputStream inputStream = pt.getUrlDataOfPost(url, maps, -1);
				// checkUnionId parses the reply into the status code that onPostExecute branches
				// on.
				result = pt.checkUnionId(inputStream);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(-111);
				PublicFunction.setPrefString("userId", "");
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// The preference is split on semicolons and only the first part is read. For example,
			// "true;x" turns binding on, while an empty value or "no" keeps it off.
			String apiObject = PublicFunction.getPrefString(
					"dictionary_bindphone_switch", "");
			boolean flag = false;
			if (!TextUtils.isEmpty(apiObject)) {
				String[] args = apiObject.split(";");
				if (args.length > 0) {
					flag = Boolean.parseBoolean(args[0]);
				}
			}
			// Results 0 and 1 go to phone binding when the switch is on and straight to
			// registration when it is off; result 2 always registers. Positive codes outside 0 to
			// 2 do nothing here.
			if (result == 0 || result == 1) {
				if (flag) {// 表示需要用户输入手机号（一键绑定）
					Intent intent = new Intent(WXEntryActivity.this,
							NewBindingActivity.class);
					intent.putExtra("Login_mUnionid", mUnionid);
					intent.putExtra("Login_mNickName", mNickName);
					intent.putExtra("Login_mNickheadimgurl", mNickheadimgurl);
					startActivityForResult(intent, TO_BINDING_REQ);
				} else {
					new LoginByPhoneThread().execute();
				}
			} else if (result == 2) {
				new LoginByPhoneThread().execute();
			} else if (result == -1) {
				System.err.print("-1参数为空");
			} else if (result == -2) {
				System.err.print("-2请稍后重试（程序错误）");
			}
			// Runs in addition to the branches above, so -1, -2 and the exception value -3 all
			// show the toast and return to LoginActivity.
			if (result < 0) {
				showCustomToast("网络连接失败!");
				Intent intent = new Intent(WXEntryActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * 注册并登录的线程
	 */
	private class LoginByPhoneThread extends AsyncTask<Void, Void, Integer> {
		protected LoginByPhoneThread() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog2 = new LoadingDialog(WXEntryActivity.this).builder("正在加载...");
			dialog2.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool pt = new ParseTool();
			int result = -2;// error
			try {
				HashMap<String, String> maps = new HashMap<String, String>();
				// Registers through WeChat alone: phone and checkCode are sent empty, along with
				// the cached project and the WeChat nickname and avatar.
				maps.put("type", "1");
				maps.put("unionId", mUnionid);
				maps.put("projectId",
						PublicFunction.getPrefString("default_project_id", ""));
				maps.put("phone", "");
				maps.put("checkCode", "");
				maps.put("headImg", mNickheadimgurl);
				maps.put("nickname", mNickName);
				maps.put("version", "1.0");
				maps.put("rst", PublicFunction.getPrefString(
						"api_params_getmanufacturerst", ""));
				String url = "https://service.example/app/rest/crmServiceInfo/registerOwner";
				InputStream inputStream = pt.getUrlDataOfPost(url, maps, -1);
				List<User> users = new ArrayList<User>();
				// Only the first parsed user is used; an empty list leaves the result at -2.
				pt.getUserInfoByPhone(inputStream, users);
				LogUtils.i("获得用户   " + users.size());
				if (users.size() > 0 && users.get(0) != null) {
					User user = users.get(0);
					String rst = user.getResult().trim();
					String msg = user.getResult_msg();
					Message old = Message.obtain();
					old.obj = msg;
					// Result "2" and "-1" post the server's message and then also reach the
					// generic failure toast in onPostExecute. Result "1" leads to the binding
					// screen.
					if ("2".equals(rst)) {
						old.what = 22;
						mHandler.sendMessage(old);
						result = 2;
					} else if ("1".equals(rst)) {
						old.what = 11;
						mHandler.sendMessage(old);
						result = 1;
					} else if ("-1".equals(rst)) {
						old.what = -10;
						mHandler.sendMessage(old);
						result = -1;
					} else if ("0".equals(rst)) {// 登录成功
						PublicFunction.setPrefString("userId",
								user.getUserid());
						if (!PublicFunction.isStringNullOrEmpty(user
								.getLastProjectId())) {
							// The clear-cache flag is raised only when the server supplies a last
							// project and no default project was stored before.
							if (PublicFunction.isStringNullOrEmpty(PublicFunction
									.getPrefString("default_project_id", ""))) {
								PublicFunction
										.setPrefBoolean("is_clear_cache_info",
												true);
							}
							PublicFunction.setPrefString("default_project_id",
									user.getLastProjectId());
							if (!PublicFunction.isStringNullOrEmpty(user
									.getLastProjectName())) {
								PublicFunction
										.setPrefString("default_project_name",
												user.getLastProjectName());
							}
						}
						// Deletes are queued before the inserts, so after applyBatch the user
						// table holds just this user's row and the cart table holds just the
						// fetched items.
						ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
						ContentProviderOperation operation = ContentProviderOperation
								.newDelete(OProvider.USER_URI).build();
						operations.add(operation);
						String phoneNum;
						phoneNum = user.getUserAccount();
						mUserId = user.getUserid();
						ContentValues conValues = new ContentValues();
						conValues.put("user_account", phoneNum);
						conValues.put("user_id", mUserId);
						conValues.put("openfireAccount",
								user.getOpenfireAccount());
						conValues.put("conPhone", user.getOwnerCall());
						conValues.put("userPhone", user.getConPhone());
						conValues.put("password", user.getPassword());
						if (!PublicFunction.isStringNullOrEmpty(user
								.getIconImage())) {
							NetIconStr = user.getIconImage();
						}
						conValues.put("real_name", user.getUserName());
						conValues.put("gender", Integer.valueOf(user.getGender()));
						conValues.put("property_id", user.getPropertyId());
						conValues.put("property_name", user.getPropertyName());
						conValues.put("area", user.getArea());
						operations.add(ContentProviderOperation
								.newInsert(OProvider.USER_URI)
								.withValues(conValues).build());
						operations
								.add(ContentProviderOperation.newDelete(
										OProvider.SHOPPING_CARD_URI).build());
						// Any exception from this fetch or the loop below goes to the catch block,
						// which clears userId and returns -2 before the batch is applied.
						List<GoodsBeans> list = pt
								.GetShoppingCartList(pt
										.getUrlDataOfGet(
												"https://service.example/app/rest/goodsModuleInfo/getShoppingsDetail"
														+ "?userId=" + mUserId,
												false));
						for (GoodsBeans goodsbeans : list) {
							ContentValues values = new ContentValues();
							String userId = PublicFunction.getPrefString(
									"userId", "");
							values.put("goods_id", goodsbeans.getGoodsId());
							values.put("goods_name", goodsbeans.getGoodsName());
							values.put("user_id", userId);
							// Uses the actual price when it is non-empty, otherwise the list
							// price, otherwise "". For example, actual "" and price "12.5" store
							// "12.5".
							values.put(
									"goods_price",
									goodsbeans.getGoodsActualPrice() != null
											&& !""
													.equals(goodsbeans
															.getGoodsActualPrice()) ? goodsbeans
											.getGoodsActualPrice() : goodsbeans
											.getGoodsPrice() == null
											|| "".equals(goodsbeans
													.getGoodsPrice()) ? ""
											: goodsbeans.getGoodsPrice());
							String urlStr = goodsbeans.getGoodsUrl();
							String path = "";
							// Only the first comma-separated image is kept, so "a.jpg,b.jpg"
							// stores "a.jpg"; a null URL stores "".
							String[] str = urlStr == null ? null : urlStr
									.split(",");
							if (str != null && str.length > 0) {
								path = str[0];
							}
							values.put("goods_url", path);
							values.put("goods_count",
									goodsbeans.getShopGoodsCount());
							values.put("seller_id", goodsbeans.getSellerId());
							values.put("support_coupons",
									goodsbeans.getSupportCoupons());
							values.put("goods_type", "");
							values.put("seller_name", goodsbeans.getSellerName());
							values.put("standard_model",
									goodsbeans.getStandardModel());
							values.put("sg_brand", goodsbeans.getSgBrand());
							values.put("delivery_type",
									goodsbeans.getDeliveryType());
							values.put("project_id", goodsbeans.getProjectId());
							operations
									.add(ContentProviderOperation
											.newInsert(
													OProvider.SHOPPING_CARD_URI)
											.withValues(values).build());
						}
						// All queued operations are sent in one applyBatch call under the provider
						// authority string.
						getContentResolver().applyBatch("com.welrara.community.provider.ownerprovider",
								operations);
						PublicFunction.setPrefString("userId", mUserId);
						result = 0;
					}
				}

			} catch (Exception e) {
				// Clearing userId means a login that fails partway leaves no stored user id for
				// other screens.
				mHandler.sendEmptyMessage(-111);
				result = -2;
				PublicFunction.setPrefString("userId", "");
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			dialog2.dismiss();
			// Result 0 fetches the avatar and confirms login. Result 1 loads the door certificate
			// data if it has not been loaded before, then opens binding; every other result shows
			// the failure toast.
			if (result == 0) {
				// 获取用户头像
				new loadIconTask().execute();
				showCustomToast(R.string.login_success);
			} else if (result == 1) {
				if (!PublicFunction.getPrefBoolean("is_get_cer_state", false)) {
					OpenDoorGetCerDate.loadCerData(WXEntryActivity.this);
				}
				Intent intent = new Intent(WXEntryActivity.this,
						NewBindingActivity.class);
				intent.putExtra("Login_mUnionid", mUnionid);
				intent.putExtra("Login_mNickName", mNickName);
				intent.putExtra("Login_mNickheadimgurl", mNickheadimgurl);
				startActivityForResult(intent, TO_BINDING_REQ);
			} else {
				showCustomToast("网络连接失败!");
			}
		}
	}

	/**
	 * 获取用户头像的线程
	 */
	private class loadIconTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			if (!PublicFunction.isStringNullOrEmpty(NetIconStr)) {
				// The path is keyed by the stored userId that was written during the successful
				// login.
				final String path = PublicFunction.getAvatarPathOfNetPic(
						WXEntryActivity.this, NetIconStr, PublicFunction
								.getPrefString("userId", ""));

				ContentValues contentValues = new ContentValues();
				LogUtils.i("微信登录保存图片路径" + path + "    aaa" + NetIconStr);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LogUtils.i("微信登录保存图片路径" + path + "    bbb" + NetIconStr);
						// The preference write is posted to the main thread, while the database
						// update below runs on this background thread.
						PublicFunction.setPrefString("MNICKHEADIMGURL",path);
					}
				});
				contentValues.put("head_iamge_local_path", path);
				// No selection is given, so every row is updated; the login batch has just left
				// the table with this user's single row.
				WXEntryActivity.this.getContentResolver().update(
						OProvider.USER_URI, contentValues, null, null);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The broadcast is sent whether or not an icon was saved, so listeners learn that the
			// login data is ready.
			Intent it = new Intent("load_user_info_done");
			sendBroadcast(it);
		}
	}
	
	/**
	 * 检查用户是否存在
	 */
	public void checkUserFromServer(String unionId) {
		// Posts the union id to the same checkUser endpoint that LoginBy uses, through AsyncUtils.
		// Both callbacks are empty, so the reply has no effect here.
		AsyncUtils utils = new AsyncUtils(this);
		RequestParams params = new RequestParams();
		params.add("unionId", unionId);
		utils.post("https://service.example/app/rest/crmServiceInfo/checkUser", params,
				new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}

					@Override
					public void onSuccess(String response) {
					}

				});
	}
}
