/*
 * Builds the profile tab of the owner app: the signed-in user's name, phone and avatar, coupon and
 * point counts, and a grid of order shortcuts that each open a matching screen. onResume registers
 * a broadcast receiver, fills the user panel from the local user provider and starts several
 * network requests. Their callbacks set flags or endurl and call initList, which refills the
 * shared orderList in place so the OrderAdapter built in init picks up every change. Panel clicks
 * go through onClick, which needs network and a login before routing, while grid clicks are
 * dispatched by the entry's label text. The receiver is dropped in onStop, in onDestroy, or when
 * refreshData finds no logged-in user while the fragment is current.
 */
package com.lornetro.owner.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.meltatra.integralmall.ui.activity.IntegralOrderActivity;
import com.umeng.analytics.MobclickAgent;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.MeOrderBean;
import com.lornetro.model.MyOrderFinancialBean;
import com.lornetro.model.NeigouBean;
import com.lornetro.model.ShoppingMallJuJiaListBean;
import com.lornetro.model.User;
import com.lornetro.model.UserInfoDataCount;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.NewWebViewActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.bill.PerpertyBillHistoryActivity;
import com.lornetro.owner.ui.binguo.BinGuoBoxOrderActivity;
import com.lornetro.owner.ui.face.FaceRegisterFirstActivity;
import com.lornetro.owner.ui.homepage.ShoppingCartActivity;
import com.lornetro.owner.ui.property.NewRepairHistoryActivity;
import com.lornetro.owner.ui.property.RepairHistoryActivity;
import com.lornetro.owner.ui.shoppingmall.IntegralMallActivity;
import com.lornetro.owner.ui.yiShare.activity.MyShareActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.OConstants;
import com.lornetro.view.OGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyMeFrag extends BaseFrag implements View.OnClickListener {

	/**
	 * Last user id read from preferences by refreshData. Empty means logged out, and the
	 * financial-order link embeds this value.
	 */
	private String mUserID;
	private User mUser;
	private View rootView;
	/**
	 * True from onResume until onStop. refreshData unregisters the receiver only while this is
	 * true.
	 */
	private boolean isCurrentFrag = false;
	private OGridView mGvOrder;
	private ImageView ivGoHome;
	/**
	 * Kept from onCreateView so OrderAdapter.getView can inflate grid cells.
	 */
	protected LayoutInflater inflater;
	/**
	 * A single list instance shared with the adapter. initList clears and refills it rather than
	 * replacing it, so the adapter's reference stays valid across rebuilds.
	 */
	private ArrayList<MeOrderBean> orderList;
	private OrderAdapter adapter;
	private ImageView myAppSetting;
	private LinearLayout mSecondLayout;
	private LinearLayout faceLayout;
	private LinearLayout mUserInfoLayout;
	private RelativeLayout mRlUserImage;
	private TextView mTvUserName,mTvUserTel;
	private ImageView mTvUserImage;
	/**
	 * Non-null only while registered. Every unregister site nulls it, so onStop, onDestroy and
	 * refreshData never unregister the same receiver twice.
	 */
	private MeReceiver mMeReceiver;
	private IntentFilter mFilter;
	private LinearLayout mShoppingCarLayout;
	private LinearLayout mMyFavorLayout;
	private LinearLayout mMyCouponLayout;
	private TextView userInfoCoupons;
	private LinearLayout mIntegralMallLayout;
	private TextView userInfoPoint;
	private LinearLayout ll_baoshi;
	private LinearLayout ll_baoxiu;
	private LinearLayout ll_biaozhang;
	private LinearLayout ll_tousu;
	/**
	 * Set by getJujiaData when a matching financial service is configured. No code in this class
	 * sets it back to false, so once shown the financial entry stays for the life of this
	 * instance.
	 */
	private boolean showXinzhengJinRong;
	private LinearLayout llNotice400;
	private ImageView ivNoticeCancel;
	private boolean isShowFinancial =false;
	private LinearLayout llMyYiShare;
	/**
	 * Link returned by getNeigouOrder. When non-empty, initList adds the last grid entry, and
	 * clicking that entry opens this link.
	 */
	private String endurl;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.mContext = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(mContext==null){
			mContext = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater=inflater;
		// The root view is inflated only once and reused when the view is recreated. init still
		// runs each time, which rebinds listeners and builds a fresh adapter.
		if(null==rootView){
			rootView = inflater.inflate(R.layout.property_me_layout, null);
		}
		
		init(rootView);
        // Android throws if a view that already has a parent is added to another container, so the
        // reused root is detached from any earlier parent before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void init(View v) {
		// Binds views and listeners and prepares the receiver filter. This must happen before
		// onResume, which registers mMeReceiver with mFilter. initList runs before the adapter is
		// built so orderList is non-null when getCount is first called; on the first pass initList
		// skips notifying because adapter is still null.
		mContext=getActivity();
		mFilter = new IntentFilter();
		mFilter.addAction("load_user_info_done");

		mGvOrder=(OGridView)v.findViewById(R.id.gv_order);
		ivGoHome=(ImageView)v.findViewById(R.id.iv_go_home);
		ivGoHome.setOnClickListener(this);

		initList(showTianHang);
		adapter=new OrderAdapter(orderList);
		mGvOrder.setAdapter(adapter);

		myAppSetting=(ImageView)v.findViewById(R.id.iv_app_setting);
		myAppSetting.setOnClickListener(this);
		mUserInfoLayout = (LinearLayout)v.findViewById(R.id.me_layout_detail);
		mUserInfoLayout.setOnClickListener(this);

		mTvUserName = (TextView)v.findViewById(R.id.username);
		mTvUserTel = (TextView)v.findViewById(R.id.user_tel);
		mTvUserImage = (ImageView)v.findViewById(R.id.user_image_iv);
		mRlUserImage = (RelativeLayout)v.findViewById(R.id.rl_user_image);
		mRlUserImage.setOnClickListener(this);
		llNotice400 = (LinearLayout)v.findViewById(R.id.ll_notice400);
		ivNoticeCancel = (ImageView)v.findViewById(R.id.iv_notice_cancel);
		llMyYiShare = (LinearLayout)v.findViewById(R.id.ll_myyishare);


		llMyYiShare.setOnClickListener(this);

		ivNoticeCancel.setOnClickListener(this);
		//特定机型上禁用头像控件
		if("m note m1 note m2 note m3 note".contains(Build.MODEL)){
			// Reached when Build.MODEL occurs anywhere inside the literal, because contains is a
			// substring test rather than an exact match against each model name.
			mTvUserImage.setEnabled(false);
		}else{
			mTvUserImage.setEnabled(true);
		}
		mMyCouponLayout = (LinearLayout)v.findViewById(R.id.my_coupon_layout);
		mMyCouponLayout.setOnClickListener(this);
		userInfoCoupons = (TextView)v.findViewById(R.id.user_info_coupons);

		mIntegralMallLayout = (LinearLayout)v.findViewById(R.id.integral_mall_layout);
		mIntegralMallLayout.setOnClickListener(this);
		userInfoPoint = (TextView)v.findViewById(R.id.user_info_point);

		ll_baoshi = (LinearLayout)v.findViewById(R.id.ll_baoshi);
		ll_baoxiu = (LinearLayout)v.findViewById(R.id.ll_baoxiu);
		ll_biaozhang = (LinearLayout)v.findViewById(R.id.ll_biaozhang);
		ll_tousu = (LinearLayout)v.findViewById(R.id.ll_tousu);
		ll_baoshi.setOnClickListener(this);
		ll_baoxiu.setOnClickListener(this);
		ll_biaozhang.setOnClickListener(this);
		ll_tousu.setOnClickListener(this);
		mSecondLayout=(LinearLayout)v.findViewById(R.id.second_layout);
		mSecondLayout.setOnClickListener(this);
		mShoppingCarLayout = (LinearLayout)v.findViewById(R.id.shopping_car_layout);
		mShoppingCarLayout.setOnClickListener(this);
		mMyFavorLayout = (LinearLayout)v.findViewById(R.id.my_favorites_layout);
		mMyFavorLayout.setOnClickListener(this);
		faceLayout = (LinearLayout)v.findViewById(R.id.face_layout);
		faceLayout.setOnClickListener(this);
		myServicePhone = (RelativeLayout)v.findViewById(R.id.custom_service_phone);
		// The hotline text is the click target; tapping it dials the fixed service number in
		// onClick.
		tvPhoneHotLine = (TextView) v.findViewById(R.id.phone_hot_line);
		tvPhoneHotLine.setOnClickListener(this);
	}

	/**
	 * 更新界面上用户资料信息
	 */
	private void refreshData() {
		// Reads the user id first. An empty id takes the logged-out branch, which resets the panel
		// to the login prompt and default icon and returns before any provider query.
		mUserID = PublicFunctionU.getPrefString(
				"userId", "");
		/** 没有登录 */
		if (PublicFunction.isStringNullOrEmpty(mUserID)) {
			// With mUser null, the financial-order link later sends an empty phone parameter.
			mUser = null;
			mTvUserName.setText(getString(com.yyzh.unifypay.R.string.login_register));
			mTvUserImage.setBackgroundResource(R.drawable.me_icon);
			mTvUserImage.setImageDrawable(null);
			mTvUserTel.setText("");
			/** 取消注册掉的广播 */
			if ((PublicFunction.isStringNullOrEmpty(PublicFunctionU.getPrefString("userId", "")))
					&& (isCurrentFrag) && (mMeReceiver != null)) {
				// After this, no receiver is held while the fragment stays visible and logged out;
				// the next onResume registers a new one.
				getActivity().unregisterReceiver(mMeReceiver);
				mMeReceiver = null;
			}
			return;
		}
		/** 登录之后再界面上显示对应的数据 */

		Cursor cursor = getActivity().getContentResolver().query(OProvider.USER_URI,
				null, null, null, null);
		// Only the first provider row is read. With an empty cursor the User stays blank, so the
		// name and phone views keep whatever text they already showed.
		if (cursor != null) {
			mUser = new User();
			if (cursor.moveToFirst()) {
				mUser.setUserAccount(cursor.getString(cursor.getColumnIndex("user_account")));
				mUser.setIconImage(cursor.getString(cursor.getColumnIndex("head_iamge_local_path")));
				mUser.setConPhone(cursor.getString(cursor.getColumnIndex("conPhone")));
				mUser.setUserName(cursor.getString(cursor.getColumnIndex("real_name")));
				mUser.setUserNick(cursor.getString(cursor.getColumnIndex("user_nick")));
			}
			String fileupLoad;
			// The uploaded-file preference is copied onto the user only when it is non-empty.
			if(!TextUtils.isEmpty(PublicFunctionU.getPrefString("fileupdatebeansnew", ""))) {
				fileupLoad = PublicFunctionU.getPrefString("fileupdatebeansnew", "");
				mUser.setFileUpdateBeansNew(fileupLoad);
			}

			cursor.close();
			// The displayed name falls back from real name to nickname. If both are empty the view
			// keeps its previous text, and the phone view behaves the same way.
			if(! TextUtils.isEmpty(mUser.getUserName())) {
				mTvUserName.setText(mUser.getUserName());
			} else if(!TextUtils.isEmpty(mUser.getUserNick())){
				mTvUserName.setText(mUser.getUserNick());
			}
			if (!TextUtils.isEmpty(mUser.getConPhone())) {
				mTvUserTel.setText(mUser.getConPhone());
			}
			// A stored local avatar path takes priority over the remote URL. If decoding the file
			// fails, the default icon is shown and the view is disabled; otherwise a circular copy
			// of the bitmap is shown.
			if(!PublicFunction.isStringNullOrEmpty(mUser.getIconImage())) {
				Bitmap bitmap =BitmapFactory.decodeFile(
						mUser.getIconImage());
				if(bitmap==null){
					mTvUserImage.setImageResource(R.drawable.me_icon);
					mTvUserImage.setEnabled(false);
				}else {
					mTvUserImage.setEnabled(true);
					mTvUserImage.setImageBitmap(PublicFunction.createCircleImageNew(bitmap, getActivity()));
				}
			} else {
				// With no local path, the avatar URL cached in preferences is loaded through
				// Glide. An empty URL leaves the image untouched.
				String mUserNickHeadImgUrl=PublicFunction.getPrefString("MNICKHEADIMGURL","");
				LogUtils.i("sp中本地我的url=="+mUserNickHeadImgUrl);
				if(!TextUtils.isEmpty(mUserNickHeadImgUrl)) {
					Glide.with(mContext).load(mUserNickHeadImgUrl).asBitmap().centerCrop().dontAnimate().error(R.drawable.home_page_medefault)
							.placeholder(R.drawable.home_page_medefault).into(new BitmapImageViewTarget(mTvUserImage) {
						@Override
						protected void setResource(Bitmap bitmap) {
							// The superclass first sets the square bitmap; it is then replaced
							// with a circular RoundedBitmapDrawable built from the same bitmap.
							super.setResource(bitmap);
							RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
							bitmapDrawable.setCircular(true);
							mTvUserImage.setImageDrawable(bitmapDrawable);
						}
					});
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A receiver is registered on resume unless one is already held, and dropped in onStop,
		// so at most one registration exists while the fragment is visible.
		if (mMeReceiver == null) {
			mMeReceiver = new MeReceiver();
			getActivity().registerReceiver(mMeReceiver, mFilter);
		}
		// isCurrentFrag is set before refreshData so that a logged-out refresh can unregister the
		// receiver registered just above.
		isCurrentFrag = true;
		refreshData();

		// Nothing here orders these requests' callbacks. Each callback that changes a flag or
		// endurl calls initList, so the grid reflects whichever replies have arrived so far.
		getMeFragData();
		getFinancialData();
		getJujiaData();

		getDialogIcon();
		getNeigouOrder();
		getInsider();
	}

	/**
	 * Posts the user and project ids with rst "2" and an empty nested request map. On success it
	 * stores the returned end URL and rebuilds the grid so that entry appears. A failure only
	 * logs, leaving any earlier endurl in place.
	 */
	private void getNeigouOrder() {
		final String default_project_id = PublicFunction.getPrefString("default_project_id", "");
		final String userid = PublicFunction.getPrefString("userId", "");
		String url = "https://wx.community.example/yjqapp/rest/neiGouInfo/getTokenAndLogin";
		final AsyncUtils asyncUtils = new AsyncUtils(getActivity());
		HashMap<String, Object> params = new HashMap<String, Object>();
		HashMap<String, Object> request = new HashMap<String, Object>();
		params.put("userId",userid);
		params.put("projectId",default_project_id);
		params.put("rst","2");
		params.put("request",request);
		asyncUtils.getJson(url, params, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String json) {

				LogUtils.i("获得内购网链接");
				Gson gson = new Gson();
				NeigouBean neigouBean = gson.fromJson(json, NeigouBean.class);
				// A null bean or missing response leaves endurl and the grid unchanged.
				if(neigouBean!=null) {
					NeigouBean.ResponseBean response = neigouBean.getResponse();
					if(response!=null) {
						endurl = response.getEndurl();
						initList(showTianHang);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, final Header[] headers, byte[] responseBody, final Throwable error) {
				LogUtils.i("获得内购网链接失败了  ="+error.getMessage());
			}
		});
	}

	/**
	 * Asks whether the owner is an attendance user and dismisses the loading dialog in both
	 * callbacks.
	 */
	private void getInsider() {
		String url = "https://wx.community.example/yjqapp/rest/attenceInfo/isAttenceUser?ownerId="+PublicFunction.getPrefString("userId", "");
		final AsyncUtils asyncUtils = new AsyncUtils(getActivity());
		asyncUtils.get(url, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String json) {
				dismissLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(json);
					int result = jsonObject.optInt("result");
					// A result of 1 shows the face-registration row; any other value hides it.
					// optInt returns 0 when the key is missing, so a reply without result hides
					// the row, while a parse error leaves visibility unchanged.
					if(result==1){
						faceLayout.setVisibility(View.VISIBLE);
					}else{
						faceLayout.setVisibility(View.GONE);
						LogUtils.i("人脸识别   result=0");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.i("人脸识别接口解析异常");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissLoadingDialog();
				LogUtils.i("人脸识别接口调用失败");
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cleared so that refreshData no longer unregisters while the fragment is stopped.
		isCurrentFrag = false;
		// Pairs with the registration in onResume. Nulling the field lets the next onResume
		// register again and makes onDestroy skip.
		if (mMeReceiver != null) {
			getActivity().unregisterReceiver(mMeReceiver);
			mMeReceiver = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Acts only if a receiver is still held; after onStop the field is already null.
		if (mMeReceiver != null) {
			getActivity().unregisterReceiver(mMeReceiver);
			mMeReceiver = null;
		}
	}

	@Override
	public void onClick(View v) {
		//判断网络
		if(!PublicFunction.isNetworkAvailable(getActivity())) {
			showCustomToast(R.string.network_is_anavailable);
			return;
		}

		// Without a login, every view using this listener opens the login screen with request code
		// 0, including the notice close button.
		if(!loginStatus()) {
			Intent it = new Intent(getActivity(),LoginActivity.class);
			startActivityForResult(it, 0);
		} else {
			// Views are matched by identity. Most branches record a click code through clickLog
			// before launching, but the face, avatar, hotline, share and notice-close branches do
			// not.
			if (v==mUserInfoLayout) {
				clickLog(501);
				Intent personFrag = new Intent(getActivity(),PersonalDataActivity.class);
				startActivityForResult(personFrag, 1);
			} else if(v==ivNoticeCancel){
				llNotice400.setVisibility(View.GONE);

			}else if(v==ll_baoshi) {
				// recordType selects the record list. Values 1 and 4 open
				// NewRepairHistoryActivity, and 2 and 3 open RepairHistoryActivity.
				clickLog(504);
				Intent mIntent = new Intent(getActivity(),NewRepairHistoryActivity.class);
				mIntent.putExtra("recordType", 1);
				startActivity(mIntent);
			}else if(v==ll_baoxiu) {
				clickLog(504);
				Intent mIntent = new Intent(getActivity(),NewRepairHistoryActivity.class);
				mIntent.putExtra("recordType", 4);
				startActivity(mIntent);
			} else if(v==ll_biaozhang){
				clickLog(504);
				Intent mIntent = new Intent(getActivity(),RepairHistoryActivity.class);
				mIntent.putExtra("recordType", 2);
				startActivity(mIntent);
			}else if(v==ll_tousu) {
				clickLog(504);
				Intent mIntent = new Intent(getActivity(),RepairHistoryActivity.class);
				mIntent.putExtra("recordType", 3);
				startActivity(mIntent);
			}else if(v==mSecondLayout){
				clickLog(506);
				startActivity(new Intent(getActivity(),MySecondHandActivity.class));
			}else if(v==mShoppingCarLayout){
				clickLog(511);
				startActivity(new Intent(getActivity(),ShoppingCartActivity.class));
			}else if(v==mMyFavorLayout){
				clickLog(512);
				startActivity(new Intent(getActivity(),MyCollectActivity.class));
			}else if(v==faceLayout){
				startActivity(new Intent(getActivity(),FaceRegisterFirstActivity.class));
			}else if(v==mMyCouponLayout){
				clickLog(502);
				startActivity(new Intent(getActivity(),MyCouponsActivity.class));
			}else if(v==mIntegralMallLayout){
				// The mall opens only if a boolean preference, keyed by the function-check address
				// plus the current project id, is true. A missing key defaults to false and shows
				// the unsupported toast.
				boolean functionSup = PublicFunction.getPrefBoolean(
						"https://wx.yiyunzhihui.com/yjqapp/rest/funDic/checkFunDic" + PublicFunctionU.getPrefString("default_project_id", ""), false);
				if(!functionSup) {
					ToastUtil.show(mContext,getResources().getString(R.string.function_not_supported));
					return;
				} else {
					clickLog(503);
					startActivity(new Intent(getActivity(),IntegralMallActivity.class));
				}
			}else if(v==tvPhoneHotLine) {
				PublicFunction.dialTelephone(getActivity(),"4000000000");
			}
			else if(v==mRlUserImage) {
				// Uses request code 1 like the info layout, so a successful return refreshes the
				// panel through onActivityResult.
				startActivityForResult(new Intent(getActivity(),PersonalDataActivity.class), 1);
			}else if(v==myAppSetting){
				clickLog(513);
				startActivity(new Intent(getActivity(),SettingActivity.class));
			}else if(v==ivGoHome){

			}else if(v==llMyYiShare){
				startActivity(new Intent(getActivity(),  MyShareActivity.class));

			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any loading dialog left from a request is dismissed when the fragment leaves the
		// foreground.
		if (isLoadingDialogShow()) {
			dismissLoadingDialog();
		}
	}

	/**
	 * 响应从其它Activity返回的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepts both the app's own OK constant and the platform's. The request code is not
		// checked, so an OK return from login (0) or personal data (1) refreshes the panel either
		// way.
		if ((resultCode == OConstants.RESULT_OK)
				||(resultCode == android.app.Activity.RESULT_OK)) {
			refreshData();
		}
	}
	/**
	 * Grid adapter over the shared orderList. getCount follows that list, so changes from initList
	 * show after notifyDataSetChanged. getItem returns null, so positions are used directly.
	 */
	private class OrderAdapter extends BaseAdapter{
		private ArrayList<MeOrderBean> list;
		public OrderAdapter(ArrayList<MeOrderBean> list){
			this.list=list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			// Recycled cells reuse the ViewHolder stored in the tag; only new cells are inflated
			// and looked up.
			if(convertView!=null){
				holder=(ViewHolder)convertView.getTag();
				view=convertView;
			}else{
				holder=new ViewHolder();
				view=inflater.inflate(R.layout.me_order_grid_item,null);
				holder.grid_item = (LinearLayout)view.findViewById(R.id.grid_item);
				holder.item_pic=(ImageView)view.findViewById(R.id.item_pic);
				holder.order_name=(TextView)view.findViewById(R.id.order_name);
				view.setTag(holder);
			}
			final String name=list.get(position).getName();
			holder.item_pic.setBackgroundResource(list.get(position).getPic());
			holder.order_name.setText(name);
			// A new listener is attached on every bind and captures the current label. A recycled
			// cell therefore dispatches by the entry it now shows, not the one it showed before.
			holder.grid_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!PublicFunction.isNetworkAvailable(getActivity())){
						showCustomToast(R.string.network_is_anavailable);
						return;
					}else{
						Intent intent=new Intent();
						// The switch keys on the label text, so these case strings must match the
						// names added in initList exactly. An unmatched label falls to default and
						// does nothing.
						switch (name){
							//shiwu
							case "实物订单":
								clickLog(507);
								intent.setClass(getActivity(), OrderActivityTabLayout.class);
								startActivity(intent);
								break;

							//fuwu
							case "服务订单":
								clickLog(508);
								intent.setClass(getActivity(), ServiceOrderActivityTabLayout.class);
								startActivity(intent);
								break;
							//jinrong
							case "金融订单":
								clickLog(509);

								String default_project_id = PublicFunction.getPrefString("default_project_id", "");
								// Built from mUserID, the user's contact phone and the project id.
								// When mUser is null the ownerCall parameter is empty.
								final String url = "https://wx.community.example/wechat/financial/financeOrder.html?userId="
										+ mUserID + "&ownerCall=" + (mUser == null ? "" : mUser.getConPhone())+"&projectId="+default_project_id;
								intent.setClass(mContext, WebViewActivity.class);
								intent.putExtra("extra_prefix", url);
								intent.putExtra("isFromHomeFragNew",true);
								intent.putExtra("moduleTitle",name);
								mContext.startActivity(intent);
								break;

							//jifen
							case "积分订单":
								clickLog(510);
								intent.setClass(getActivity(), IntegralOrderActivity.class);
								startActivity(intent);
								break;
							//jiaofei
							case "物业缴费":
								clickLog(505);
								MobclickAgent.onEvent(mContext,"PropertyPayment_mypage_order");
								intent.setClass(getActivity(), PerpertyBillHistoryActivity.class);
								startActivity(intent);
								break;
							//wuren
							case "无人超市":
								intent.setClass(mContext,BinGuoBoxOrderActivity.class);
								intent.putExtra("moduleTitle","无人超市");
								mContext.startActivity(intent);
								break;
							case "天航订单":
								// The bound phone number is appended to the authorization link,
								// which opens in NewWebViewActivity with the label as its title.
								String url1 = "https://api.locker.example/oauth/authorize?appId=YOUR_APP_ID&redirectUrl=http%3a%2f%2fapp.community.example%2fyjqapp%2fpage%2febei%2fownerWeixin%2ftianhang%2ftianhangOrder.html&phone=" + PublicFunction.getBindingPhoneNumber(mContext)+"&device=app";
								Intent tianhangIntent = new Intent(mContext, NewWebViewActivity.class);
								tianhangIntent.putExtra("extra_prefix",url1);
								tianhangIntent.putExtra("moduleTitle",name);
								mContext.startActivity(tianhangIntent);
								break;
							case "亿家购订单":
								// Opens nothing when endurl is empty, even though the entry is
								// only listed when it is set.
								if(!TextUtils.isEmpty(endurl)) {
									Intent intent1 = new Intent(mContext, NewWebViewActivity.class);
									intent1.putExtra("extra_prefix",endurl);
									intent1.putExtra("moduleTitle","亿家购订单");
									mContext.startActivity(intent1);
								}
								break;

							default:
								break;
						}
					}
				}
			});
			return view;
		}
		class ViewHolder {
			LinearLayout grid_item;
			ImageView item_pic;
			TextView order_name;
		}
	}
	private void getJujiaData() {
			// Fetches the configured service list for the user, project and app version. A non-"0"
			// code, missing data or a failed request leaves both flags as they are.
			String versionName = PublicFunction.getVersionName(mContext);
			String default_project_id = PublicFunction.getPrefString("default_project_id", "");
			String url = "https://wx.community.example/wechat/serviceIndex/qpi/jujia/serviceList.do?userId="
					+PublicFunction.getPrefString("userId", "")
					+"&projectId="+default_project_id+"&version="+versionName;
			AsyncUtils asyncUtils = new AsyncUtils(getActivity());
			asyncUtils.get(url, true, new AsyncUtils.MyAsyncUtilInterface() {
				@Override
				public void onSuccess(String json) {
					Gson gson = new Gson();
					ShoppingMallJuJiaListBean shoppingMallJuJiaListBean = gson.fromJson(json, ShoppingMallJuJiaListBean.class);
					if(shoppingMallJuJiaListBean!=null) {
						if("0".equals(shoppingMallJuJiaListBean.getCode())
								&&shoppingMallJuJiaListBean.getData()!=null
								&&shoppingMallJuJiaListBean.getData().getServiceList()!=null){
							List<ShoppingMallJuJiaListBean.Data.ServiceList> serviceList = shoppingMallJuJiaListBean.getData().getServiceList();
							if(serviceList!=null&&serviceList.size()>0){
								// Walks every child of every service. A URL containing the
								// authorize path sets showTianHang; a URL containing the financial
								// index path with androidPort "0" sets showXinzhengJinRong. Each
								// match rebuilds the grid.
								for(ShoppingMallJuJiaListBean.Data.ServiceList  list: serviceList){
									List<ShoppingMallJuJiaListBean.Data.ServiceList.ChildList> childList = list.getChildList();
									if(childList!=null&&childList.size()>0){
										for(ShoppingMallJuJiaListBean.Data.ServiceList.ChildList child :childList){
											if(child!=null){
												String url = child.getUrl();
												LogUtils.i("配置了   "+url);
												if(url.contains("oauth/authorize")){
													showTianHang = true;
													LogUtils.i("配置了天航");
													initList(showTianHang);

												}else if(url.contains("wechat/financial/index.html")&&"0".equals(child.getAndroidPort())){
													showXinzhengJinRong = true;
													LogUtils.i("配置了新政金融");
													initList(showTianHang);

												}
											}
										}}
								}
							}
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				}

		});
	}
	private void getMeFragData() {
		// Posts a userCount service request. Only status "0" with a response fills the coupon and
		// point counts, each turned into text by appending it to "". An empty body, any other
		// status or a failure leaves the counts as they were.
		AsyncUtils asyncUtils = new AsyncUtils(getActivity());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("service", "userCount");
		asyncUtils.getJson("https://wx.community.example/yjqapp/rest/crmServiceInfo/userCount", params,
				new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String json) {
						if (!TextUtils.isEmpty(json)) {
							UserInfoDataCount userInfoDataCount = gson
									.fromJson(json, UserInfoDataCount.class);
							if (userInfoDataCount != null) {
								if ("0".equals(userInfoDataCount.status)) {
									if (userInfoDataCount.response != null) {
										userInfoCoupons.setText(userInfoDataCount.response.couponCount + "");
										userInfoPoint.setText(userInfoDataCount.response.integralCount + "");
									}
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {

					}

				});
	}

	private RelativeLayout myServicePhone;
	private TextView tvPhoneHotLine;
	/**
	 * False until getJujiaData finds a service whose URL contains the authorize path.
	 */
	private boolean showTianHang = false;
	/**
	 * 查询金融投资数据并刷新订单列表
	 */
	private void getFinancialData() {
		// Builds the query from the user id, bound phone and project id. isShowFinancial becomes
		// true only when the code is "0" and investTotalXZ is above zero; any other outcome,
		// including a parse exception, sets it false. For example, code "0" with a total of 0.0
		// gives false.
		AsyncUtils asyncUtils = new AsyncUtils(getActivity());
		StringBuilder urls = new StringBuilder();
		urls.append("https://wx.community.example/wechat/serviceIndex");
		urls.append("/getMyOrderFinancial.do?memberId=");
		urls.append(PublicFunctionU.getPrefString("userId", ""));
		urls.append("&userMobile=");
		urls.append(PublicFunction.getBindingPhoneNumber(mContext));
		urls.append("&commId=");
		final String default_project_id = PublicFunctionU.getPrefString("default_project_id", "");
		urls.append(default_project_id);
		asyncUtils.get(urls.toString(), new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String json) {
				if (!PublicFunction.isStringNullOrEmpty(json)) {
					try {
						MyOrderFinancialBean orderFinancialBean = gson.fromJson(
								json, MyOrderFinancialBean.class);
						if (orderFinancialBean != null) {
							if ("0".equals(orderFinancialBean.getCode())) {
								if(orderFinancialBean.getData()!=null){
									if(orderFinancialBean.getData().getInvestTotalXZ()>0.00f){
										isShowFinancial=true;
									} else {
										isShowFinancial=false;
									}
								}else{
									isShowFinancial=false;
								}
							} else {
								isShowFinancial=false;
							}
						}else{
							isShowFinancial=false;
						}
					} catch (Exception e) {
						isShowFinancial=false;
					}

				}
				// Runs for every successful reply, even an empty body that skipped the calculation
				// above. A failed request does not rebuild the grid.
				initList(showTianHang);
				adapter.notifyDataSetChanged();

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {

			}
		});
		return;
	}

	/**
	 * Rebuilds the entries in a fixed order. Five are always present; the financial entry goes
	 * third when showXinzhengJinRong is set, followed by the showTianHang entry and, last, the
	 * endurl entry. With none set the grid has 5 cells; with all set it has 8. The parameter
	 * shadows the field, and every caller passes the field.
	 */
	private void initList(boolean showTianHang) {
		if(orderList==null){
			orderList=new ArrayList<>();
		}
		orderList.clear();
		orderList.add(new MeOrderBean("实物订单",R.drawable.me_frag_shiwu));
		orderList.add(new MeOrderBean("服务订单",R.drawable.me_frag_fuwu));
		if(showXinzhengJinRong)orderList.add(new MeOrderBean("金融订单",R.drawable.me_frag_jinrong));
		orderList.add(new MeOrderBean("积分订单",R.drawable.me_frag_jifen));
		orderList.add(new MeOrderBean("物业缴费",R.drawable.me_frag_jiaofei));
		orderList.add(new MeOrderBean("无人超市",com.welrara.util.R.drawable.wuren_lab));
		if (showTianHang){
			orderList.add(new MeOrderBean("天航订单",R.drawable.tianhang_order));
		}
		if (!TextUtils.isEmpty(endurl)) {
			orderList.add(new MeOrderBean("亿家购订单",R.drawable.neigou_order));
		}
		if(adapter!=null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Refreshes the user panel when a load_user_info_done broadcast arrives. It is registered only
	 * between onResume and onStop.
	 */
	private class MeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("load_user_info_done".equals(intent.getAction())) {
				refreshData();
			}
		}
	}

	/**
	 * Forwards the numeric click code, an empty extra and this class's name to SaveClickInfoUtil.
	 */
	private void clickLog(int clickInfo) {
		SaveClickInfoUtil.saveClickLog(mContext, clickInfo, "",getClassName());
	}

	/**
	 * 通过反射清空 mChildFragmentManager
	 */
	@Override
	public void onDetach() {
		// After detaching, sets the support Fragment's private mChildFragmentManager field to null
		// by reflection. If the field is not found or cannot be set, the checked exception is
		// rethrown as a RuntimeException.
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
