/*
 * Builds the "me" page of the owner app: a cached layout of menu rows, a header with the user's
 * name, avatar and authorised communities, and click routing to the matching screens. Each
 * onResume registers a broadcast receiver and calls refreshData, which reads the stored account
 * and the user row from the content provider to fill the header. When a user is present,
 * refreshData then starts LoadTask to fetch the user's building list and rebuild the address line.
 * Most menu rows first check mUserAccount, which only refreshData sets, and send a guest to
 * LoginActivity with request code 0; a successful result triggers another refresh.
 */
package com.talvifen.owner.ui.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.model.RoadAccess;
import com.talvifen.model.User;
import com.talvifen.owner.ui.BaseFrag;
import com.talvifen.owner.ui.LoginActivity;
import com.talvifen.owner.ui.NewBindingActivity;
import com.talvifen.owner.ui.WebViewActivity;
import com.talvifen.owner.ui.WebViewServiceListActivity;
import com.talvifen.owner.ui.homepage.ShoppingCartActivity;
import com.talvifen.owner.ui.homepage.TeamBuyingCheckTicketsActivity;
import com.talvifen.owner.ui.property.VisitorAccessActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.SaveUserInfoUtil;
import com.talvifen.view.ActionSheetDialog;
import com.talvifen.view.SpaceImageDetailActivity;
import com.meltatra.integralmall.ui.activity.HomeActivity;
import com.meltatra.integralmall.ui.activity.IntegralOrderActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.util.OConstants;

public class PropertyMeFrag extends BaseFrag implements View.OnClickListener {
	private View rootView;
	private boolean isCurrentFrag = false;// 是否是当前界面，true表示我的页
	private ImageView mTvUserImage;
	private TextView mTvUserName;
	private User mUser;
	private Activity activity;
	private LinearLayout mFeedbackLayout;
	private LinearLayout mAboutLayout;
	private LinearLayout mServiceOrderLayout;
	private LinearLayout mTeambuyLayout;
	private LinearLayout mVisitorLayout;
	private LinearLayout mUserInfoLayout;
	private LinearLayout mMyFavorLayout;
	private LinearLayout mMyCouponLayout;
	private LinearLayout mOwnerAuthLayout;
	private LinearLayout mShoppingCarLayout;
	private LinearLayout mPhysicalOrderLayout;

	private LinearLayout mExpressOrderLayout;
	
	private LinearLayout mySecondHandTrade;

	private LinearLayout mIntegralMallLayout;
	private LinearLayout mIntegralOrderLayout;

	private String mUserAccount;
	private MeReceiver mMeReceiver;
	private IntentFilter mFilter;
	private AlertDialog alertDialog;
	private IWXAPI mIWXAPI;
	private MyBroadcastReceiver receiver;
	private TextView mTvUserAddress;
	/**
	 * Building list shown in the header; LoadTask's onPostExecute clears it and, only on success,
	 * refills it from mRoadAccessTemp on the main thread.
	 */
	private List<RoadAccess> mRoadAccess;
	/**
	 * Written by LoadTask's background thread and read only after it finishes, in onPostExecute.
	 */
	private List<RoadAccess> mRoadAccessTemp;
	/**
	 * Names of the projects whose entries are authorised; rebuilt from mRoadAccess on each
	 * successful load.
	 */
	private List<String> addrs;
	private String addr;
	private LinearLayout myPropertyBill;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps a context already set on the base fragment and otherwise falls back to the host
		// activity.
		mContext = mContext == null ? getActivity() : mContext;
		activity = getActivity();
		// The finishing receiver is registered only when there is no stored account at creation
		// time; onDestroy unregisters it if it is still held.
		if(PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userAccount", ""))){
			IntentFilter filter = new IntentFilter();
			filter.addAction("not_choose_login");
			receiver = new MyBroadcastReceiver();
			activity.registerReceiver(receiver, filter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view re-creation, so later calls reuse it; init still
		// runs each time and binds the fields and listeners again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.property_me_layout, null);
		}
		init(rootView);
		
		// A cached view can still be attached to its previous container, and Android throws if a
		// view that already has a parent is added again, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Creates the share API handle used by showSheetDialog, once the host activity exists.
		mIWXAPI = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
	}

	private void init(View view) {
		// The filter is only built here; onResume registers MeReceiver with it, so init must run
		// before the first onResume.
		mFilter = new IntentFilter();
		mRoadAccess = new ArrayList<RoadAccess>();
		addrs = new ArrayList<String>();
		mFilter.addAction("load_user_info_done");
		mFilter.addAction("login_is_conflict");
		mFilter.addAction("LOGOUT_AND_REFRESH_PERSON_DATA");
		mUserInfoLayout = (LinearLayout) view.findViewById(R.id.my_name_layout);
		mUserInfoLayout.setOnClickListener(this);
		mPhysicalOrderLayout = (LinearLayout) view.findViewById(R.id.physical_order_layout);
		mPhysicalOrderLayout.setOnClickListener(this);
		mServiceOrderLayout = (LinearLayout) view.findViewById(R.id.service_order_layout);
		mServiceOrderLayout.setOnClickListener(this);
		mExpressOrderLayout = (LinearLayout) view.findViewById(R.id.express_order_layout);
		mExpressOrderLayout.setOnClickListener(this);
		mMyFavorLayout = (LinearLayout) view.findViewById(R.id.my_favorites_layout);
		mMyFavorLayout.setOnClickListener(this);
		mMyCouponLayout = (LinearLayout) view.findViewById(R.id.my_coupon_layout);
		mMyCouponLayout.setOnClickListener(this);
		mTeambuyLayout = (LinearLayout) view.findViewById(R.id.my_teambuying_layout);
		mTeambuyLayout.setOnClickListener(this);
		mShoppingCarLayout = (LinearLayout) view.findViewById(R.id.shopping_car_layout);
		mShoppingCarLayout.setOnClickListener(this);
		mIntegralMallLayout = (LinearLayout) view.findViewById(R.id.integral_mall_layout);
		mIntegralMallLayout.setOnClickListener(this);
		mIntegralOrderLayout = (LinearLayout) view.findViewById(R.id.integral_order_layout);
		mIntegralOrderLayout.setOnClickListener(this);
		// The preference key is this URL with the default project id appended, so each project
		// keeps its own flag for the integral rows.
		String mUrlCheckFunDic = "http://wx.welrara.com/yjqapp/rest/funDic/checkFunDic"
				+ PublicFunction.getPrefString("default_project_id", "");
		// The flag defaults to false, so the mall and mall-order rows stay hidden unless true was
		// stored for the current project.
		boolean checkFunDic = PublicFunction.getPrefBoolean(mUrlCheckFunDic, false);
		if (!checkFunDic){
			mIntegralMallLayout.setVisibility(View.GONE);
			mIntegralOrderLayout.setVisibility(View.GONE);
		}

		mTvUserName = (TextView) view.findViewById(R.id.username);
		mTvUserAddress = (TextView) view.findViewById(R.id.useraddress);
		mTvUserImage = (ImageView) view.findViewById(R.id.user_image_iv);
		mTvUserImage.setOnClickListener(this);

		// The check is a substring test on the whole text. A model such as "m2 note" is found
		// inside it and disables the avatar tap, so onClick never receives the large-image branch
		// on those devices.
		if ("m note m1 note m2 note m3 note".contains(Build.MODEL)) {// 这些机型上禁用查看大图
			mTvUserImage.setEnabled(false);
		} else {
			mTvUserImage.setEnabled(true);
		}


		mFeedbackLayout = (LinearLayout) view.findViewById(R.id.my_report_layout);
		mFeedbackLayout.setOnClickListener(this);
		mAboutLayout = (LinearLayout) view.findViewById(R.id.about_layout);
		mAboutLayout.setOnClickListener(this);
		mVisitorLayout = (LinearLayout) view.findViewById(R.id.visitor_layout);
		mVisitorLayout.setOnClickListener(this);
		mOwnerAuthLayout = (LinearLayout) view.findViewById(R.id.my_owner_auth_layout);
		mOwnerAuthLayout.setOnClickListener(this);

		mySecondHandTrade = (LinearLayout) view.findViewById(R.id.my_secondhang_trade_layout);
		mySecondHandTrade.setOnClickListener(this);
		

		myPropertyBill = (LinearLayout) view.findViewById(R.id.my_propertybill_layout);
		myPropertyBill.setOnClickListener(this);
	}
	
	/**
	 * Sets mUserAccount, the field every login check in onClick reads, so those checks reflect the
	 * state at the last refresh rather than the live preference.
	 */
	private void refreshData() {
		mUserAccount = PublicFunction.getPrefString("userAccount", "");
		if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
			// Guest state clears the cached user, so the avatar tap in onClick opens nothing until
			// a user is loaded again.
			mUser = null;
			mTvUserName.setText(getString(R.string.login_register));
			mTvUserImage.setImageResource(R.drawable.me_icon);
			mTvUserAddress.setText("");
			if(PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userAccount", ""))){
				// Login is forced only while this page is showing, and the receiver is dropped
				// first so a broadcast arriving during login cannot call back into this refresh.
				// The login result comes back through onActivityResult with request code 0.
				if(isCurrentFrag){
					if (mMeReceiver != null) {
						getActivity().unregisterReceiver(mMeReceiver);
						mMeReceiver = null;
					}
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("logined_or_not", false);
					startActivityForResult(intent, 0);
				}
			}
		} else {
			// Only the first row of the user table is read; if the cursor is empty, mUser stays a
			// blank User and the fields below read null.
			Cursor cursor = getActivity().getContentResolver().query(OProvider.USER_URI, null, null, null, null);
			if (cursor != null) {
				mUser = new User();
				if (cursor.moveToFirst()) {
					mUser.setUserAccount(cursor.getString(cursor.getColumnIndex("user_account")));
					mUser.setIconImage(cursor.getString(cursor.getColumnIndex("head_iamge_local_path")));
					mUser.setConPhone(cursor.getString(cursor.getColumnIndex("conPhone")));
					mUser.setUserName(cursor.getString(cursor.getColumnIndex("real_name")));
					mUser.setUserNick(cursor.getString(cursor.getColumnIndex("user_nick")));
				}
				// The stored fileupdatebeansnew value is copied onto the user only when the
				// preference is non-empty.
				if (!TextUtils.isEmpty(PublicFunction.getPrefString("fileupdatebeansnew", ""))) {
					mUser.setFileUpdateBeansNew(PublicFunction.getPrefString("fileupdatebeansnew", ""));
				}

				cursor.close();
				// Header name priority: real name, then nickname. For a user with an empty real
				// name and nickname "Lee", the header shows "Lee".
				if (!PublicFunction.isStringNullOrEmpty(mUser.getUserName())) {
					mTvUserName.setText(mUser.getUserName());
				}else if(!PublicFunction.isStringNullOrEmpty(mUser.getUserNick())){
					mTvUserName.setText(mUser.getUserNick());
				}else {
					mTvUserName.setText(mUser.getUserName());
				}
				mTvUserName.setTextColor(getResources().getColor(R.color.white));
				Bitmap bitmap = null;
				// The avatar comes from a local file path. A missing path or a file that fails to
				// decode leaves bitmap null, so the default icon is shown instead.
				if (!PublicFunction.isStringNullOrEmpty(mUser.getIconImage())) {
					bitmap = BitmapFactory.decodeFile(mUser.getIconImage());
				}

				if (bitmap == null) {
					mTvUserImage.setImageResource(R.drawable.me_icon);
				} else {
					mTvUserImage.setImageBitmap(PublicFunction.createCircleImageNew(bitmap, getActivity()));
				}
				// A new task is started on each successful refresh; its pre-execute step shows a
				// loading dialog until the result arrives.
				LoadTask task = new LoadTask();
				task.execute();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A receiver is registered on resume unless one is already held, and released in onStop,
		// so the page only reacts to broadcasts while started.
		if (mMeReceiver == null) {
			mMeReceiver = new MeReceiver();
			getActivity().registerReceiver(mMeReceiver, mFilter);
		}
		isCurrentFrag = true;
		refreshData();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing the flag stops refreshData from launching the login screen while the page is
		// not visible.
		isCurrentFrag = false;
		if (mMeReceiver != null) {
			getActivity().unregisterReceiver(mMeReceiver);
			mMeReceiver = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mMeReceiver != null) {
			getActivity().unregisterReceiver(mMeReceiver);
			mMeReceiver = null;
		}
		if(receiver!=null){
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mUserInfoLayout) {
			// Guests go to login with request code 0. A logged-in user opens personal data with
			// request code 1, and a successful result there also triggers refreshData.
			if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 0);
			}else {
				Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
				startActivityForResult(intent, 1);
			}
		} else if (v == mPhysicalOrderLayout) {
			if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 0);
			}else {
				Intent intent = new Intent(getActivity(), OrderActivity.class);
				startActivity(intent);
			}
		} else if (v == mServiceOrderLayout) {
			if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 0);
			} else {
				Intent intent = new Intent(getActivity(), WebViewServiceListActivity.class);
				startActivity(intent);
			}
		}else if (v == mExpressOrderLayout) {
			// The action code is recorded before the login check, so it is saved for guests as
			// well.
			SaveUserInfoUtil saveUserInfoUtil=new SaveUserInfoUtil();
			saveUserInfoUtil.saveUserInfoAction("30");
			if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 0);
			} else {
				// 判断用户是不是已经激活

				String conPhone = "";// 先假设未激活
				// A user counts as activated when the first user row has a non-empty conPhone;
				// with no row or an empty value the binding screen opens instead of express
				// orders.
				Cursor cursor1 = getActivity().getContentResolver().query(OProvider.USER_URI, null, null, null, null);
				if (cursor1 != null) {
					if (cursor1.moveToFirst()) {
						conPhone = cursor1.getString(cursor1.getColumnIndex("conPhone"));
					}
					cursor1.close();
				}

				if (PublicFunction.isStringNullOrEmpty(conPhone)) {// 无信息
					Intent intent = new Intent(getActivity(), NewBindingActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), ExpressOrderActivity.class);
					startActivity(intent);
				}
			}
		}  else if (v == mFeedbackLayout) {
			SaveUserInfoUtil saveUserInfoUtil=new SaveUserInfoUtil();
			saveUserInfoUtil.saveUserInfoAction("10");
			Intent intent = new Intent(getActivity(), FeedbackActivity.class);
			startActivity(intent);
		} 
		else if (v == mAboutLayout) {
			Intent intent = new Intent(getActivity(), AboutActivity.class);
			startActivity(intent);
		} else if (v == mVisitorLayout) {
			String userId = PublicFunction.getPrefString("userId", "");
			// Door permission is a per-user preference key; for a stored userId of "42" the key is
			// "auth42", defaulting to false.
			boolean userAuth = PublicFunction.getPrefBoolean("auth" + userId, false);// 判断用户是否有开门权限
			if (userAuth) {
				Intent intent = new Intent(getActivity(), VisitorAccessActivity.class);
				startActivity(intent);
			} else {
			 	showOpenDoorDialog();
			}
		} else if (v == mShoppingCarLayout) {
			Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
			startActivity(intent);
		} else if (v == mOwnerAuthLayout) {
			if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 0);
			}else {
				Intent intent = new Intent(getActivity(), AuthRoadAccessActivity.class);
				startActivity(intent);
			}
		} else if (v == mTvUserImage) {// 查看大图
			// Opens the full avatar only when a local image path is known.
			if (mUser != null && !PublicFunction.isStringNullOrEmpty(mUser.getIconImage())) {
				Intent intent = new Intent(getActivity(), SpaceImageDetailActivity.class);
				intent.putExtra("images", mUser.getIconImage());

				int[] location = new int[2];
				// The avatar's screen position and size go to the detail screen, and
				// overridePendingTransition(0, 0) suppresses the default window transition.
				mTvUserImage.getLocationOnScreen(location);
				intent.putExtra("locationX", location[0]);
				intent.putExtra("locationY", location[1]);

				intent.putExtra("width", mTvUserImage.getWidth());
				intent.putExtra("height", mTvUserImage.getHeight());

				startActivity(intent);
				getActivity().overridePendingTransition(0, 0);
			}
		} else if (v == mTeambuyLayout) {
			if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 0);
			}else {
				Intent intent = new Intent(getActivity(), TeamBuyingCheckTicketsActivity.class);
				startActivity(intent);
			}

		} else if (v == mMyFavorLayout) {
			if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 0);
			}else {
				Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
				startActivity(intent);
			}
		} else if (v == mMyCouponLayout) {
			if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 0);
			}else {
				Intent intent = new Intent(getActivity(), MyCouponsActivity.class);
				startActivity(intent);
			}
		} else if (v == mySecondHandTrade) {
			if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 0);
			}else {
				Intent intent = new Intent(getActivity(), MySecondHandActivity.class);
				startActivity(intent);
			}
		} else if (v == mIntegralMallLayout) {
			// The integral mall rows skip the login check that the other account rows apply.
			startActivity(new Intent(getActivity(), HomeActivity.class));
		} else if (v == mIntegralOrderLayout) {
			startActivity(new Intent(getActivity(), IntegralOrderActivity.class));
		} else if (v == myPropertyBill) {
			SaveUserInfoUtil saveUserInfoUtil=new SaveUserInfoUtil();
			saveUserInfoUtil.saveUserInfoAction("40");
			MobclickAgent.onEvent(mContext, "PropertyPayment_mypage_order");
			if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 0);
			} else {
				// With no network, a toast is shown and nothing opens; the action code and
				// analytics event above are already recorded by then.
				if (!PublicFunction.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(), R.string.unable_to_connect_network, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				// The web view receives the payment order-list page address as its prefix,
				// together with a flag saying it was opened from the property list.
				intent.putExtra("extra_prefix",
						"http://wx.community.example/app/page/propertyPayment_Payment_orderListClientPage.do");
				intent.putExtra("isFromropertyList", true);
				startActivity(intent);
			}
		}
	}

	// 分享功能暂不使用
	private void showSheetDialog() {
		// Builds a cancellable action sheet with two items. Both send the same text message
		// through mIWXAPI and differ only in the scene: one sends to a chat session, the other to
		// the timeline.
		ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity()).builder();
		actionSheetDialog.setCancelable(true);
		actionSheetDialog.setCanceledOnTouchOutside(true);
		actionSheetDialog.addSheetItem("分享给微信好友", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				WXTextObject textObj = new WXTextObject();
				textObj.text = "一杯测试";

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = "img";

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// Each request gets a transaction id that the share SDK echoes back, letting its
				// response be matched to this request.
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;

				mIWXAPI.sendReq(req);
			}
		});
		actionSheetDialog.addSheetItem("分享到微信朋友圈", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				WXTextObject textObj = new WXTextObject();
				textObj.text = "一杯测试";

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = "img";

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;

				mIWXAPI.sendReq(req);
			}
		});
		actionSheetDialog.show();
	}

	private String buildTransaction(final String type) {
		// The id is the type followed by the current time in milliseconds; for "img" at 123 ms
		// this gives "img123", and a null type gives just "123".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the app's own OK code and the platform's OK code count as success; any other result
		// leaves the page unchanged.
		if (resultCode == OConstants.RESULT_OK || resultCode == Activity.RESULT_OK) {
			refreshData();
		}
	}

	/**
	 * Finishes the host activity when the "not_choose_login" broadcast arrives, which is
	 * registered in onCreate only for a user with no stored account.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.finish();
		}
		
	}
	
	protected void showOpenDoorDialog() {
		// Showing this dialog first stores false under "shakeStatus".
		PublicFunction.setPrefBoolean("shakeStatus", false);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.Theme_Transparent));
		builder.setCancelable(true);
		View outerView = View.inflate(mContext, R.layout.opendoor_dialog_info, null);
		TextView opendoor_info = (TextView) outerView.findViewById(R.id.opendoor_info);
		Button btn_ok = (Button) outerView.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) outerView.findViewById(R.id.btn_cancel);
		opendoor_info.setText(R.string.opendoor_auth_info_new);
		btn_ok.setText(R.string.opendoor_auth);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), AuthRoadAccessActivity.class));
				alertDialog.cancel();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
		// Cancels any dialog still shown from an earlier tap, so repeated taps leave only one
		// open.
		if (alertDialog != null) {
			alertDialog.cancel();
		}
		alertDialog = builder.create();
		// The title feature is removed before show, because requestWindowFeature must be called
		// before the dialog's content is created.
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Zero spacing lets the inflated layout fill the dialog with no extra padding.
		alertDialog.setView(outerView, 0, 0, 0, 0);
		alertDialog.show();
	}
	
	/**
	 * Reacts only to the three actions added to mFilter in init, and re-reads user data for each
	 * one. Logout and login-conflict broadcasts therefore reset the header, and can open login
	 * while the page is showing.
	 */
	private class MeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("load_user_info_done".equals(action)
					|| "login_is_conflict".equals(action)
					|| "LOGOUT_AND_REFRESH_PERSON_DATA".equals(action)) {
				refreshData();
			}

		}
	}
	
	/**
	 * The background step returns 1 on success, 0 when there is no user, no stream, or a URI or
	 * parse error, and -1 on an I/O error. Any result other than 1 clears the building list and
	 * leaves the address text as it was.
	 */
	private class LoadTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			int result;
			ParseTool tool = new ParseTool();
			InputStream is;
			try {
				if (mUser == null) {
					return 0;
				}
				// If the cached user has no id, the id stored in preferences is used instead; an
				// empty id still sends the request.
				String userid = mUser.getUserid();
				if (userid == null) {
					userid = PublicFunction.getPrefString("userId", "");
				}
				String url = "https://wx.community.example/app/rest/crmServiceInfo/getBuildLocation?userId=" + userid;
				Log.i("url:" + url);
				is = tool.getUrlDataOfGet(url,false);
				if (is == null) {
					return 0;
				}
				mRoadAccessTemp = tool.getBuildingList(is);
				result = 1;
			} catch (IOException e) {
				result = -1;
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = 0;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = 0;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog shown here is dismissed in onPostExecute, so every run that reaches
			// onPostExecute also removes its own loading dialog.
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			mRoadAccess.clear();
		if (result == 1) {
			if(mRoadAccessTemp != null){
				mRoadAccess.addAll(mRoadAccessTemp);
				}
			Boolean flag = false;
			addrs.clear();
			// Only entries whose auth flag is true contribute their project name. Duplicate names
			// are kept, so a project listed twice appears twice.
			for (int i = 0; i < mRoadAccess.size(); i++) {
				if (Boolean.valueOf(mRoadAccess.get(i).isAuthType()) == true) {
					addrs.add(mRoadAccess.get(i).getProjectName());
				}
			}
			if(addrs.size() == 0){
				mTvUserAddress.setText("");
			}else{
				// The text is the "认证社区：" prefix followed by each name and a "、" separator. With
				// projects A and B it becomes "认证社区：A、B、", and with none the address line is
				// blanked.
				addr = "认证社区：" ;
				for (int c = 0; c < addrs.size(); c++) {
					addr += addrs.get(c) + "、";
					Log.i("我","addr"+addr);
				}
				mTvUserAddress.setText(addr);
			}
		}
	}
}
}
