/*
 * Drives the home screen. It shows a title bar with the project name, time, avatar and unread
 * badge, an eight-cell service grid, a looping banner carousel, a two-row message preview and a
 * content list. onCreate registers the push-settings and door/butler receivers, and init wires the
 * views in a fixed order. onResume fires the network requests, and each callback fills a shared
 * list (mImages, mContent, mContentList) and then notifies the adapter that reads it. The icon
 * configuration is cached in preferences under "load_icon_config" plus the project id, and
 * getHomeIconInfo reads it back into iconList, which IconGridAdapter combines with isOpendoor to
 * decide what cells 5 and 6 show. isPullToRefresh marks a user-started refresh so that refreshOver
 * stops the spinner only in that case.
 */
package com.lornetro.owner.ui.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lornetro.android.widget.BannerViewPagerWithIndicatorOutside;
import com.lornetro.android.widget.ViewFactory;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.login.NewBindingActivity;
import com.lornetro.model.AdvertPageBean;
import com.lornetro.model.DictionarySettingBean;
import com.lornetro.model.HomeContent;
import com.lornetro.model.HomeGjDialogIcon;
import com.lornetro.model.HomeListSlide;
import com.lornetro.model.HomePageIconConfig;
import com.lornetro.model.HomePageIconConfig.IconColumnListEntity;
import com.lornetro.model.HomeimageBean;
import com.lornetro.model.SendCashCoupon;
import com.lornetro.model.YytContentBean;
import com.lornetro.model.YytTabBean;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.SuggestActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.homepage.classificationInfo.ClassificationInfoActivity;
import com.lornetro.owner.ui.homepage.classificationInfo.RecentlyUsedUtil;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.owner.ui.yiyantang.YiYanTangPop;
import com.lornetro.parking.cache.ACache;
import com.lornetro.util.AppUpdateVersionActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.IconContant;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.Log;
import com.lornetro.util.LogUtils;
import com.lornetro.util.NotificationsUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;
import com.lornetro.util.native_params.DirectionaryOconstants;
import com.lornetro.util.OConstants;
import com.lornetro.view.NoScrollGridView;
import com.lornetro.view.OListView;
import com.lornetro.view.OScrollView;
import com.lornetro.view.RefreshScrollviewLayout;
import com.lornetro.wheel2.TextUtil;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @description 首页碎片 包含:标题、广播、图标（物业缴费、账单查询、全部应用）、信息发布。
 */
@SuppressWarnings("deprecation")
public class HomeFrag extends BaseFrag implements OnClickListener,
		PermissionUtil.PermissionCallBack, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Request codes. permissionGranted compares against DOWNFILE, QD_SCANNER_GOODS and
	 * SMARTHOME_DOWNFILE, and onActivityResult compares against SMARTHOME_BINDING_PHONE_NUM and
	 * SMARTHOME_NET_SETTING, so codes checked by the same method must not share a value.
	 */
	private static final int DOWNFILE = 273;
	public static final int PERMS_REQUEST_CODE_STRORAGE_SMART = 276;
	private static final int SMARTHOME_BINDING_PHONE_NUM = 993;
	private static final int SMARTHOME_NET_SETTING = 994;
	private static final int TIANHANG_BINDING_PHONE_NUM = 999;
	private static final int QD_SCANNER_GOODS = 279;
	private static final int SMARTHOME_DOWNFILE = 289;
	/**
	 * Cache that receives the advert bitmap in getAdvertInfo, under the key "advert_bitmap".
	 */
	private ACache maCache;
	private TextView mTvTitle;
	private TextView mTvTime;
	private RefreshScrollviewLayout mRefreshLayout;
	/**
	 * One dot per real banner image. initIndicator rebuilds the array, and the OutsideIndicator
	 * callback in initBanner recolours it on each page change.
	 */
	private ImageView[] indicators;
	private OScrollView mScrollView;
	/** 广告的线性布局 */
	private LinearLayout homePagellbanner;
	/** 广告下面的索引的布局 */
	private LinearLayout banner_indicator;
	/** GridView的数据 */
	public List<HomeGjDialogIcon.Data.HomeServiceList> gridIcon = new ArrayList<HomeGjDialogIcon.Data.HomeServiceList>();

	/********** 轮播图 ***********/
	protected BannerViewPagerWithIndicatorOutside mBannerView;
	/**
	 * Slides that have a non-empty picture path. The banner click handler indexes this list, so
	 * the positions it receives must lie in 0..size-1.
	 */
	protected List<HomeimageBean> mImages = new ArrayList<HomeimageBean>();
	private HomeimageBean homeimagesBean;
	/**
	 * Filled in initDefaultData from getScreenSizeForWindow, which takes index 1 as the width and
	 * index 0 as the height. Used for the banner height and the advert "size" parameter.
	 */
	protected int widthScreen, heightScreen;
	/**
	 * Banner pages. When looping, this list holds two more entries than mImages: a copy of the
	 * last image in front and a copy of the first at the end.
	 */
	protected List<ImageView> views = new ArrayList<ImageView>();

	private NoScrollGridView iconGrid;
	private IconGridAdapter iconGridAdapter;


	/**
	 * Custom icons, capped at ICON_MAX. customFunction fills it and setDefaultIcon reads it for
	 * slots 0 and 1.
	 */
	protected List<IconColumnListEntity> icons;
	/**
	 * Cached config entries whose name is one of three fixed labels (smart home, smart door,
	 * butler phone). getHomeIconInfo fills it, and IconGridAdapter scans it for the smart-home
	 * entry.
	 */
	protected List<IconColumnListEntity> iconList = new ArrayList<IconColumnListEntity>();
	/**
	 * Update helper created at most once by autoUpdateApp. permissionGranted calls it back for
	 * DOWNFILE.
	 */
	protected AppUpdateVersionActivity update;
	/**
	 * Popup built by showPushDialog. dismissPushPop closes it, and onDestroy calls dismissPushPop.
	 */
	protected PopWindowUtilNew pushPopWindowUtil;
	protected ReceiverPushInfo mReceiverPushInfo;
	protected DictionarySettingBean mDictionarySettingBean;
	protected SendCashCoupon mCheckCashCoupon;
	protected SendCashCoupon mSendCashCoupon;
	protected FrameLayout framelayout;
	/**
	 * ICON_MAX caps how many custom icons are taken. ICON_MAX_NATIVE is set in onCreateView to the
	 * shorter of the built-in image and text arrays, so setIcons can index both.
	 */
	protected static final int ICON_MAX = 9;
	protected static int ICON_MAX_NATIVE;

	/**
	 * Name prefixes that getViewFromString completes with the slot number, e.g. slot 0 gives
	 * "home_page_fun_0" for the cell, "home_page_fun_item_img_0" for its image and
	 * "home_page_fun_item_des_0" for its text.
	 */
	protected String[] mFunStrs = { "home_page_fun_", "home_page_fun_item_img_",
			"home_page_fun_item_des_" };
	protected String projectId;
	/**是否是拉刷新动作，用于区分正常的request*/
	private boolean isPullToRefresh = false;


	protected String userId;
	protected List<IconColumnListEntity> temp;
	protected HomePageIconConfig iconConfig;
	/**
	 * Shared by the response callbacks. HTML escaping is off so that characters such as '<' or '='
	 * pass through unchanged when objects are serialized.
	 */
	protected Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private UnReadMeassageReceiver unReadMeassageReceiver;
	private View rootView;
	private ListContentAdapter mListContentAdapter;
	private OListView mListContent;
	public ChatAdapter mChatAdapter;
	private OListView mLvMessage;
	/**
	 * Backs the message preview. ChatAdapter holds this same list object, so clearing or adding
	 * here changes what it draws on the next notify.
	 */
	private ArrayList<YytContentBean> mContentList = new ArrayList<YytContentBean>();
	/**
	 * Backs ListContentAdapter. getContent replaces its items when a response arrives.
	 */
	private ArrayList<HomeContent.Response> mContent = new ArrayList<HomeContent.Response>();
	/**
	 * Backs ListSlideAdapter, which reads it directly by position.
	 */
	private ArrayList<HomeListSlide.Response.Items> mSlide = new ArrayList<HomeListSlide.Response.Items>();
	private LayoutInflater inflater;
	private LinearLayout mLlContent;
	private TextView tvUnreadCount;
	private ImageView iv_nine;
	/**
	 * Created lazily by initSmartHomeSDK. permissionGranted uses it for SMARTHOME_DOWNFILE, so it
	 * must exist before that code arrives.
	 */
	private InitSmartHomeClass initSmartHomeClass;
	private Context mContext;
	/**
	 * Raw icon-config JSON, as last read by getHomeIconInfo.
	 */
	private String result;
	private MainActivity mainActivity;

	/**
	 * 领取代金券成功后跳转到代金券页面
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler was created on the fragment's thread, so the coupon page is started
			// there. Only what == 3 carrying a SendCashCoupon is acted on; getCashCoupon posts
			// exactly that after a successful claim.
			if (!Thread.currentThread().isInterrupted() && msg.what == 3) {
				SendCashCoupon sendCashCoupon = (SendCashCoupon) msg.obj;
				if (sendCashCoupon != null) {
					// Seller name and id come from the coupon body. The "muduleType" key is passed
					// as spelled and read by SendCashCouponActivity.
					Intent intent = new Intent(mContext, SendCashCouponActivity.class);
					intent.putExtra("actionSellerName", sendCashCoupon.body.actionSellerName);
					intent.putExtra("actionSellerid", sendCashCoupon.body.actionSellerId);
					intent.putExtra("muduleType", "7");
					startActivity(intent);
				}
			}
			super.handleMessage(msg);
		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Takes the minimum of the two lengths. For example, 12 images and 10 texts give 10, so
		// any number below ICON_MAX_NATIVE is a valid index into both arrays.
		ICON_MAX_NATIVE = IconContant.arrayImage.length > IconContant.arrayText.length ? IconContant.arrayText.length
				: IconContant.arrayImage.length;
		this.inflater=inflater;
		// The layout is inflated only once per fragment instance. init still runs on every call,
		// so adapters and listeners are rebuilt against the reused view tree.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_page, null);
		}
		init(rootView);
		// A view can have only one parent, and the container's addView would throw if the reused
		// root were still attached from a previous creation.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the first context obtained; getActivity() is used only while mContext is unset.
		mContext = this.mContext == null ? getActivity() : mContext;

		// The two receivers registered here live from onCreate to onDestroy, unlike the
		// unread-count receiver, which init registers once the views exist.
		maCache = ACache.get(mContext);
		// 获取广播逻辑中的Extra值
		PublicFunction.setPrefBoolean("shakeStatus", false);
		// 注册推送消息广播接收器
		registerPushInfoReceiver();
		// 初始化数据字典
		initDirectonary();
		//注册获取是开门还是管家电话的广播
		registHomeReceiver();
	}

	/**
	 * Rebuilds iconList from the config cached for the current default project, keeping entries
	 * with the three fixed names, then redraws the grid. An entry whose name repeats is added
	 * again each time.
	 */
	private void getHomeIconInfo(){
		LogUtils.i("获得首页icon信息");
		iconList.clear();
		result=PublicFunction.getPrefString("load_icon_config" + PublicFunction.getPrefString("default_project_id",""),"");
		// Uses a fresh Gson and a local variable that shadows the iconConfig field, so the field
		// set by customFunction is not changed here.
		HomePageIconConfig iconConfig = new Gson().fromJson(result, HomePageIconConfig.class);
		if(iconConfig!=null){
			List<IconColumnListEntity> iconlist=iconConfig.iconColumnList;
			if(iconlist!=null){
				for(IconColumnListEntity entity:iconlist){
					LogUtils.i("icon 的信息==="+entity);
					if("智能家居".equals(entity.name)){
						iconList.add(entity);
					}else if("智能门禁".equals(entity.name)){
						iconList.add(entity);
					}else if("管家电话".equals(entity.name)){
						iconList.add(entity);
					}
				}
			}
		}
		// Requires iconGridAdapter, which initIcon creates. onResume and load_icon_config's
		// callback both call this after onCreateView has run.
		iconGridAdapter.notifyDataSetChanged();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Order matters. initDefaultData sets mContext and the screen size that initBanner uses,
	 * initTitleBar creates mTvTitle for getScreenFocus, and initPTR creates mRefreshLayout before
	 * setListener attaches to it.
	 */
	protected void init(View parent) {
		initDefaultData();
		// 初始化标题栏
		initTitleBar(parent);
		initIcon(parent);
		initBanner(parent);
		// 下拉刷新布局
		initPTR(parent);
		// 点击扫一扫
		initZxingScan(parent);
		initChatView(parent);
		initContentAndSlide(parent);
		getScreenFocus();
		setListener();
		registerReceiver();
	}

	/**
	 * Listens for the "isOpendoor" action. LocalReceiver stores the flag and redraws the grid.
	 */
	private void registHomeReceiver() {
		localReceiver = new LocalReceiver();
		IntentFilter inetFilter = new IntentFilter();
		inetFilter.addAction("isOpendoor");
		getActivity().registerReceiver(localReceiver, inetFilter);
	}

	private void registerReceiver() {
		// init runs on every onCreateView, so this guard keeps the unread-count receiver
		// registered only once per fragment instance.
		if (unReadMeassageReceiver != null) {
			return;
		}
		unReadMeassageReceiver = new UnReadMeassageReceiver();
		IntentFilter inetFilter = new IntentFilter();
		inetFilter.addAction("notifyNoReadMessageCount");
		getActivity().registerReceiver(unReadMeassageReceiver, inetFilter);
	}

	/**
	 * The grid data is filled first so the adapter starts with all eight cells. The adapter keeps
	 * a reference to gridIcon rather than a copy.
	 */
	private void initIcon(View view) {
		// 准备要显示的数据
		initGridData();

		iconGrid = (NoScrollGridView) view.findViewById(R.id.gv_icon);
		iconGridAdapter = new IconGridAdapter(gridIcon);
		//设置适配器
		iconGrid.setAdapter(iconGridAdapter);
	}

	/**
	 * The order of these eight cells is a positional contract with IconGridAdapter: 0 property
	 * fee, 1 in-home repair, 2 common-area report, 3 commendation, 4 complaint, 5 butler phone, 6
	 * feedback, 7 more. Clearing first keeps the count at eight when init runs again.
	 */
	private void initGridData() {
		gridIcon.clear();
		gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_dialog_bill_query,"物业缴费"));
		gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_repair_hk,"户内报修"));
		gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.repair_selected,"公区报事"));
		gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_dialog_bz,"表彰"));
		gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_dialog_ts,"投诉"));
		gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_dialog_phone,"管家电话"));
		gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_question_hk,"意见反馈"));
		gridIcon.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_dialog_more,"更多"));
	}

	/**
	 * The adapter reads mContent directly. getContent shows or hides the mLlContent container
	 * around the list.
	 */
	protected void initContentAndSlide(View view) {
		mListContent = (OListView) view.findViewById(R.id.home_page_list_content);
		mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);

		mListContentAdapter = new ListContentAdapter();
		mListContent.setAdapter(mListContentAdapter);
	}

	/**
	 * projectId and userId are read once here. Later preference changes reach these fields only
	 * when the view is created again.
	 */
	private void initDefaultData() {
		mContext = this.mContext == null ? getActivity() : mContext;
		projectId = PublicFunction.getPrefString("default_project_id", "");
		userId = PublicFunction.getPrefString("userId", "");
		widthScreen = DensityUtil.getScreenSizeForWindow()[1];
		heightScreen = DensityUtil.getScreenSizeForWindow()[0];
	}

	/**
	 * Starts a dictionary load through DirectionaryOconstants. It runs on create and again on
	 * pull-to-refresh.
	 */
	private void initDirectonary() {

		DirectionaryOconstants directionaryOconstants = new DirectionaryOconstants();
		directionaryOconstants.getDictionaryResult(mContext);
	}

	/**
	 * Falls back to the home_page string when no project name is stored. onActivityResult with
	 * requestCode 0 reads the name again.
	 */
	private void initTitleBar(View view) {
		String projectName = PublicFunction.getPrefString(
				"default_project_name", getString(R.string.home_page));
		mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
		mTvTitle.setText(projectName);
		/********** 更新时间 ***************/
		mTvTime = (TextView) view.findViewById(R.id.tv_time);
		PublicFunction.showHomePageTime(mTvTime);

		tvUnreadCount= (TextView) view.findViewById(R.id.tv_unread);
		iv_nine = (ImageView) view.findViewById(R.id.iv_red);
	}

	/**
	 * The side margin is 11.52 dp converted to pixels. It is used both for the banner margins and
	 * in the height formula below.
	 */
	private void initBanner(View view) {
		int paddingDis = PublicFunction.dip2px(mContext, 11.52f);
		homePagellbanner = (LinearLayout) view.findViewById(R.id.home_page_ll_banner);
		banner_indicator = (LinearLayout) view.findViewById(R.id.banner_indicator);

		/**************** 轮播图 ***********/
		mBannerView = (BannerViewPagerWithIndicatorOutside) view.findViewById(R.id.banner_view);
		//隐藏自带indicator
		mBannerView.hideIndicator();
		//设置外部指示器
		mBannerView.setOutsideIndicator(new BannerViewPagerWithIndicatorOutside.OutsideIndicator() {
			@Override
			public void setIndication(int newPosition) {
				// 每次切换图片之后改变指示器
				if (indicators != null && indicators.length > 0) {
					for (int i = 0; i < indicators.length; i++) {
						indicators[i].setBackgroundResource(R.drawable.homefrag_banner_viewpager_indicator_unselect);
					}
					if (indicators.length > newPosition) {
						indicators[newPosition].setBackgroundResource(R.drawable.homefrag_banner_viewpager_indicator_select);
					}
				}



			}
		});

		framelayout= (FrameLayout) view.findViewById(R.id.framelayout_homepage);
		ViewGroup.LayoutParams linearParams = framelayout.getLayoutParams();
		// linearParams is the frame's own LayoutParams, so this sets the frame's height. For
		// example, widthScreen 1080 and paddingDis 35 give 1080*432/1010 = 461 px in integer
		// division. The same object is briefly given to the banner and then replaced by the
		// wrap-content params below.
		linearParams.height = widthScreen * 432 / (1080 - 2 * paddingDis);

		homePagellbanner.setLayoutParams(linearParams);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(paddingDis, 0, paddingDis, 0);
		homePagellbanner.setLayoutParams(params);
	}

	/**
	 * Pull-to-refresh is enabled only while the scroll view is at scrollY 0, so a downward swipe
	 * further down the page scrolls instead of refreshing.
	 */
	private void initPTR(View view) {
		mRefreshLayout = (RefreshScrollviewLayout) view.findViewById(R.id.refresh_layout);
		mRefreshLayout.setColorSchemeColors(
				getResources().getColor(R.color.main_text_color));
		mScrollView = (OScrollView) view.findViewById(R.id.scrollview);
		if (mScrollView != null) {
			mScrollView.getViewTreeObserver().addOnScrollChangedListener(
					new ViewTreeObserver.OnScrollChangedListener() {

						@Override
						public void onScrollChanged() {
							if (mRefreshLayout != null) {
								mRefreshLayout
										.setEnabled(mScrollView.getScrollY() == 0 ? true
												: false);
							}
						}
					});
		}
	}

	/**
	 * The avatar is looked up in order: the local path in the first provider row, then the
	 * "MNICKHEADIMGURL" preference loaded with Glide, then the layout default. A non-empty path
	 * that fails to decode leaves the layout image, because the preference is tried only when the
	 * path is empty. A null cursor skips both.
	 */
	private void initZxingScan(View view) {
		RelativeLayout relMe = (RelativeLayout) view
				.findViewById(R.id.rl_me);
		final ImageView ivHome = (ImageView) view.findViewById(R.id.iv_home_me);
		relMe.setOnClickListener(this);
		ImageView ivScan =  (ImageView) view.findViewById(R.id.iv_scan);
		ivScan.setOnClickListener(this);

		Cursor cursor = getActivity().getContentResolver().query(OProvider.USER_URI, null, null, null, null);
		String url = null;
		//数据库中有值，就先试图显示本地的头像
		if(cursor!=null){
			if(cursor.moveToFirst()){
				url = cursor.getString(cursor.getColumnIndex("head_iamge_local_path"));
				LogUtils.i("数据库中的url=="+url);
			}
			cursor.close();
			if(!PublicFunction.isStringNullOrEmpty(url)){
				Bitmap bitmap= BitmapFactory.decodeFile(url);
				if(bitmap!=null){
					Bitmap circleBitmap=PublicFunction.createCircleImageNew(bitmap,getActivity());
					ivHome.setImageBitmap(circleBitmap);
				}
			}else{
			//从sp中获取本地头像地址显示，如果没有就显示默认头像
			String iconUrl=PublicFunction.getPrefString("MNICKHEADIMGURL", "");
			LogUtils.i("sp中本地的url=="+iconUrl);
			if (!TextUtils.isEmpty(iconUrl)) {
				// Glide shows the default avatar as placeholder and on error. setResource lets the
				// base class set the bitmap, then replaces it with a circular
				// RoundedBitmapDrawable.
				Glide.with(mContext)
						.load(iconUrl)
						.asBitmap()
						.centerCrop()
						.dontAnimate()
						.error(R.drawable.home_page_medefault)
						.placeholder(R.drawable.home_page_medefault)
						.into(new BitmapImageViewTarget(ivHome) {
							@Override
							protected void setResource(Bitmap resource) {
								super.setResource(resource);
								RoundedBitmapDrawable circularBitmapDrawable =
										RoundedBitmapDrawableFactory.create(getResources(), resource);
								circularBitmapDrawable.setCircular(true);
								ivHome.setImageDrawable(circularBitmapDrawable);
							}
						});

			} }
		}
	}

	/**
	 * ChatAdapter shares mContentList, so initTabData and getContentData update the preview by
	 * changing that list and notifying.
	 */
	private void initChatView(View view) {
		mLvMessage = (OListView) view.findViewById(R.id.lv_message);
		mChatAdapter = new ChatAdapter(mContentList);
		mLvMessage.setAdapter(mChatAdapter);
	}

	/**
	 * 获取焦点 防止进入主页就弹出软键盘
	 */
	private void getScreenFocus() {
		mTvTitle.setFocusable(true);
		mTvTitle.setFocusableInTouchMode(true);
		mTvTitle.requestFocus();
	}

	private void setListener() {
		// onRefresh below becomes the pull handler. The refresh view and scroll view were bound in
		// initPTR.
		mRefreshLayout.setOnRefreshListener(this);
	}

	/**
	 * 首页下拉刷新
	 */
	@Override
	public void onRefresh() {
		// When offline the spinner stops at once. Otherwise isPullToRefresh is set, and the
		// load_icon_config callback chain calls refreshOver to stop it.
		if (!PublicFunction.isNetworkAvailable(getActivity())) {
			mRefreshLayout.setRefreshing(false);
			showCustomToast(R.string.network_is_anavailable);
			return;
		}
		isPullToRefresh = true;
		// 拉刷新动作，获取首页icon等信息
		load_icon_config();
		initDirectonary();
		initTabData();
		getContent();
	}

	/**
	 * Refreshes only the banner. The full icon reload goes through load_icon_config, which ends by
	 * calling this.
	 */
	protected void refreshData() {
		/*********** 轮播图请求 ************/
		requestImageUrl();
	}

	/**
	 * Reads the custom config for projectId. "{}" or an empty string means defaults. For example,
	 * 12 entries make icons a subList view of the first 9, while 5 entries are copied in. A parse
	 * error, or a non-numeric code during setDefaultIcon, falls back to defaults. A null
	 * iconColumnList leaves the slots unchanged.
	 */
	protected void customFunction() {
		//是否是请求的icon
		if (PublicFunction.getPrefBoolean("is_request_icon", false)) {
			PublicFunction.setPrefBoolean("is_request_icon", false);
		}
		//获取项目下首页的icon信息
		String load_icon_config = PublicFunction.getPrefString("load_icon_config" + projectId, "");
		if ("{}".equals(load_icon_config) || TextUtils.isEmpty(load_icon_config)) {
			//没有自定义的icon信息
			setDefaultIcon(false);
		} else {
			try {
				//解析自定义icon信息，如果抛异常，使用默认的icon信息
				iconConfig = gson.fromJson(load_icon_config, HomePageIconConfig.class);
				temp = iconConfig.iconColumnList;
				if (temp != null) {

					if (icons == null) {
						icons = new ArrayList<IconColumnListEntity>();
					} else {
						icons.clear();
					}
					if (temp.size() > 0) {
						//自定义的icon的个数小于九个
						if (temp.size() < ICON_MAX) {
							icons.addAll(temp);
						} else {
							//自定义的icon个数大于九个，只截取前9个
							icons = temp.subList(0, ICON_MAX);
						}
						setDefaultIcon(true);
					} else {
						setDefaultIcon(false);
					}
				}
			} catch (Exception e) {
				setDefaultIcon(false);
				e.printStackTrace();
			}
		}

	}


	/**
	 * 设置默认icon 代码中写死
	 *
	 * @param isRefresh
	 */
	protected void setDefaultIcon(boolean isRefresh) {
		for (int i = 0; i < 2; i++) {
			//如果自定义的icon信息为空，或者没有使用自定义的icon信息，就取默认的头两个icon
			if (icons == null || !isRefresh || i >= icons.size()) {
				setIcons(i, IconContant.iconReverseServer_hf[i], "", "", "", "", true);
			} else {
				//根据不同的iconType，显示自定义icon信息
				IconColumnListEntity iconColumnListEntity = icons.get(i);
				if (iconColumnListEntity.iconType == 1) {
					setIcons(i, Integer.parseInt(iconColumnListEntity.code) - 1,
							iconColumnListEntity.imgPath, iconColumnListEntity.name,"" , "", true);
				} else if (iconColumnListEntity.iconType == 2) {
					setIcons(i, 1, iconColumnListEntity.imgPath,
							iconColumnListEntity.name, iconColumnListEntity.funUri,
							iconColumnListEntity.code, true);
				}
			}
		}
	}
	/**
	 *
	 * @param slot   icon位置
	 * @param number icon类型
	 * @param imgPath icon的图片url
	 * @param textName    icon的名字
	 * @param openConnectionUrl      icon的跳转地址
	 * @param openConnectionid    icon的id
	 * @param setEnables
	 *
	 */
	protected void setIcons(int slot, int number, String imgPath,
							String textName, String openConnectionUrl, String openConnectionid, boolean setEnables) {
		// A number at or above ICON_MAX_NATIVE leaves the whole slot untouched. Otherwise the
		// three views are found by prefix plus slot. The click handler opens the native icon when
		// openConnectionUrl is empty and the link when it is not.
		if (number < ICON_MAX_NATIVE) {
			LinearLayout funLayout = getViewFromString(mFunStrs[0] + slot,
					LinearLayout.class);
			if (setEnables && funLayout != null) {
				funLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (TextUtils.isEmpty(openConnectionUrl)) {
							processNativeIcon(number, 0);
						} else {
							openConnection(textName, openConnectionUrl, openConnectionid);
						}
					}
				});
			}
			ImageView fun_img = getViewFromString(mFunStrs[1] + slot,
					ImageView.class);
			if (fun_img != null) {
				if (setEnables) {
					fun_img.setVisibility(View.VISIBLE);
					// A custom image URL or name takes precedence; the built-in array entry at
					// number is the fallback.
					if (!TextUtils.isEmpty(imgPath)) {
						ImageLoaderUtils
								.displayImage(imgPath, fun_img, false);
					} else {
						fun_img.setImageResource(IconContant.arrayImage[number]);
					}
				} else {
					// INVISIBLE hides the image and text but keeps their space, so the grid layout
					// does not shift.
					fun_img.setVisibility(View.INVISIBLE);
				}
			}
			TextView fun_des = getViewFromString(mFunStrs[2] + slot, TextView.class);
			if (fun_des != null) {
				if (setEnables) {
					fun_des.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(textName)) {
						fun_des.setText(textName);
					} else {
						fun_des.setText(IconContant.arrayText[number]);
					}
				} else {
					fun_des.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * 打开外接
	 *
	 * @param title 外接的名字
	 * @param url  外接的地址
	 * @param id   外接的id
	 */
	protected void openConnection(String title, String url, String id) {
		// 点击统计
		SaveClickInfoUtil.saveClickLog(mContext,110,id,getClassName(),"");
		// The click is logged even when there is no network; in that case nothing else happens.
		if (PublicFunction.netWorkNotAvailabe(mContext)) {
		} else {
			//先判断，是否为智能家居的请求
			if (url.contains(CommUtil.smartHomeIcon)|| url.contains(CommUtil.netBindingIcon)) {
				// Smart-home links are recognised by the two CommUtil markers, and the title is
				// saved as "smartTitle". Without a bound phone the binding screen opens first, and
				// onActivityResult continues to requestPower; otherwise requestPower runs
				// directly. Any other URL opens in WebViewActivity.
				PublicFunction.setPrefString("smartTitle", title);
				if (PublicFunction.isStringNullOrEmpty(PublicFunction.getBindingPhoneNumber(getActivity()))) {
					// 本地没有手机号，需要先绑定手机号
					Intent intent = new Intent(getActivity(), NewBindingActivity.class);
					intent.putExtra("isFromSmartHome", true);
					startActivityForResult(intent, SMARTHOME_BINDING_PHONE_NUM);
				} else {
					//先进行权限请求再开始初始化智能家居
					requestPower();
				}
			} else {
				toWebViewActivity(url, title);
			}
		}
	}

	/**
	 * Asks for camera, storage and phone-state permissions together; str holds the readable names
	 * passed with them. Only when all are granted does initSmartHomeSDK(true, 1) run. A denial
	 * shows a toast listing the refused permissions.
	 */
	private void requestPower() {
		String[] str = {"照相机","存储","电话识别码"};
		Acp.getInstance(getActivity()).request(str,
				new AcpOptions.Builder()
						.setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.READ_PHONE_STATE)
						.build(),
				new AcpListener() {
					@Override
					public void onGranted() {
						initSmartHomeSDK(true,1);
					}

					@Override
					public void onDenied(List<String> permissions) {
						ToastUtil.show(mContext, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
					}
				});
	}

	/**
	 * 跳转到Activity 用于显示加载相应url
	 *
	 * @param url
	 *            链接地址
	 * @param moduleTitle
	 *            模块标题
	 */
	private void toWebViewActivity(String url, String moduleTitle) {
		// WebViewActivity reads these extras: extra_prefix is the URL to load and moduleTitle is
		// the title. The activity is started through mContext.
		Intent i = new Intent();
		i.setClass(mContext, WebViewActivity.class);
		i.putExtra("extra_prefix", url);
		i.putExtra("isFromHomeFragNew", true);
		i.putExtra("moduleTitle", moduleTitle);

		mContext.startActivity(i);
	}

	/**
	 * Same flow as requestPower, but asks for storage permission only.
	 */
	private void getFile() {

		String[] str = {"存储"};
		Acp.getInstance(mContext).request(str,
				new AcpOptions.Builder()
						.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.build(),
				new AcpListener() {
					@Override
					public void onGranted() {
						initSmartHomeSDK(true,1);
					}

					@Override
					public void onDenied(List<String> permissions) {
						ToastUtil.show(mContext, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
					}
				});
	}

	/**
	 * Sends {"service":"AdvertInfo","request":{userId, projectId, size, type "1"}}, where size is
	 * height x width, e.g. "1920x1080". A status "0" response with a body caches the image and
	 * stores the raw JSON under "mAdvertPageBeanResult" plus projectId. A failure, another status,
	 * an empty body or a null response each store an empty string.
	 */
	protected void getAdvertInfo() {
		AsyncUtils asyncUtils = new AsyncUtils(mContext);
		HashMap<String, Object> parentParams = new HashMap<String, Object>();
		parentParams.put("service", "AdvertInfo");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("projectId", projectId);
		params.put("size", heightScreen + "x" + widthScreen);
		params.put("type", "1");
		parentParams.put("request", params);
		String url = "https://app.example/yjqapp/rest/advertisement/info";
		asyncUtils.getJson(url, parentParams, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String content) {
				if (!TextUtil.isEmpty(content)) {
					AdvertPageBean mAdvertPageBeanResult = gson.fromJson(content, AdvertPageBean.class);
					if ("0".equals(mAdvertPageBeanResult.status)) {
						if (mAdvertPageBeanResult.response != null) {
							PublicFunction.saveBitmapToCache(maCache, "advert_bitmap", mAdvertPageBeanResult.getResponse().getImageUrl());
							PublicFunction.setPrefString("mAdvertPageBeanResult" + projectId, content);
						} else {
							PublicFunction.setPrefString("mAdvertPageBeanResult" + projectId, "");
						}
					} else {
						PublicFunction.setPrefString("mAdvertPageBeanResult" + projectId, "");
						return;
					}
				} else {
					PublicFunction.setPrefString("mAdvertPageBeanResult" + projectId, "");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[]                          header,byte[] bytes,Throwable throwable          ) {
				PublicFunction.setPrefString("mAdvertPageBeanResult" + projectId, "");
			}
		});
	}

	/**
	 * 注册消息推送消息接收广播
	 */
	protected void registerPushInfoReceiver() {
		// ReceiverPushInfo reacts to "dictionary_push_period_value" by showing either the
		// push-settings dialog or the YiYanTangPop popup.
		mReceiverPushInfo = new ReceiverPushInfo();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("dictionary_push_period_value");
		getActivity().registerReceiver(mReceiverPushInfo, intentFilter);
	}


	/********************** 权限获取成功 **************************/
	@Override
	public void permissionGranted(int requestCode, List<String> list) {
		/******************* 下载应用 ***************/
		switch (requestCode) {
			case DOWNFILE:
				update.permissionToDown();
				break;
			/** 二维码扫描 */
			case QD_SCANNER_GOODS: {
				PublicFunction.toZxingScan(mContext);
			}
			break;
			case SMARTHOME_DOWNFILE:
				initSmartHomeClass.toSmartHome(getActivity());
				break;
		}
	}

	@Override
	public void permissionDenied(int requestCode, List<String> list) {
	}

	/**
	 * "login_app_update" works as a one-shot flag. It is cleared even when the activity is
	 * finishing and no check ran. The helper receives this fragment, so permission results come
	 * back to permissionGranted with DOWNFILE.
	 */
	protected void autoUpdateApp(final PopWindowUtilNew popWindowUtil) {
		if (PublicFunction.getPrefBoolean("login_app_update", false)) {
			// 自动更新
			if (update == null) {
				update = new AppUpdateVersionActivity(mContext, 0,
						popWindowUtil, "homeFragNew",this);

				// do not show dialog when activity finishing
				if (!getActivity().isFinishing()) {
					update.update();
				}
				PublicFunction.setPrefBoolean("login_app_update", false);
			}
		}
	}


	/**
	 * Ordinary loads never touch the spinner. onPause also calls this, so leaving the screen ends
	 * a pending pull-to-refresh and resets the flag.
	 */
	private void refreshOver() {
		//如果是下拉刷新，结束刷新动作
		if (isPullToRefresh) {
			isPullToRefresh = false;
			mRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * 首页轮播图
	 */
	private void requestImageUrl() {
		String getUrl = "https://app.example/yjqapp/rest/goodsSlideInfo/slideList?projectId=" + PublicFunction.getPrefString("default_project_id", "");
		AsyncUtils asyncUtils = new AsyncUtils(mContext);
		asyncUtils.get(getUrl, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				Log.e("------statusCode------" + statusCode);
				refreshOver();
			}

			@Override
			public void onSuccess(String result) {

				try {
					// The spinner stops before parsing, so a parse exception still ends the
					// refresh; the exception is caught and the current banner stays.
					refreshOver();
					if (!TextUtils.isEmpty(result)) {
						InputStream url_is = PublicFunction
								.getStringStream(result);
						ParseTool parseTool = new ParseTool();

						List<HomeimageBean> homeimages = parseTool
								.getHomePageUrlList(url_is);
						if (homeimages != null && homeimages.size() > 0) {
							// Empty-path slides are removed from a copy while the loop walks the
							// original, so indices into homeimages stay stable during removal.
							List<HomeimageBean> homeimage_temp = new ArrayList<HomeimageBean>();
							homeimage_temp.clear();
							homeimage_temp.addAll(homeimages);
							for (int i = 0; i < homeimages.size(); i++) {
								if (PublicFunction.isStringNullOrEmpty(homeimages.get(i).getPicPath())) {
									homeimage_temp.remove(homeimages.get(i));
								}
							}
							mImages.clear();
							mImages.addAll(homeimage_temp);

							if (mImages.size() > 0) {
								views.clear();
								// For images A, B and C the pages become [C, A, B, C, A]. The
								// extra copies at each end let the pager wrap around, and
								// initIndicator creates three dots for the five pages.
								views.add(ViewFactory.getImageView(mContext, "https://app.example/yjqapp/" + mImages.get(mImages.size() - 1).getPicPath(), true));
								for (int i = 0; i < mImages.size(); i++) {
									views.add(ViewFactory.getImageView(mContext, "https://app.example/yjqapp/" + mImages.get(i).getPicPath(), true));
								}
								views.add(ViewFactory.getImageView(mContext, "https://app.example/yjqapp/" + mImages.get(0).getPicPath(), true));

								// Turns on looping and auto-advance, with 4500 ms between slides.
								mBannerView.setLoop(true);
								mBannerView.setWheel(true);
								mBannerView.setIndicatorCenter();
								mBannerView.setScrollTime(4500);

								mBannerView.setData(views, mImages, new BannerViewPagerWithIndicatorOutside.OnItemClickListener() {
									@Override
									public void onItemClick(int position) {
										// Without a network the click is ignored. Otherwise it is
										// logged with the slide id, then handed to
										// clickOfCarouselfigure with its relatetype.
										if (PublicFunction.netWorkNotAvailabe(mContext)) {
											return;
										}
										//轮播图点击统计
										SaveClickInfoUtil.saveClickLog(mContext, 90,
												mImages.get(position).getSlideInfoId(), getClassName());
										HomeimageBean homeimageBean = mImages.get(position);
										String relatetype = homeimageBean.getRelatetype();
										PublicFunction.clickOfCarouselfigure(getActivity(), homeimageBean, relatetype);
									}
								});
								initIndicator();

								// Once images are present, the frame's background is made fully
								// transparent.
								framelayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});


	}





	/**
	 * Draws the eight gridIcon cells and dispatches their clicks. Cells 5 and 6 can switch to
	 * smart home, and showSmartHome5 and showSmartHome6 record what getView last drew so that
	 * onClick acts the same way.
	 */
	protected class IconGridAdapter extends BaseAdapter{

		private List<HomeGjDialogIcon.Data.HomeServiceList> lists;
		/**
		 * These flags are shared across the whole adapter: getView writes them and the click
		 * listeners read them later.
		 */
		boolean showSmartHome5 =false;
		boolean showSmartHome6 =false;
		public IconGridAdapter(List<HomeGjDialogIcon.Data.HomeServiceList> lists) {
			super();
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder=new ViewHolder();
				convertView = inflater.inflate(R.layout.home_dialog_child_item, null);
				viewHolder.picture = (ImageView) convertView.findViewById(R.id.home_dialog_child_gridview_iv);
				viewHolder.name = (TextView) convertView.findViewById(R.id.home_dialog_child_gridview_tv);
				convertView.setTag(viewHolder);
			}else{
				viewHolder= (ViewHolder) convertView.getTag();
			}

			final HomeGjDialogIcon.Data.HomeServiceList icon = lists.get(position);
			// Slot 5 switches between the butler-phone icon and the smart-home icon. When
			// isOpendoor is false, a smart-home entry anywhere in iconList decides what is shown.
			if(position==5){
				//智能家居和管家电话的动态切换
				viewHolder.picture.setImageResource(icon.iconNativeImage);
				viewHolder.name.setText(icon.iconNativeName);

				// With isOpendoor true, cell 5 stays butler phone and cell 6 takes the smart-home
				// check instead. With it false, cell 5 shows smart home if any iconList entry has
				// that name.
				if (isOpendoor) {
					showSmartHome5=false;
					viewHolder.picture.setImageResource(icon.iconNativeImage);
					viewHolder.name.setText(icon.iconNativeName);
				}else{
					for (int i=0;i<iconList.size();i++) {
						IconColumnListEntity iconColumnListEntity = iconList.get(i);
						if ("智能家居".equals(iconColumnListEntity.name)) {
							// 这是一个智能家居
							viewHolder.picture.setImageResource(R.drawable.smart_home);
							viewHolder.name.setText("智能家居");
							showSmartHome5=true;
							break;
						}else{
							showSmartHome5=false;
							viewHolder.picture.setImageResource(icon.iconNativeImage);
							viewHolder.name.setText(icon.iconNativeName);
						}
					}
				}
			}else if(position==6){

				// Mirrors cell 5. Only when isOpendoor is true can feedback be replaced by smart
				// home; otherwise the native feedback cell is drawn.
				if (isOpendoor) {
					for (int i=0;i<iconList.size();i++) {
						IconColumnListEntity iconColumnListEntity = iconList.get(i);
						if ("智能家居".equals(iconColumnListEntity.name)) {
							// 这是一个智能家居
							viewHolder.picture.setImageResource(R.drawable.smart_home);
							viewHolder.name.setText("智能家居");
							showSmartHome6=true;
							break;
						}else{
							showSmartHome6=false;
							viewHolder.picture.setImageResource(icon.iconNativeImage);
							viewHolder.name.setText(icon.iconNativeName);
						}
					}
				}else{
					showSmartHome6=false;
					viewHolder.picture.setImageResource(icon.iconNativeImage);
					viewHolder.name.setText(icon.iconNativeName);
				}
			}else {
				viewHolder.picture.setImageResource(icon.iconNativeImage);
				viewHolder.name.setText(icon.iconNativeName);
			}
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each native cell records recent use, then calls processNativeIcon with a
					// fixed (group, index) pair: 0 gives (2,0), 1 gives (1,4), 2 gives (1,1), 3
					// gives (1,2), 4 gives (1,3), and 5 as butler phone gives (3,0).
					switch (position) {
						case 0:
							RecentlyUsedUtil.saveRecentlyUsedInfo(icon.iconNativeName,"1");
							//选中的是物业缴费的话
							processNativeIcon(2, 0);
							break;
						case 1:

							RecentlyUsedUtil.saveRecentlyUsedInfo(icon.iconNativeName,"1");
							//选中的是户内报修icon
							processNativeIcon(1, 4);
							break;
						case 2:

							RecentlyUsedUtil.saveRecentlyUsedInfo(icon.iconNativeName,"1");
							//选中的是公区报事功能
							processNativeIcon(1, 1);

							break;
						case 3:

							RecentlyUsedUtil.saveRecentlyUsedInfo(icon.iconNativeName,"1");
							//选中的是表彰功能
							processNativeIcon(1, 2);
							break;

						case 4:

							RecentlyUsedUtil.saveRecentlyUsedInfo(icon.iconNativeName,"1");
							//选中的是投诉功能
							processNativeIcon(1, 3);
							break;
						case 5:
							//管家电话或智能家居
							LogUtils.i("点击了    iconlist 的数量 "+iconList.size() );
							// Every iconList entry named smart home is recorded and opened through
							// openConnection. A single such entry therefore opens once.
							if (showSmartHome5) {
								for (IconColumnListEntity iconColumnListEntity : iconList) {
									if ("智能家居".equals(iconColumnListEntity.name)) {

										LogUtils.i("点击的存在智能家居    智能家居连接=  " + iconColumnListEntity.funUri);
										RecentlyUsedUtil.saveRecentlyUsedInfo(iconColumnListEntity.name,"1","",iconColumnListEntity.funUri);
										openConnection(iconColumnListEntity.name, iconColumnListEntity.funUri, iconColumnListEntity.code);
									}
								}
							}else{
								LogUtils.i("点击的bu 存在智能家居" );
								RecentlyUsedUtil.saveRecentlyUsedInfo(icon.iconNativeName,"1");
								//选中的是管家电话功能
								processNativeIcon(3, 0);
							}
							break;
						case 6:
							//意见反馈或智能家居
							if (showSmartHome6) {
								for (IconColumnListEntity iconColumnListEntity : iconList) {
									if ("智能家居".equals(iconColumnListEntity.name)) {

										LogUtils.i("点击的存在智能家居    智能家居连接=  " + iconColumnListEntity.funUri);
										RecentlyUsedUtil.saveRecentlyUsedInfo(iconColumnListEntity.name,"1","",iconColumnListEntity.funUri);
										openConnection(iconColumnListEntity.name, iconColumnListEntity.funUri, iconColumnListEntity.code);
									}
								}
							}else{
								RecentlyUsedUtil.saveRecentlyUsedInfo(icon.iconNativeName,"1");
								//选中的是意见反馈功能
								startActivity(new Intent(getActivity(),SuggestActivity.class));
							}
							break;
						case 7:
							//更多
							startActivity(new Intent(getActivity(), ClassificationInfoActivity.class));
							break;
						default:
							break;
					}

				}
			});
			return convertView;
		}


		protected class ViewHolder {
			protected ImageView picture;
			protected TextView name;
		}

	}
	/**
	 * 初始化indicator的布局
	 */
	private void initIndicator() {
		//indicator的数量等于所有views 的大小
		indicators = new ImageView[views.size()];
		//如果是轮播图，indicator数量为size-2
		if (mBannerView.isLoop()) {
			// With looping on, the pages include the two wrap copies, so for example 5 views give
			// 3 dots.
			indicators = new ImageView[views.size() - 2];
		}
		//清空原有布局
		banner_indicator.removeAllViews();
		// Old dots are removed above, then one dot is inflated per image. Every dot after the
		// first gets 3 px of side padding, and setIndicator(0) selects the first.
		for (int i = 0; i < indicators.length; i++) {
			View view = inflater.inflate(R.layout.view_banner_viewpager_indicator_with_indicator_outside, null);
			indicators[i] = (ImageView) view.findViewById(R.id.iv_baner_indicator);
			//除第一个外设置间距
			if (i != 0) {
				indicators[i].setPadding(3, 0, 3, 0);
			}
			banner_indicator.addView(view);
		}
		// 初始化选中位置
		mBannerView.setIndicator(0);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Hands the system result to PermissionUtil, which reports back through permissionGranted
		// or permissionDenied on this fragment.
		PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults,
				mContext, this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// A loading dialog left open, such as the smart-home one, is closed when the page pauses.
		if (isLoadingDialogShow()) {
			dismissLoadingDialog();
		}
		refreshOver();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 拉刷新动作 单独的刷新icon信息 ，导致打开程序之后如果返回其他模块在进入主页面，icon无法展示，故添加开关
	 */
	protected void getHomeInfo() {
		// "is_clear_cache_info" is consumed once. When set, load_icon_config reloads the icons and
		// then the banner; otherwise only the banner is requested.
		if (PublicFunction.getPrefBoolean("is_clear_cache_info", false)) {
			PublicFunction.setPrefBoolean("is_clear_cache_info", false);
			//如果是清除缓存信息，就获取首页icon和图片信息
			load_icon_config();
		} else {
			//否则只刷新轮播图
			refreshData();
		}
	}


	@Override
	public void onResume() {
		// Every resume reruns this whole sequence. getHomeIconInfo first draws from the cached
		// config, and load_icon_config's callback calls it again once new config is stored.
		super.onResume();
		//获得首页是否有微信扫码跳转商品的信息
		wxToGoodsDetail();
		//获得icon地址
		getHomeInfo();
		//获取首页icon信息
		getHomeIconInfo();
		initTabData();
		//请求开关门信息
		PublicFunction.updateOpenDoorData(mContext);
		//是否升级
		autoUpdateApp(pushPopWindowUtil);
		//广告请求
		getAdvertInfo();
		//首页列表数据请求
		getContent();
		getDialogIcon();
	}

	/**
	 * Sends {"service":"info","request":{}}. Status "0" with a non-empty response replaces
	 * mContent and shows the section. Any other result, a failure or a parse exception hides the
	 * section and leaves mContent as it was.
	 */
	private void getContent() {
		AsyncUtils asyncUtils = new AsyncUtils(getContext());
		HashMap<String, Object> parentParams = new HashMap<String, Object>();
		parentParams.put("service", "info");
		HashMap<String, String> params = new HashMap<String, String>();
		parentParams.put("request", params);
		String url = "https://app.example/yjqapp/rest/contentSection/getInvitationHomePageList";
		asyncUtils.getJson(url, parentParams, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String content) {
				try {
					HomeContent homeContent = gson.fromJson(content, HomeContent.class);
					if(homeContent!=null&&"0".equals(homeContent.status)){
						List<HomeContent.Response> response = homeContent.response;
						if(response!=null&&response.size()>0){
							if(mContent.size()>0){
								mContent.clear();
							}
							mLlContent.setVisibility(View.VISIBLE);
							mContent.addAll(response);
							mListContentAdapter.notifyDataSetChanged();
						}else{
							mLlContent.setVisibility(View.GONE);
						}
					}else{
						mLlContent.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					mLlContent.setVisibility(View.GONE);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				mLlContent.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 首页内容列表
	 */
	protected class ListContentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mContent.size();
		}

		@Override
		public Object getItem(int position) {
			return mContent.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.home_list_content_item, null);
				viewHolder.picture = (ImageView) convertView.findViewById(R.id.list_conntent_item_iv);
				viewHolder.title = (TextView) convertView.findViewById(R.id.list_conntent_item_title);
				viewHolder.des = (TextView) convertView.findViewById(R.id.list_conntent_item_des);
				viewHolder.time = (TextView) convertView.findViewById(R.id.list_conntent_item_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// coverPicurl may be a comma-separated list; only the first entry is used for both the
			// thumbnail and the share picture, e.g. "a.jpg,b.jpg" gives "a.jpg". An empty value
			// skips the image call.
			final HomeContent.Response response = mContent.get(position);
			String pic = "";
			if(!TextUtils.isEmpty(response.coverPicurl)){
				if(response.coverPicurl.contains(",")){
					pic = response.coverPicurl.split(",")[0];
					display(response.coverPicurl.split(",")[0], viewHolder.picture, false);
				}else{
					pic = response.coverPicurl;
					display(response.coverPicurl, viewHolder.picture, false);
				}
			}else{
				pic = "";
			}

			final String finalPic = pic;
			viewHolder.title.setText(response.postName);
			viewHolder.des.setText(response.postContent);
			viewHolder.time.setText(response.postTime);
			convertView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// detailUrl is relative and gets the base prefix. postId, the title,
							// the share picture and the share text go to WebViewActivity for the
							// detail page.
							Intent intent = new Intent(mContext, WebViewActivity.class);
							intent.putExtra("isFromHomeFragNew", true);
							intent.putExtra("extra_prefix", "https://app.example/yjqapp/" + response.detailUrl);
							intent.putExtra("postId", ""+ response.postId);
							intent.putExtra("moduleTitle", "详情");
							intent.putExtra("postTitle", response.postName);
							intent.putExtra("sharePic", finalPic);
							intent.putExtra("shareContent", response.shareContent);
							startActivity(intent);
						}
					}

			);
			return convertView;
		}

		protected class ViewHolder {
			protected ImageView picture;
			protected TextView title;
			protected TextView des;
			protected TextView time;
		}
	}

	/**
	 * 轮播内容列表
	 */
	protected class ListSlideAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns mSlide's size; the zero case gives the same value.
			return mSlide.size() == 0 ? 0 : mSlide.size();
		}

		@Override
		public Object getItem(int position) {
			return mSlide.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.home_list_slide_item, null);
				viewHolder.picture = (ImageView) convertView.findViewById(R.id.slide_item_iv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final HomeListSlide.Response.Items item = mSlide.get(position);
			display(item.imgUrl, viewHolder.picture, true);
			// Only the picture view takes the click. It opens item.targetUrl titled with
			// slideName.
			viewHolder.picture.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("isFromHomeFragNew", true);
					intent.putExtra("extra_prefix", item.targetUrl);
					intent.putExtra("moduleTitle", item.slideName);
					startActivity(intent);
				}
			});
			return convertView;
		}

		protected class ViewHolder {
			protected ImageView picture;
		}
	}

	public class UnReadMeassageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("notifyNoReadMessageCount".equals(intent.getAction())) {
				// A missing "unreadTotal" extra counts as 0, which hides both badge views.
				int unReadCount = intent.getIntExtra("unreadTotal", 0);
				processUnReadCount(unReadCount);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregisters from the same activity each receiver was registered with, after closing the
		// push popup.
		if(mReceiverPushInfo!=null){
			getActivity().unregisterReceiver(mReceiverPushInfo);
		}
		dismissPushPop();
		if (unReadMeassageReceiver!=null) {
			getActivity().unregisterReceiver(unReadMeassageReceiver);
		}
		if(localReceiver!=null){
			getActivity().unregisterReceiver(localReceiver);
		}
	}

	/**
	 * 接收启动其他应用传递的数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without an intent are ignored, even when they are OK.
		if (data == null) {
			return;
		}
		// Either the platform RESULT_OK or OConstants.RESULT_OK is accepted. Request 0 refreshes
		// the title from the newly chosen project. After phone binding, storage permission is
		// requested through PermissionUtil and requestPower runs straight after.
		if (resultCode == Activity.RESULT_OK || resultCode == OConstants.RESULT_OK) {
			if (requestCode == 0) {
				// Home页面选择小区名称并将当前选择（小区id，小区名称）记录到本地
				String projectName = PublicFunction.getPrefString(
						"default_project_name", getString(R.string.home_page));
				mTvTitle.setText(projectName);
			}else if(requestCode==SMARTHOME_BINDING_PHONE_NUM){
				PermissionUtil.requestPermisson(mContext, HomeFrag.this,
						PERMS_REQUEST_CODE_STRORAGE_SMART,
						getString(R.string.permission_request_external_storage),
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
				requestPower();
			}else if(requestCode==SMARTHOME_NET_SETTING){
				//智能家居配网跳转
				PermissionUtil.requestPermisson(mContext, HomeFrag.this,
						PERMS_REQUEST_CODE_STRORAGE_SMART,
						getString(R.string.permission_request_external_storage),
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

			}

		}
	}


	@Override
	public void onClick(View view) {
		// The scan icon asks for camera permission, then opens the scanner. The avatar area
		// switches MainActivity to tab 3.
		switch(view.getId()){
			case R.id.iv_scan:

				String[] str = {"照相机"};
				Acp.getInstance(getActivity()).request(str,
						new AcpOptions.Builder()
								.setPermissions(Manifest.permission.CAMERA)
								.build(),
						new AcpListener() {
							@Override
							public void onGranted() {
								PublicFunction.toZxingScan(mContext);
							}

							@Override
							public void onDenied(List<String> permissions) {
								ToastUtil.show(mContext, "您未授予(" + permissions.toString() + ")权限，暂时无法使用此功能，请在系统设置中开启");
							}
						});


				break;
			case R.id.rl_me:
				PublicFunction.startMainActivity(getActivity(),3);
				break;
		}
	}

	/**
	 * 加载首页图标配置项
	 */
	protected void load_icon_config() {
		LogUtils.i("下载自定义icon");
		// Query parameters: channel 1, the current default project id, the device pixel type and
		// the stored client package name.
		String getUrl = "https://app.example/yjqapp/rest/indexConfigInfo/getIndexConfigInfo_skin"
				+ "?channel=1" + "&projectId="
				+ PublicFunction.getPrefString("default_project_id", "")
				+ "&imageType=" + DensityUtil.getDevicePixels(mContext)
				+ "&client="
				+ PublicFunction.getPrefString("api_params_getpackagename", "");
		AsyncUtils asyncUtils = new AsyncUtils(mContext);
		asyncUtils.get(getUrl, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String result) {
				// On success a non-empty body is cached under projectId, "is_request_icon" is set,
				// and iconList is rebuilt. The banner is then requested. Failure goes straight to
				// the banner, so the banner loads in both cases.
				refreshOver();
				if (OConstants.IS_OPENDOOR_OPEN) {
					PublicFunction.checkIsOpenDoorExsit(result);
				}
				if (!TextUtils.isEmpty(result)) {
					PublicFunction.setPrefString("load_icon_config" + projectId,
							result);
					PublicFunction.setPrefBoolean("is_request_icon", true);
					//缓存结束之后，再次获取本地首页icon信息
					getHomeIconInfo();
				}
				refreshData();


			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				refreshOver();
				requestImageUrl();
			}
		});
	}

	/**
	 * popPush on UI Thread
	 *
	 * @param context
	 */
	protected void showPushDialog(Context context) {
		// The settings button closes the popup and opens the system Settings screen; the cancel
		// button only closes it.
		View view = inflater.inflate(R.layout.dialog_info_push_setting_new, null, false);
		pushPopWindowUtil = new PopWindowUtilNew(context, view, false);
		Button btn_setting = (Button) view.findViewById(R.id.btn_setting);
		Button btn_cancel = (Button) view.findViewById(com.yyzh.unifypay.R.id.btn_cancel);
		btn_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPushPop();
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				startActivity(intent);
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPushPop();
			}
		});
	}

	public void dismissPushPop() {
		// Safe to call before the popup is built; it dismisses only when the popup is showing.
		if (pushPopWindowUtil != null) {
			if (pushPopWindowUtil.isShowing()) {
				pushPopWindowUtil.dismiss();
			}
		}
	}

	/**
	 * 校验业主是否可以领取代金券
	 */
	protected void checkanSendCashCoupon() {
		// Posts ownerId, projectId, appType 30 and version 1.0. Code 0 with subCode 10 goes on to
		// claim the coupon. Codes 100 and 200, an empty body or an exception show the "key20"
		// points tip. Code 0 with another subCode does nothing.
		AsyncUtils asyncUtils = new AsyncUtils(mContext);
		RequestParams params = new RequestParams();
		params.add("ownerId", userId);
		params.add("projectId", projectId);
		params.add("appType", "30");
		params.add("version", "1.0");
		asyncUtils.post("https://app.example/appmarketactive/appcashcoupon/validateOwner.do", params, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String content) {
				try {
					if (!TextUtils.isEmpty(content)) {
						mCheckCashCoupon = gson.fromJson(content, SendCashCoupon.class);
						if (mCheckCashCoupon.code == 0) {
							if (mCheckCashCoupon.subCode == 10) {
								getCashCoupon();
							}
						} else if (mCheckCashCoupon.code == 100) {
							IntegralTipsUtil.getIntegral(mContext, "key20", "", "");
						} else if (mCheckCashCoupon.code == 200) {
							IntegralTipsUtil.getIntegral(mContext, "key20", "", "");
						}
					} else {
						IntegralTipsUtil.getIntegral(mContext, "key20", "", "");
						System.out.println(R.string.network_is_anavailable);
					}
				} catch (Exception e) {
					IntegralTipsUtil.getIntegral(mContext, "key20", "", "");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The tip shows only when the failure carries a body, and the decoded text is not
				// kept.
				if (responseBody != null) {
					try {
						IntegralTipsUtil.getIntegral(mContext, "key20", "", "");
						new String(responseBody, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 领取首次登录代金券
	 */
	protected void getCashCoupon() {
		// Same parameters as the check. Code 0 with subCode 0 sends message 3 to handler, which
		// opens the coupon page. Code 0 with another subCode, codes 100 or 200 and an empty body
		// show the "key20" tip.
		AsyncUtils asyncUtils = new AsyncUtils(mContext);
		RequestParams params = new RequestParams();
		params.add("ownerId", userId);
		params.add("projectId", projectId);
		params.add("appType", "30");
		params.add("version", "1.0");
		asyncUtils.post("https://app.example/appmarketactive/appcashcoupon/assignAppFirstLoginCashCoupon.do", params, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String content) {
				if (!TextUtils.isEmpty(content)) {
					mSendCashCoupon = gson.fromJson(content, SendCashCoupon.class);
					if (mSendCashCoupon.code == 0) {
						if (mSendCashCoupon.subCode == 0) {
							Message message = Message.obtain();
							message.what = 3;
							message.obj = mSendCashCoupon;
							handler.sendMessage(message);
						} else {
							IntegralTipsUtil.getIntegral(mContext, "key20", "", "");
						}
					} else if (mSendCashCoupon.code == 100) {
						IntegralTipsUtil.getIntegral(mContext, "key20", "", "");
					} else if (mSendCashCoupon.code == 200) {
						IntegralTipsUtil.getIntegral(mContext, "key20", "", "");
					}
				} else {
					IntegralTipsUtil.getIntegral(mContext, "key20", "", "");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (responseBody != null) {
					try {
						IntegralTipsUtil.getIntegral(mContext, "key20", "", "");
						Log.i("getCashCoupon.onFailure:" + new String(responseBody, "utf-8") + error);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}


	protected class ReceiverPushInfo extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {
			// The prompt is considered only when notifications are disabled and a period setting
			// is stored; every other branch shows YiYanTangPop.
			if (!NotificationsUtils.isNotificationEnabled(mContext)) {
				String dictionary_push_period_value = PublicFunction
						.getPrefString("dictionary_push_period_value"
								+ projectId, "");
				Gson gson = new Gson();
				mDictionarySettingBean = gson.fromJson(dictionary_push_period_value,
						DictionarySettingBean.class);
				if (mDictionarySettingBean != null) {
					long lastTime = PublicFunction.getPrefLong("push_setting_last_time", 0l);
					// Whole days since the last prompt. For example, 3.5 days (302,400,000 ms)
					// divides down to 3. A missing timestamp defaults to 0, which gives a very
					// large interval, so the first check prompts.
					long intervalTime = (System.currentTimeMillis() - lastTime) / 1000 / 60 / 60 / 24;

					if (intervalTime >= Long.parseLong(mDictionarySettingBean.getDicValue())) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The dialog is skipped while the update dialog is flagged as
								// shown. The timestamp is saved only when the dialog is actually
								// built.
								if (!PublicFunction.getPrefBoolean("app_update_version_isshow", false)) {
									showPushDialog(context);
									PublicFunction.setPrefLong("push_setting_last_time", System.currentTimeMillis());
								}
							}
						});
					} else {
						YiYanTangPop yiYanTangPop = new YiYanTangPop();
						yiYanTangPop.showYYTPop(mContext);
					}
				} else {
					YiYanTangPop yiYanTangPop = new YiYanTangPop();
					yiYanTangPop.showYYTPop(mContext);
				}
			} else {
				YiYanTangPop yiYanTangPop = new YiYanTangPop();
				yiYanTangPop.showYYTPop(mContext);
			}
		}
	}

	protected void showTotal(TextView textView, String str, int[] colors) {
		// Same as the four-argument form, with no extra strings.
		showTotal(textView, str, colors, null);
	}

	protected void showTotal(TextView textView, String str, int[] colors, String[] strings) {
		TextViewSpannableUtils.showS4(textView, str, colors, strings);
	}

	/**
	 * 根据名称获取视图
	 *
	 * @param namePrx
	 * @param cls
	 */
	protected <T extends View> T getViewFromString(String namePrx, Class<T> cls) {
		// Looks the view up by resource name inside rootView. It can return null, which setIcons
		// checks for.
		return PublicFunction.getViewFromString(mContext, rootView, namePrx, cls);
	}

	/**
	 * 初始化数据
	 */
	private void initTabData() {
		// The preview is cleared before the request. Until getContentData refills it, ChatAdapter
		// counts zero rows.
		mContentList.clear();
		AsyncUtils asyncUtils = new AsyncUtils(mContext);
		HashMap<String, Object> parentParams = new HashMap<String, Object>();
		parentParams.put("service", "info");
		HashMap<String, String> params = new HashMap<String, String>();
		parentParams.put("request", params);

		String url = "https://app.example/yjqapp/rest/contentSection/getContentSectionList";
		asyncUtils.getJson(url, parentParams, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					String status = jsonObject.getString("status");
					if (status.equals("0")) {
						Object requestData = jsonObject.get("response");
						ArrayList<YytTabBean> mTabList;
						mTabList = (ArrayList<YytTabBean>) JsonUtil.parseJsonToList(
								requestData.toString(),
								new TypeToken<List<YytTabBean>>() {
								}.getType());
						boolean isContain = false;
						// Content details are loaded only when section id 2 appears among the
						// tabs. Otherwise the now-empty preview is redrawn.
						for (YytTabBean bean : mTabList) {
							if (bean.id == 2) {
								isContain = true;
								break;
							} else {
								continue;
							}
						}
						if (isContain) {
							getContentData();
						} else {
							mChatAdapter.notifyDataSetChanged();
						}
					} else {
						mChatAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					mChatAdapter.notifyDataSetChanged();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				mChatAdapter.notifyDataSetChanged();
			}
		});
	}


	/**
	 * 获取tab栏的数据
	 */
	private void getContentData() {
		AsyncUtils asyncUtils = new AsyncUtils(mContext);
		HashMap<String, Object> parentParams = new HashMap<String, Object>();
		parentParams.put("service", "info");
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Requests page 1 of section 2, with six items per page.
		params.put("sectionId", 2);
		params.put("pageNum", 1);
		params.put("perSize", 6);
		parentParams.put("request", params);
		String url = "https://app.example/yjqapp/rest/contentSection/getContentInvitationList";
		asyncUtils.getJson(url, parentParams, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String content) {
				LogUtils.i("获得亿言堂的信息=   " + content);
				mContentList.clear();
				try {
					JSONObject jsonObject = new JSONObject(content);
					String status = jsonObject.getString("status");
					Object requestData = jsonObject.get("response");
					ArrayList<YytContentBean> mTabList;
					mTabList = (ArrayList<YytContentBean>) JsonUtil.parseJsonToList(
							requestData.toString(),
							new TypeToken<List<YytContentBean>>() {
							}.getType());
					// The first item's unreadTotal drives the badge. An empty response makes
					// get(0) throw, which is caught, and the cleared preview is redrawn.
					YytContentBean yytContentBean = mTabList.get(0);
					if (yytContentBean != null) {
						int unreadTotalCount = yytContentBean.unreadTotal;
						LogUtils.i("未读消息的数量" + unreadTotalCount);
						processUnReadCount(unreadTotalCount);

					}

					mContentList.addAll(mTabList);
					if (mContentList != null && mContentList.size() > 0) {
						for (int i = 0; i < mContentList.size(); i++) {
							//过滤掉postName为空的数据
							if (TextUtils.isEmpty(mContentList.get(i).postName)) {
								// The index steps back after each removal so the item that shifted
								// into slot i is checked too.
								mContentList.remove(i);
								i--;
							}
						}
					}
					//不够三条数据填充空bean
					for (int i = mContentList.size(); i < 3; i++) {
						YytContentBean yytContentBeanGenerate = new YytContentBean();
						mContentList.add(yytContentBeanGenerate);
					}
					mChatAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					mChatAdapter.notifyDataSetChanged();
					e.printStackTrace();
				}


			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				mChatAdapter.notifyDataSetChanged();
			}
		});
	}

	private void processUnReadCount(int count) {
		// 1 to 99 shows the number; 100 or more shows the iv_nine image instead; 0 or less hides
		// both.
		if (count > 0 && count < 100) {
			tvUnreadCount.setVisibility(View.VISIBLE);
			tvUnreadCount.setText(count + "");
			iv_nine.setVisibility(View.GONE);
		} else if (count >= 100) {
			iv_nine.setVisibility(View.VISIBLE);
			tvUnreadCount.setVisibility(View.GONE);
		} else {
			tvUnreadCount.setVisibility(View.GONE);
			iv_nine.setVisibility(View.GONE);
		}
	}

	/**
	 * 原生图标点击事件，需要的子类处理
	 *
	 * @param iconGroup
	 * @param iconPosition
	 */
	protected void processNativeIcon(int iconGroup, int iconPosition) {
		// Protected so subclasses can route native icon clicks differently; by default it
		// delegates to PublicFunction.
		PublicFunction.processNativeIcon(mContext, iconGroup, iconPosition);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Uses reflection to null the support Fragment's private mChildFragmentManager after
			// detach. If the field is missing or cannot be set, the checked exception is rethrown
			// as a RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	class LocalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the extra counts as false, which is butler-phone mode. The grid
			// is then redrawn so cells 5 and 6 update.
			isOpendoor = intent.getBooleanExtra("isOpendoor", false);
			if (isOpendoor){
				LogUtils.i("获取的是开门");
			}else{
				LogUtils.i("获取的是管家电话");
			}
			iconGridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stays false until the first "isOpendoor" broadcast arrives.
	 */
	private boolean isOpendoor;
	private LocalReceiver localReceiver;

	protected class ChatAdapter extends BaseAdapter {

		private List<YytContentBean> list;

		public ChatAdapter(List<YytContentBean> list) {
			super();
			this.list = list;
		}
		@Override
		public int getCount() {
			// The preview shows at most two rows, whatever the list length.
			if (list.size()>=2) {
				return 2;
			}else{
				return list.size();
			}
		}

		@Override
		public Object getItem(int position) {
			// Returns null for every position; getView reads the list directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.home_page_chat_item, null);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
				viewHolder.iv_news = (ImageView) convertView.findViewById(R.id.iv_news);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Rows are filled only when the list has at least three entries, which getContentData
			// ensures by padding. With fewer, each row is drawn blank with the marker gone.
			if (list.size()>=3) {
				final YytContentBean bean = list.get(position);
				if (PublicFunction.isStringNullOrEmpty(bean.postName)||PublicFunction.isStringNullOrEmpty(bean.updateTime)) {
					viewHolder.iv_news.setVisibility(View.INVISIBLE);
					viewHolder.tv_time.setText("");
					viewHolder.tv_message.setText("");
				} else {
					// Shows the first ten characters of updateTime as the date part, which needs a
					// value at least ten characters long.
					viewHolder.tv_time.setText(bean.updateTime.substring(0, 10));

					viewHolder.tv_message.setText(bean.postName);

					// The "new" marker shows only when isItNew equals "yes".
					if (!PublicFunction.isStringNullOrEmpty(bean.isItNew) && "yes".equals(bean.isItNew)) {
						viewHolder.iv_news.setVisibility(View.VISIBLE);
					}else{
						viewHolder.iv_news.setVisibility(View.INVISIBLE);
					}
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Padding beans have no postName, so they do not respond to clicks. The
						// bean itself goes into the intent, so YytContentBean must be Serializable
						// or Parcelable.
						if (!PublicFunction.isStringNullOrEmpty(bean.postName)) {
							Intent intent = new Intent(mContext, WebViewActivity.class);
							String url = "https://app.example/yjqapp/" + "content_InvitationManage_showDetailsClientPage.do" + "?postId=" + bean.postId;
							intent.putExtra("postId", "" + bean.postId);
							intent.putExtra("extra_prefix", url);
							intent.putExtra("moduleTitle", "详情");
							intent.putExtra("postBean", bean);
							startActivity(intent);
						}
					}
				});
			}else{
				viewHolder.iv_news.setVisibility(View.GONE);
				viewHolder.tv_time.setText("");
				viewHolder.tv_message.setText("");
			}
			return convertView;
		}

		protected class ViewHolder {
			protected TextView tv_time;
			protected TextView tv_message;
			protected ImageView iv_news;
		}
	}

	/**
	 * 智能家居icon的跳转
	 */
	public void initSmartHomeSDK(final boolean isFromIcon,int type) {

		// The helper is created lazily and reused. The loading dialog is posted to the UI thread,
		// because this can be reached from permission callbacks.
		if (initSmartHomeClass == null) {
			initSmartHomeClass = new InitSmartHomeClass(getActivity(),this);
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog("进入智能家居");
			}
		});

		// isFromIcon is passed through and 0 is passed as the third argument. Success closes the
		// dialog. Only the "UserLogin" and "RegistUser" failure tags show a toast and close the
		// dialog here.
		initSmartHomeClass.registerSHForHomeFreg(getActivity(), isFromIcon, 0,new InitSmartHomeCallBack() {
			@Override
			public void loginSmartSccuss() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(isLoadingDialogShow()){
							dismissLoadingDialog();}
					}
				});
			}

			@Override
			public void loginSmartFail(String tag) {
				switch (tag){
					case "UserLogin":
						ToastUtil.show(mContext,"登录智能家居失败");
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(isLoadingDialogShow()){
									dismissLoadingDialog();}
							}
						});
						break;
					case "RegistUser":
						ToastUtil.show(mContext,"注册智能家居失败");
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(isLoadingDialogShow()){
									dismissLoadingDialog();}
							}
						});
						break;

				}

			}
		});
	}

	private void wxToGoodsDetail() {
		// A pending goods id from a scan is consumed once: it is cleared before the detail page
		// opens, so later resumes do not reopen it.
		String wx_scan_goods_id = PublicFunction.getPrefString("wx_scan_goods_id", "");
		if(!PublicFunction.isStringNullOrEmpty(wx_scan_goods_id)){
			PublicFunction.setPrefString("wx_scan_goods_id","");
			Intent intent = new Intent(mContext,ShoppingMallGoodsDetailActivity.class);
			intent.putExtra("extra_prefix",wx_scan_goods_id);
			startActivity(intent);
		}
	}

}
