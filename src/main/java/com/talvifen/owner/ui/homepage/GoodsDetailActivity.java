/*
 * Shows one goods item's detail page, lets the user pick a spec, and then add it to the cart, buy
 * it directly, favourite it, share it to WeChat or open its discount activity. The item id comes
 * from the launching intent; every onResume starts LoadGoodsThread, which fetches the item into
 * mGoods and renders prices, images, specs, delivery, coupons, evaluations and seller data. After
 * rendering, the item's store and goods ids are sent as JSON to the activity-rule endpoint, and
 * the best matching rule sets mReduction, which later lowers direct-buy totals. Adding to the cart
 * posts to the server first and only then writes the local cart rows through the content provider.
 * A ContentObserver on that provider keeps the cart badge current, and a "pay_successed" broadcast
 * closes the page.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.dialog.PopWindowUtil;
import com.talvifen.model.AddToCartBean;
import com.talvifen.model.EventConfig;
import com.talvifen.model.Goods;
import com.talvifen.model.OFile;
import com.talvifen.model.Stores;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.LoginActivity;
import com.talvifen.owner.ui.WebViewActivity;
import com.talvifen.owner.ui.WebViewVoteActivity;
import com.talvifen.owner.ui.me.ImageBrowserActivity;
import com.talvifen.owner.ui.neighborhood.CommentListActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.AsyncUtils;
import com.talvifen.util.ImageLoaderUtils;
import com.talvifen.util.Log;
import com.talvifen.util.MyCountDownTimer;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.ActionSheetDialog;
import com.talvifen.view.BadgeView;
import com.talvifen.view.StreamingLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.Util;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One onClick serves every tappable view; it tells them apart by comparing the tapped view with
 * the fields below.
 */
@SuppressLint("UseValueOf")
@TargetApi(11)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView mTvName, mTvPrice, mTvBrandName, mTvMarketPrice;
	private ImageView mImage;
	private Context mContext;
	private StreamingLayout mStandarLayout;
	/**
	 * Spec chips built from the loaded model string, in the same order as its comma-separated
	 * entries, so a chip's position is also its index into the comma-separated remain counts.
	 */
	private ArrayList<TextView> mTexts;
	private LinearLayout mServiceLayout, mDevileryLayout, mSpecialOffer, mSupport_favourable,mSupport_reduction;
	private TextView mTvTitle,mTvReduction;
	private Button mBtnAdd, mBtnRight,confirmBtn;
	private Goods mGoods;
	private ImageView mIvSalesGoods, mIvNewGoods,mImgCollect;
	/**
	 * Holds, in order: evaluation texts, coupon type codes, delivery types and spec names. Each is
	 * cleared and refilled from mGoods on each load that has data for it.
	 */
	private ArrayList<String> evas, sers, devs, stans;
	private PopupWindow popupWindow;
	private FrameLayout fl;
	private LinearLayout evaLayout, sellerLayout,detailDelivery, mLlsellerphone;
	/**
	 * mChosedView is the selected spec chip, or null when none is selected; adding to the cart and
	 * buying directly both refuse to continue while it is null.
	 */
	private TextView mChosedView, eva1, eva2, ev, tv_sellerphone, sellerName,
			sellerNum;
	private ImageView sellerArrow, mIvCard;
	private View mRemainCountLayout;
	
	private FinishBroadcastReceiver receiver;

	/**
	 * mWidth is the screen width in pixels and sets the cover image width; mChosedViewIndex is the
	 * position of the chosen chip in mTexts.
	 */
	private int mWidth, mChosedViewIndex;
	
	private RelativeLayout mBtnToCard,mCollection;

	private TextView mTvCount,mRemainCountTv,mTvLimitTime, mTvLabel;
	private BadgeView mBuyNumView;
	/**
	 * Image list handed to the image browser; stays null until a load finds picture paths, and is
	 * emptied if the cover image fails to load.
	 */
	private ArrayList<OFile> mImgsUrl;
	
	private MyObserver mObverser;
	private ContentResolver resolver;
	private boolean mIsFirst = true;
	private boolean isRun;
	
	private String mGoodsId;
	/**
	 * Set to 1 when the server reports the item as a favourite. UpLoadIsCollectTask asks to add
	 * only when this is 0; any other value, including -1 from a failed lookup, makes it ask to
	 * remove.
	 */
	private int userCollectStas = 0;
	/**
	 * Count shown on the cart badge, read back from the local shopping cart provider.
	 */
	private int mGoodsCount = 0;
	/**
	 * Transparent overlay on the decor view that carries the fly-to-cart image; setAnim replaces
	 * it on each add.
	 */
	private ViewGroup mAnimMaskLayout;
	/**
	 * onClick sets 0 before starting JoinToCardThread, whose onPostExecute opens the cart only
	 * when the value is 1.
	 */
	private int mOper = -1; // -1:无作用 0：添加购物车 1：添加后进入购物车
	
	private Resources resources;
		/**
	 * 限时购
	 */
	private boolean mIsLimitBuy;
	/**
	 * Image that flies from the add button to the cart icon; a new one is made on each tap.
	 */
	private ImageView mBuyImg;
	
	/**
	 * Amount taken off the sale price by the best matching full-reduction rule. It stays 0 until
	 * an activity response supplies a rule. It feeds the direct-buy totals and the free-delivery
	 * threshold test.
	 */
	private double mReduction = 0;

	private IWXAPI mIWXAPI;
	
	private int[] mSizes;
	/**
	 * When true, LoadGoodsThread skips the network fetch and renders the mGoods it already has.
	 * onActivityResult sets it before the reload that follows on resume.
	 */
	private boolean mRefreshCount = false;
	
	/**
	 * Parses limit-sale start and end times. A value in another pattern throws ParseException,
	 * which onPostExecute catches, leaving no countdown running.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Freight added to the direct-buy total; recomputed from the delivery template on every tap of
	 * the buy button.
	 */
	Double delivery = 0.00;
	private Bitmap currentBitmap;
		boolean isCheck = false;
		//活动
		private LinearLayout mLlSpec;
		private JSONArray jsonArray;
		private JSONObject object;
		private JSONArray jsonArray2;
		private JSONObject object2,object3;

		/**
		 * Store entries from the last activity-rule response; only the first store's first goods
		 * entry is read.
		 */
		private List<EventConfig.DataobjEntity.StoresEntity> mStoresEntityList = new ArrayList<EventConfig.DataobjEntity.StoresEntity>();

		private String jsonString;
		private String jsonString2;
		private EventConfig eventConfig;
		private boolean mIsHideSellerInfo = false;
		
		/**
		 * Spec text captured on the main thread before JoinToCardThread starts, so the background
		 * task uses a fixed string instead of reading the chip view.
		 */
		private String model = "";

		/**
		 * Cleared when a limit sale has ended or lacks a start or end time; both purchase paths
		 * then refuse with an expired message.
		 */
		private boolean goodIsNotOutTime = true;
		private boolean goodIsNotStarted = false;

		/**
		 * Countdown shown in mTvLimitTime; cancelled before each replacement and in onDestroy.
		 */
		private MyCountDownTimer timer;
		private ArrayList<TextView> list = new ArrayList<TextView>();
		
		/**
		 * Set when the loaded item has no spec list; direct buy then reports the item as sold out.
		 */
		private boolean isStansardNull = false;
		private PopWindowUtil popWindowUtil;

	/**
	 * The order matters: init binds the views that the favourite task's callback and the cart
	 * observer later write to, so it must run before initFavorite and initReceiver.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail);
		resources = getResources();
		Intent intent = getIntent();
		// The "extra_prefix" extra carries the goods id used in every request URL of this page.
		mGoodsId = intent.getStringExtra("extra_prefix");
		 mIsLimitBuy = intent.getBooleanExtra("is_limit_buying", false);
		 mIsHideSellerInfo = intent.getBooleanExtra("hide_seller_info", false);
		
		mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		
		// The intent may mark the item as a limit sale; a loaded item with a limit end time also
		// switches limit mode on in onPostExecute.
		if(mIsLimitBuy){
			isRun = true;
		}
		init();
		initFavorite();
		initReceiver();
	}
     
	/**
	 * Both listeners registered here are removed in onDestroy, so each must be created exactly
	 * once per activity instance.
	 */
	private void initReceiver() {
		// 注册关闭详情页广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("pay_successed");
		receiver = new FinishBroadcastReceiver();
		registerReceiver(receiver, filter);
		
		resolver = getContentResolver();
		mObverser = new MyObserver(new Handler());
		// Passing true also reports changes to URIs below the cart URI, so row-level inserts and
		// updates refresh the badge.
		resolver.registerContentObserver(OProvider.SHOPPING_CARD_URI, true, mObverser);
	}

	/**
	 * Binds views and click listeners only; no item data is shown until LoadGoodsThread finishes.
	 */
	private void init() {
		evas = new ArrayList<String>();
		sers = new ArrayList<String>();
		devs = new ArrayList<String>();
		stans = new ArrayList<String>();
		mContext = this;
		fl = (FrameLayout) findViewById(R.id.fl);
		ev = (TextView) findViewById(R.id.devilery);
		eva1 = (TextView) findViewById(R.id.goodsdetail_devilery1);
		eva2 = (TextView) findViewById(R.id.goodsdetail_devilery2);
		evaLayout = (LinearLayout) findViewById(R.id.eva2_layout);
		sellerLayout = (LinearLayout) findViewById(R.id.goodsdetail_seller);
		mLlsellerphone = (LinearLayout) findViewById(R.id.ll_sellerphone);
		tv_sellerphone = (TextView)findViewById(R.id.tv_sellerphone);
		sellerLayout.setOnClickListener(this);
		mLlsellerphone.setOnClickListener(this);
		sellerArrow = (ImageView) findViewById(R.id.seller_arrow);
		sellerName = (TextView) findViewById(R.id.goodsdetail_sellername);
		sellerNum = (TextView) findViewById(R.id.seller_num);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.goods_detail));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.textRight).setVisibility(View.GONE);
		ImageView imageRight = (ImageView) findViewById(R.id.imageRight);
		imageRight.setVisibility(View.VISIBLE);
		imageRight.setImageResource(R.drawable.yvanyang_share);
		
		/**
		 * 添加到购物车
		 */
		mBtnAdd = (Button) findViewById(R.id.addBtn);
		mBtnAdd.setOnClickListener(this);
		/**
		 * 购物车
		 */
		mBtnToCard = (RelativeLayout) findViewById(R.id.toCard);
		mBtnToCard.setOnClickListener(this);
		
		// 评价
		detailDelivery = (LinearLayout) findViewById(R.id.goodsdetail_devilery);
		detailDelivery.setOnClickListener(this);
		// mGoods可能为空
		if (mGoods == null) {
			mGoods = new Goods();
		}
		/**
		 * 封面
		 */
		mImage = (ImageView) findViewById(R.id.image);
		mImage.setOnClickListener(this);
		/**
		 * 名称
		 */
		mTvName = (TextView) findViewById(R.id.name);
		mTvName.setOnClickListener(this);
		/**
		 * 价格
		 */
		mTvPrice = (TextView) findViewById(R.id.price);
		/**
		 * 品牌
		 */
		mTvBrandName = (TextView) findViewById(R.id.brand_name);
		/**
		 * 购物车数量
		 */
		mTvCount = (TextView) findViewById(R.id.count);
		/**
		 * 原价
		 */
		mTvMarketPrice = (TextView) findViewById(R.id.marketPrice);
		/**
		 * 服务
		 */
		mServiceLayout = (LinearLayout) findViewById(R.id.service_layout);
		/**
		 * 配送
		 */
		mDevileryLayout = (LinearLayout) findViewById(R.id.devilery_layout);
		/**
		 * 规格
		 */
		mStandarLayout = (StreamingLayout) findViewById(R.id.spec_layout);
		mLlSpec=(LinearLayout)findViewById(R.id.ll_spec);
		/**
		 * 购物车
		 */
		mIvCard = (ImageView) findViewById(R.id.iv_cart);
		/**
		 * 促销
		 */
		mIvSalesGoods = (ImageView) findViewById(R.id.sales_goods_iv);
		/**
		 * 最新
		 */
		mIvNewGoods = (ImageView) findViewById(R.id.new_goods_iv);
		
		mImgCollect = (ImageView) findViewById(R.id.iv_collection);
		mCollection=(RelativeLayout) findViewById(R.id.detail_collection);
		mCollection.setOnClickListener(this);
		confirmBtn = (Button) findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(this);
		
		mTvLimitTime = (TextView) findViewById(R.id.tv_limit_time);
		mTvLabel=(TextView) findViewById(R.id.label);
		mRemainCountTv = (TextView) findViewById(R.id.remainCountTv);
		mRemainCountLayout = findViewById(R.id.remainCount_layout);
		 mSpecialOffer=(LinearLayout) findViewById(R.id.ll_specialOffer);//特价商品专享
	     mSupport_favourable =(LinearLayout) findViewById(R.id.ll_support_favourable);//优惠ll
	     mSupport_reduction =(LinearLayout) findViewById(R.id.ll_support_reduction);//减免ll
	     mTvReduction=(TextView) findViewById(R.id.tv_support_reduction);
	     
	     mSupport_reduction.setOnClickListener(this);
	}

	/**
	 * The favourite state is queried only for a logged-in user; otherwise userCollectStas stays 0
	 * and the star keeps its default image.
	 */
	private void initFavorite() {
		String userId=PublicFunction.getPrefString("userId", "");
		if(!PublicFunction.isStringNullOrEmpty(userId)){
			
			new DownLoadIsCollectTask().execute();
		}
		
	}

	/**
	 * The detail is reloaded on every resume, including returns from the cart or order pages,
	 * unless onActivityResult has set mRefreshCount.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mBtnToCard.setEnabled(true);
		mGoodsCount = PublicFunction.getShoppingCartCount(this);
		// Counts of 100 and above collapse to dots: 99 shows "99", 100 shows "···".
		mTvCount.setText(mGoodsCount >= 100 ? "···" : String.valueOf(mGoodsCount));
		refreshData(); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGoodsCount = PublicFunction.getShoppingCartCount(this);
		if(mIsLimitBuy){
			isRun = false;
		}
	}

	/**
	 * The popup and countdown are stopped before super so neither keeps drawing into the closing
	 * window; the receiver and observer are then unregistered and their fields nulled, so later
	 * code sees them as gone.
	 */
	@Override
	protected void onDestroy() {
		if (popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		mStoresEntityList.clear();
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		if (mObverser != null) {
			resolver.unregisterContentObserver(mObverser);
			mObverser = null;
		}
	}
	
	/**
	 * Runs on the thread pool rather than the default serial executor, so the load does not wait
	 * behind the favourite or cart tasks.
	 */
	@SuppressLint("NewApi")
	private void refreshData() {
		LoadGoodsThread task = new LoadGoodsThread();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Builds the popup once, with one chip for each entry in stans at the time of the first call;
	 * later calls only re-apply the window settings and show it again, at the bottom centre of fl.
	 * Its chips go into list, not mTexts, so onClick's spec branch leaves them alone.
	 */
	@SuppressWarnings("deprecation")
	public void initPopup() {
		LinearLayout view;
		StreamingLayout sl ;
		if (popupWindow == null) {
			view = (LinearLayout) View.inflate(this, R.layout.popup_layout, null);
			// 流式布局
			sl = (StreamingLayout) view.findViewById(R.id.sl);
			
			view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			for (String i : stans) {
				TextView tv = new TextView(this);
				tv.setGravity(Gravity.CENTER);
				tv.setText(i);
				tv.setTextColor(getResources().getColor(R.color.darkgray));
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.content_list));
				tv.setOnClickListener(this);

				list.add(tv);
				sl.addView(tv, params);
			}

			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		}
		
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.update();
		popupWindow.showAtLocation(fl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void onLeftClicked(View view) {
		finish();
	}

	public void onRightClicked(View view) {
		showSheetDialog();
	}
	
	/**
	 * Both sheet items send the same web-page message and differ only in scene: the first sends to
	 * a single chat, the second to the timeline.
	 */
	private void showSheetDialog() {
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.addSheetItem(getString(R.string.shared_wx_friend), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			
			@Override
			public void onClick(int which) {
				// Sharing stops with a toast when WeChat is not installed, before any message is
				// built.
				if (!PublicFunction.checkWeiXinIsInstall(mContext)) {
					showCustomToast(R.string.not_install_weixin);
					return;
				}
				WXWebpageObject webpage = new WXWebpageObject();
				if (mIsLimitBuy) {
					// 限时购
					webpage.webpageUrl = "http://shop.example/app/page/ebei/ownerWeixin/home/limit/detail.html?goodsId=" + mGoodsId;
				}else{
					webpage.webpageUrl = "http://shop.example/app/page/ebei/ownerWeixin/home/recommendation/detail.html?goodsId=" + mGoodsId;
				}
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = mGoods.getGoodsName();
				msg.description = getString(R.string.share_describe);
				int WX_THUMB_SIZE = 120;
				// The drawing cache gives a bitmap of what mImage is currently showing; it is
				// scaled to a 120 by 120 thumbnail for the share card.
				mImage.setDrawingCacheEnabled(true);
				Bitmap bmp = mImage.getDrawingCache();
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
				msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				mIWXAPI.sendReq(req);
			}
		});
		dialog.addSheetItem(getString(R.string.shared_wx_friendline), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			
			@Override
			public void onClick(int which) {
				if (!PublicFunction.checkWeiXinIsInstall(mContext)) {
					showCustomToast(R.string.not_install_weixin);
					return;
				}
				WXWebpageObject webpage = new WXWebpageObject();
				if (mIsLimitBuy) {
					// 限时购
					webpage.webpageUrl = "http://shop.example/app/page/ebei/ownerWeixin/home/limit/detail.html?goodsId=" + mGoodsId;
				}else{
					webpage.webpageUrl = "http://shop.example/app/page/ebei/ownerWeixin/home/recommendation/detail.html?goodsId=" + mGoodsId;
				}
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = mGoods.getGoodsName();
				msg.description = getString(R.string.share_describe);
				int WX_THUMB_SIZE = 120;
				mImage.setDrawingCacheEnabled(true);
				Bitmap bmp = mImage.getDrawingCache();
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
				msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				mIWXAPI.sendReq(req);
			}
		});
		dialog.show();
	}
	
	/**
	 * A null type gives bare milliseconds; "webpage" gives "webpage" followed by the current
	 * millisecond count, so each request gets a distinct transaction string.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	@Override
	public void onClick(View v) {
		// Add-to-cart checks run in a fixed order: limit sale, network, spec data loaded, off the
		// shelf, sold out, expired, not started, spec chosen. The first failing check shows its
		// message and stops.
		if (v == mBtnAdd) {
			if (mIsLimitBuy) {
				showCustomToast("秒杀商品,不支持加入购物车");
				return;
			}
			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast(R.string.add_failure_unable_to_connect_network);
				return;
			}
			// The remain count text is empty until a spec has been rendered or chosen, so an empty
			// value means the data is not ready and the tap is ignored without a message.
			String numStr = mRemainCountTv.getText().toString().trim();
			if(numStr.isEmpty()) {
				return;
			}
			if (!TextUtils.isEmpty(mGoods.getIsPutGoods()) && "0".equals(mGoods.getIsPutGoods())) {
				showCustomToast("该商品已下架");
				return;
			}
			// The remain count is compared as text, so only exactly "0" counts as sold out here.
			if ("0".equals(numStr)) {
				showCustomToast("该商品已售罄");
				return;
			}
			if (!goodIsNotOutTime) {
				showCustomToast("该商品已经过期");
				return;
			}
			if (goodIsNotStarted) {
				showCustomToast("该商品尚未开始");
				return;
			}
			if(mChosedView == null) {
				showCustomToast("请选择规格");
				return;
			}
			model = mChosedView.getText().toString().trim();
			// The button is disabled and re-enabled by handler message 1 after 500 ms, matching
			// the animation length, so taps made within that window are ignored.
			mBtnAdd.setEnabled(false);
			mOper = 0;
			new JoinToCardThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			Message message = mHandler.obtainMessage(1);
			mHandler.sendMessageDelayed(message, 500);
			// 1、创建并配置动画的起始位置, 和动画执行的时间
            int[] start_location = new int[2];
			// The animation starts at the horizontal centre of the tapped button, at its top edge,
			// in window coordinates.
			v.getLocationInWindow(start_location);
			start_location[0] += v.getWidth() / 2;
			
			mBuyImg = new ImageView(this);
			mBuyImg.setImageResource(R.drawable.addtocart_tips); 
			setAnim(mBuyImg, start_location);
		} else if (v == mBtnToCard) {
			// Without a network only a toast is shown; the cart page still opens.
			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast(R.string.unable_to_connect_network);
			}
			Intent intent = new Intent(this, ShoppingCartActivity.class);
			startActivityForResult(intent, 1);
		} else if (v == mImage) {
			// The browser opens only when picture paths loaded and the cover did not fail;
			// otherwise the user is asked to retry.
			if (mImgsUrl != null && mImgsUrl.size() > 0) {
				Intent intent = new Intent(this, ImageBrowserActivity.class);
				intent.putExtra("mCanDelete", false);
				intent.putExtra("photos", mImgsUrl);
				startActivityForResult(intent, 1);
 				overridePendingTransition(R.anim.zoom_enter, 0);
			} else {
				showCustomToast("加载失败,点击重试");
			}
		} else if (v == detailDelivery) {//评价列表
			
			String goodsId = mGoods.getGoodsId();
			Intent intent = new Intent(GoodsDetailActivity.this, CommentListActivity.class);
			intent.putExtra("goodsId", goodsId);
			intent.putExtra("type", 2);
			startActivity(intent);
			
		}
		else if(v == mCollection){//点击收藏按钮
			// Favouriting requires login; a logged-out user goes to the login page and no request
			// is made.
			if (PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))) {
				startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
			} else {
				
				new UpLoadIsCollectTask().execute();
			}
			
		}else if(v == sellerLayout){//点击进入商家主页
				// Type 3 goods open the seller page in limit-sale mode. The row is clickable only
				// when the seller's goods count is non-empty and not "0".
				Intent intent = new Intent(GoodsDetailActivity.this, SellerGoodsActivity.class);
				intent.putExtra("sellerId", mGoods.getSellerId());
				intent.putExtra("sellerName", mGoods.getSellerName());
				intent.putExtra("moduleType", "" + mGoods.getGoodsType());
				if (mGoods.getGoodsType() == 3) {
					intent.putExtra("is_limit_buying", true);
				}
				startActivity(intent);	
			
		}else if(v == mLlsellerphone){ //点击拨打商家电话
				// Dialling happens only when the item has a seller phone; otherwise the tap does
				// nothing.
				if (!PublicFunction.isStringNullOrEmpty(mGoods.getSellerPhone())) {
					PublicFunction.dialTelephone(this, mGoods.getSellerPhone());
				}	
			
		} // 优惠活动跳转
          else if(v == mSupport_reduction){
        	  // Activity id and title were set on mGoods by load_activities_config, which also
        	  // made this row visible.
        	  final String title = mGoods.getTitle();
      		  String url = "http://shop.example/app/page/ebei/ownerWeixin/fra/index.html"
      				+ "?activity_id=" + mGoods.getActivityId();
      			// For vote or survey URLs, login is required and the user id is appended as
      			// appMId, joined with "&" when the URL already has a query and "?" otherwise.
      			String userid = PublicFunction.getPrefString("userId", "");
      			// 如果是投票，或者问卷调查，加上userid
      			if (url.contains("surveyvote/vote/default.do")
      					|| url.contains("surveyvote/survey/default.do")
      					|| url.contains("ownerWeixin/vote/")
      					|| url.contains("ownerWeixin/survery/")) {
      				if (TextUtils.isEmpty(userid)) {
      					Toast.makeText(mContext, "未登陆，请登录之后使用该功能!", Toast.LENGTH_LONG).show();
      					return;
      				}

      				if (url.contains("?")) {
      					url += "&appMId=" + userid;
      				} else {
      					url += "?appMId=" + userid;
      				}
      				Intent urlIntent = new Intent();
      				urlIntent.setClass(mContext, WebViewVoteActivity.class);
      				urlIntent.putExtra("extra_prefix", url);
      				mContext.startActivity(urlIntent);
      			}
      			
      			// The activity page opens in the web view with the activity title as the module
      			// title.
      			Intent urlIntent = new Intent();
      			urlIntent.setClass(mContext, WebViewActivity.class);
      			urlIntent.putExtra("extra_prefix", url);
      			urlIntent.putExtra("isFromHomeFragNew", true);
      			urlIntent.putExtra("moduleTitle", title);
      			mContext.startActivity(urlIntent);
          }
		// 直接购买
		else if(v == confirmBtn){	
			
			
			// Direct-buy checks run in order: network, expiry, not started, no specs, spec chosen,
			// then login. A logged-out user is sent to login instead of buying.
			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast(R.string.unable_to_connect_network);
				return;
			}
			
			
			if(!goodIsNotOutTime){
				showCustomToast("该商品已经过期");
				return;
			}

			if(goodIsNotStarted){
				showCustomToast("该商品尚未开始");
				return;
			}
			
			if(isStansardNull){
				showCustomToast("商品已售罄");
				return;
			}
			
			if(mChosedView == null) {
				showCustomToast("请选择规格");
				return;
			}
			
			if (PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))) {
				Intent intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else{
				//计算运费
				String tempDeliveryName = mGoods.getDeliveryTemplate();
				// The delivery template is comma-separated: field 1 is the freight, field 2 "1"
				// turns on a free-delivery threshold, and field 3 is that threshold. For example,
				// "x,8.00,1,50" with sale price 60: a reduction of 15 leaves 45, below 50, so
				// freight is 8.00; a reduction of 5 leaves 55, so freight is 0.
				if(!PublicFunction.isStringNullOrEmpty(tempDeliveryName)){//判空
					if("1".equals(tempDeliveryName.split(",")[2])){
						String freeDeliveryAmount = tempDeliveryName.split(",")[3];
						if (!(mGoods.getSalePrice() - mReduction >= Double.parseDouble(freeDeliveryAmount))) {// 当前实际支付价格小于免运费金额
							String deliveryAmount = tempDeliveryName.split(",")[1];
							delivery=Double.parseDouble(deliveryAmount);// 运费价格
						}else{
							delivery=0.00;
						}						
					}else{
						String deliveryAmount = tempDeliveryName.split(",")[1];
						delivery=Double.parseDouble(deliveryAmount);//运费价格
					}
				}else{
					delivery=0.00;
				}
				
				// Buying needs at least one payment type on the item; an empty value stops here.
				if(PublicFunction.isStringNullOrEmpty(mGoods.getPaymentType())){
					showCustomToast("该商品既不支持在线支付也不支持货到付款，无法购买");
					return;
				}
				if (!TextUtils.isEmpty(mGoods.getIsPutGoods()) && "0".equals(mGoods.getIsPutGoods())) {
					showCustomToast(mGoods.getGoodsName() + "商品已下架");
					return;
				}
				// An empty remain count skips the stock check. The text "null" leaves the count at
				// 0, which then fails it, and "3" passes.
				Integer count= 0;
				if (!PublicFunction.isStringNullOrEmpty(mRemainCountTv.getText().toString().trim())) {
					if (!"null".equals(mRemainCountTv.getText().toString().trim())) {
						count = Integer.valueOf(mRemainCountTv.getText().toString().trim());
					}
					if (count < 1) {
							showCustomToast(mGoods.getGoodsName() + "商品库存不足");
							return;
					}
				}
				// Three pricing paths. Special offer with buy flag "1" shows a one-item-limit
				// notice first and totals sale price plus freight. Special offer with buy flag "0"
				// totals special price minus reduction plus freight. Any other item totals sale
				// price minus reduction plus freight; for example, 60 − 5 + 8 = 63.
				if(("1").equals(mGoods.getSpecialOfferStatus())  && ("1").equals(mGoods.getSpecialOfferBuy())){//进入到确认订单界面
					// Copied to a final local because the OK button's anonymous listener reads it
					// later.
					final Integer mCount = count;
					View popView=getLayoutInflater().inflate(R.layout.dialog_info_specialoffer,null, false);
					  popWindowUtil=new PopWindowUtil(mContext, popView, false);
					  TextView opendoor_info = (TextView) popView.findViewById(R.id.opendoor_info);
					  Button btn_ok = (Button) popView.findViewById(R.id.btn_ok);
					  Button btn_cancel = (Button) popView.findViewById(R.id.btn_cancel);
					  String tempPrice=null;
					  if(Double.valueOf(mGoods.getSalePrice())!=null){
						  tempPrice=mGoods.getSalePrice()+"";
					  }else if(Double.valueOf(mGoods.getMarketPrice())!=null){
						  tempPrice=mGoods.getMarketPrice()+"";
					  }
					  opendoor_info.setText("每个用户限购1件特惠商品，超出部分按照"+tempPrice+ "元进行计算。请仔细核对。");
					  btn_ok.setText("确定");
					  btn_cancel.setText("取消");
					  btn_ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
		
					HashMap<String, String> sellerPaymentType = new HashMap<String, String>();
					sellerPaymentType.put(mGoods.getSellerName(), mGoods.getPaymentType());
					Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
					// Each path buys one unit of the chosen spec and records the remaining stock
					// on mGoods before sending it to the order page with request code 1.
					mGoods.setNumber(1);
					mGoods.setModel(mChosedView.getText().toString().trim());
					mGoods.setStoreRemainCount(String.valueOf(mCount)+"");
					intent.putExtra("extra_prefix", mGoods);
					intent.putExtra("allAccount", mGoods.getSalePrice() + delivery); // 总价=商品价格+运费价格
					intent.putExtra("allAmount", 1);
					intent.putExtra("types", "detail");
					intent.putExtra("paymentType", sellerPaymentType);
					
					intent.putExtra("is_limit_buying", mIsLimitBuy);
					startActivityForResult(intent, 1);
					popWindowUtil.dismiss();
							}	
							});
							btn_cancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {				
									popWindowUtil.dismiss();
								}	
								});

						
					
				}else if(("1").equals(mGoods.getSpecialOfferStatus())  && ("0").equals(mGoods.getSpecialOfferBuy())){//进入到确认订单界面
					final Integer mCount = count;			
					HashMap<String, String> sellerPaymentType = new HashMap<String, String>();
					sellerPaymentType.put(mGoods.getSellerName(), mGoods.getPaymentType());
					Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
					mGoods.setNumber(1);
					mGoods.setModel(mChosedView.getText().toString().trim());
					mGoods.setStoreRemainCount(mCount+"");
					intent.putExtra("extra_prefix", mGoods);
					intent.putExtra("allAccount", Double.valueOf( mGoods.getSpecialOfferPrice())- mReduction+ delivery); // 总价=特价-减免+运费价格
					intent.putExtra("allAmount", 1);
					intent.putExtra("types", "detail");
					intent.putExtra("paymentType", sellerPaymentType);
					intent.putExtra("is_limit_buying", mIsLimitBuy);
					startActivityForResult(intent, 1);
				}
				else{//进入到确认订单界面
					Integer mCount = count;
					HashMap<String, String> sellerPaymentType = new HashMap<String, String>();
					sellerPaymentType.put(mGoods.getSellerName(), mGoods.getPaymentType());
					Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
					mGoods.setNumber(1);
					mGoods.setModel(mChosedView.getText().toString().trim());
					mGoods.setStoreRemainCount(mCount+"");
					intent.putExtra("extra_prefix", mGoods);
					intent.putExtra("allAccount", mGoods.getSalePrice() - mReduction + delivery); // 总价=商品价格-减免+运费价格
					intent.putExtra("allAmount", 1);
					intent.putExtra("types", "detail");
					intent.putExtra("paymentType", sellerPaymentType);
					intent.putExtra("is_limit_buying", mIsLimitBuy);
					startActivityForResult(intent, 1);
				}
								
			}
		}
		else if (v == mTvName) {
			
			// The goods description is passed to the web view as its page address.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("extra_prefix", mGoods.getGoodsDescription());
			startActivity(intent);
		}
		//规格
		if (mTexts != null && mTexts.contains(v)) {
			// This runs after the branches above for any tap, so a spec chip is recognised by
			// being in mTexts. Tapping the selected chip deselects it and hides the stock row;
			// tapping another selects it and restyles every other chip as unselected.
			int tempindex = 0;
			for (TextView i : mTexts) {
				if (i == v) {
					mChosedViewIndex = tempindex;
					if (mChosedView == v) {
						mChosedView = null;
						mRemainCountLayout.setVisibility(View.GONE);
						i.setTextColor(getResources().getColor(R.color.black));
						i.setBackgroundResource(R.drawable.content_list);
					} else {
						mChosedView = i;
						mRemainCountLayout.setVisibility(View.VISIBLE);
						// Stock is read only when the remain count list has as many entries as the
						// model list. For example, model "S,M,L" with remain "3,-1,5": tapping M
						// reads -1, which is clamped to 0. Remain "3,5" shows "0" for any chip.
						int length=mGoods.getModel().split(",").length;
						// 获得剩余库存  
						if(!TextUtils.isEmpty(mGoods.getRemainCount())&&mGoods.getRemainCount().split(",").length == length){
							// If the entry is not a number, the parse exception is swallowed and 0
							// is shown.
							int tempNum=0;
							try {
								tempNum=Integer.parseInt(mGoods.getRemainCount().split(",")[mChosedViewIndex]);
								if(tempNum<0){
									tempNum=0;
								}
							} catch (Exception e) {
								
								
							}
							mRemainCountTv.setText(tempNum+"");
						}else{
							mRemainCountTv.setText("0");
						}

						i.setTextColor(getResources().getColor(R.color.orange_darker));
						i.setBackgroundResource(R.drawable.button_red_normal);
					}
				} else {
					i.setTextColor(getResources().getColor(R.color.black));
					i.setBackgroundResource(R.drawable.content_list);
				}
				tempindex ++;
			}
		}
		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return sets mRefreshCount, so the onResume reload reuses the current mGoods.
		// RESULT_OK from request 1 clears it so the item is fetched again, and RESULT_OK from any
		// other request closes this page with RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		mRefreshCount = true;
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				mRefreshCount = false;
			} else {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	/**
	 * Called from JoinToCardThread's background thread. goodsNum is the cart total after the add,
	 * not an increment: a local count of 2 sends "3". Returns true only when the server answers
	 * with a result other than 0.
	 */
	private boolean SaveShopping_car(String goodsId, String goodsNum,String goodsModel) {
		Log.e("===goodsId==="+goodsId+"===goodsNum==="+goodsNum+"===goodsModel==="+goodsModel);
		boolean resultAddtoCart = false;
		String userId=PublicFunction.getPrefString("userId", "");
		String projectId=PublicFunction.getPrefString("default_project_id", "");
		// Without a stored user id or project id, no request is made and the result is false.
		if(PublicFunction.isStringNullOrEmpty(userId)||PublicFunction.isStringNullOrEmpty(projectId)){
			resultAddtoCart=false;
		}else{
			String url = "http://shop.example/app/rest/goodsModuleInfo/saveShoppingCartOrder";
			Map<String, String> values = new HashMap<String, String>();
			values.put("userId", userId);
			values.put("projectId", projectId);
			values.put("goodsId",goodsId );
			values.put("goodsNum", goodsNum);
			// The model posted is goodsModel, the text of the spec chip chosen when add was
			// tapped.
			values.put("goodsModel",goodsModel );
			
			ParseTool tool = new ParseTool();
			try {
				InputStream in=tool.getUrlDataOfPost(url, values, -1);
				
				final AddToCartBean addToCart= tool.getShopCartResult(in);
				Log.e("=====商品详情===");
				if(addToCart!=null){
					// A result of 0 means the server refused; its error message, or a default
					// message, is toasted on the UI thread because this code runs off it.
					if(addToCart.getResult()==0){
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if(!TextUtils.isEmpty(addToCart.getErrorMsg())){
									showCustomToast(addToCart.getErrorMsg());
								}else{
									showCustomToast("添加购物车失败!");
								}
								
							}
						});
					}else{
						resultAddtoCart = true;
					}
					Log.i(url+"?userId="+values.get("userId")+"&projectId="
							+values.get("projectId")+"&goodsId="+values.get("goodsId")+"&goodsNum="
							+values.get("goodsNum")+"&goodsModel="+values.get("goodsModel"));
					Log.i("result="+addToCart.toString());
					
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			
		}
		return resultAddtoCart;
	}
	
	/**
	 * 1:重新启用加入购物车按钮
	 */
	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 re-enables the add button. The handler is created on the main thread when
			// the activity is constructed, so the delayed message runs there.
			switch (msg.what) {
			case 1:	
				mBtnAdd.setEnabled(true);	
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The full-screen transparent layer is added to the decor view so the flying image can draw
	 * over all content at window coordinates.
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	private View addViewToAnimLayout(
			final ViewGroup vg, final View view, int[] location) {
		// The overlay fills the window, so left and top margins equal to getLocationInWindow
		// coordinates place the view at that point.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * The previous overlay is removed first, so repeated adds do not stack layers. The horizontal
	 * move is linear and the vertical one accelerates, which gives a curved path into the cart
	 * icon. Example: start (540, 1800) and cart icon (100, 1780) give endX −440 and endY −20.
	 */
	private void setAnim(final View v, int[] start_location) {
		if (mAnimMaskLayout != null) {
			((ViewGroup) getWindow().getDecorView()).removeView(mAnimMaskLayout);
		}
		mAnimMaskLayout = null;
		mAnimMaskLayout = createAnimLayout();
		mAnimMaskLayout.addView(v);//把动画小球添加到动画层
		final View view = addViewToAnimLayout(mAnimMaskLayout, v, start_location);
		
		int[] end_location = new int[2];// 存放二位控件的坐标
		mIvCard.getLocationInWindow(end_location);//获取控件坐标，左上角
		
		int endX = end_location[0] - start_location[0];// 动画位移的X坐标
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标
		
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);//动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);//动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		
		AnimationSet set = new AnimationSet(false);
		// The set does not keep its end position; when it ends, the image is hidden and the badge
		// is reread from the provider.
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(500);// 动画的执行时间
		view.startAnimation(set); //通过View对象开始动画
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				mGoodsCount = PublicFunction.getShoppingCartCount(getApplicationContext());
				mTvCount.setText(mGoodsCount >= 100 ? "···" : String.valueOf(mGoodsCount));
			}
		});
	}
	
	/**
	 * Built with a main-thread Handler, so onChange runs where it can update mTvCount; it rereads
	 * the whole cart count instead of applying a delta.
	 */
	private class MyObserver extends ContentObserver {

		public MyObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			mGoodsCount = PublicFunction.getShoppingCartCount(GoodsDetailActivity.this);
			mTvCount.setText(mGoodsCount >= 100 ? "···" : String.valueOf(mGoodsCount));
		}
	}
	
	/**
	 * Registered for "pay_successed" only; any such broadcast closes this page.
	 */
	private class FinishBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
	
	/**
	 * Fetches and renders one item. The fetch runs in the background and the rendering in
	 * onPostExecute on the main thread.
	 */
	private class LoadGoodsThread extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			mGoodsCount = 0;
			// When the fetch is skipped or throws, mGoods keeps its previous value and the page is
			// rendered again from it.
			if (!mRefreshCount) {
				ParseTool tool = new ParseTool();
				String mProjectId=PublicFunction.getPrefString("default_project_id", "");
				String mUserId=PublicFunction.getPrefString("userId", "");
				String url="http://shop.example/app/rest/goodsModuleInfo/getGoodsDetail"+"?goodsId="+mGoodsId+"&projectId="+mProjectId+"&userId="+mUserId;
				Log.i("load goods detail url:" + url);
				try {
					InputStream response = tool.getUrlDataOfGet(url, false);
					mGoods = tool.getGoodsDetail(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.loading));
		}

		@Override
		@SuppressLint("SimpleDateFormat")
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			
			// A null mGoods leaves every view as it was, apart from the loading dialog, which is
			// dismissed.
			if (mGoods != null) {

				mGoods.getGoodsDescription();
				mGoods.getSellerName();
				//------------------------------------------
				String c = mGoods.getEvaluations();
				// Evaluations arrive as one string split on a literal separator. The count is
				// shown in brackets and the first two texts in the two rows; with one evaluation
				// the second row is hidden.
				if(mGoods.getEvaluations()==null|| mGoods.getEvaluations().equals("")){
				
					ev.setText("(" + evas.size() + "条)");
					eva1.setText("暂无评价");
					evaLayout.setVisibility(View.GONE);
				}else{
					String[] eva = c.split("@ebei@");
					evas.clear();
					
					for(String str:eva){
						evas.add(str);
					}
					
					    
					    ev.setText("(" + evas.size() + "条)");
				          if (evas.size() >= 1) {
					           eva1.setText(evas.get(0).toString());

				              if (evas.size() > 1) {
					               eva2.setText(evas.get(1).toString());
				              }else{
					               evaLayout.setVisibility(View.GONE);
				              }
			           }
				}
				//-----------------------------------
				// 商家名称
				 if (mGoods.getSellerName() != null
						&& !mGoods.getSellerName().equals("")) {
				    sellerName.setText(mGoods.getSellerName());
				} else {
				     sellerName.setText("未知商家");
				}    
			    // 商家商品数为空时隐藏箭头且不可点击
			    if (mGoods.getShopGoodsCount() != null&&!mGoods.getShopGoodsCount().equals("")
		    		  &&!mGoods.getShopGoodsCount().equals("0")) {
			    	// The seller row is clickable only when the seller has a goods count other
			    	// than empty or "0"; otherwise its arrow is hidden.
			    	sellerLayout.setClickable(true);
			    	
			     } else {
			           sellerArrow.setVisibility(View.INVISIBLE);
			           sellerLayout.setClickable(false);
			        }
				//------------------------------------------
				// 名称
				mTvName.setText(mGoods.getGoodsName());
				// 品牌
				mTvBrandName.setText(mGoods.getBrand());
				// picUrl holds comma-separated relative paths. The first is loaded into the cover,
				// and every path becomes a browser entry with the base URL prefixed.
				String urls = mGoods.getPicUrl();
				Log.i("pic", "" + urls);
				if (!PublicFunction.isStringNullOrEmpty(urls)) {
					String[] strs = urls.split(",");
					if (strs.length > 0) {
						mImgsUrl = new ArrayList<OFile>();
						displayPersonalization(strs);
						for (int i = 0; i < strs.length; i++) {
							OFile ofile = new OFile();
							ofile.setType(2);
							ofile.setFilePath("http://shop.example/app/" + strs[i]);
							mImgsUrl.add(ofile);
						}
					}
				}
				/*----------标签-------------*/
				String label=mGoods.getLabel();
				if(!PublicFunction.isStringNullOrEmpty(label)){	
				mTvLabel.setHint(label);
				}else{
				mTvLabel.setHint("商品");
				}			    
				
				// 限时购
				if(!PublicFunction.isStringNullOrEmpty(mGoods.getLimitEndTime())){
					// A non-empty limit end time switches the page into limit-sale mode even when
					// the intent did not ask for it.
					mIsLimitBuy = true;
					isRun = true;
				}
				if (mIsLimitBuy) {
					mRemainCountLayout.setVisibility(View.GONE);
					mTvLimitTime.setVisibility(View.VISIBLE);
					if (timer != null) {
						timer.cancel();
					}
					// Limit sales have three phases. Before the start, a countdown to the start
					// runs, then its callback clears goodIsNotStarted and starts a countdown to
					// the end. Between start and end, only the end countdown runs. After the end,
					// the item is marked expired. Example: start 10 minutes ahead gives a first
					// countdown of 600000 ms.
					if (PublicFunction.isStringNullOrEmpty(mGoods.getLimitEndTime()) || PublicFunction.isStringNullOrEmpty(mGoods.getLimitStartTime())) {
						goodIsNotOutTime = false;
						mTvLimitTime.setHint("已过期");
					}else{
						try {
							String limitStartTime = mGoods.getLimitStartTime();
							Date startDate = sdf.parse(limitStartTime);
							final long startTime = startDate.getTime();
							Date endDate = sdf.parse(mGoods.getLimitEndTime());
							final long endTime = endDate.getTime();
							if (startTime - System.currentTimeMillis() > 0) {
								goodIsNotStarted = true;
								timer = new MyCountDownTimer(startTime
										- System.currentTimeMillis(), 500,
										mTvLimitTime, "%s天%s小时%s分%s秒后开始",
										"detail",
										new MyCountDownTimer.MyCountDownTimerInterFace() {

											@Override
											public void setStatus() {
												goodIsNotStarted = false;
												timer = new MyCountDownTimer(
														endTime
																- System
																		.currentTimeMillis(),
														500, mTvLimitTime,
														"剩余%s天%s小时%s分%s秒",
														"detail");
												timer.start();
											}
										});
								timer.start();
							} else {
								if (endTime - System.currentTimeMillis() > 0) {
									timer = new MyCountDownTimer(endTime
											- System.currentTimeMillis(), 500,
											mTvLimitTime, "剩余%s天%s小时%s分%s秒",
											"detail");
									timer.start();
								} else {
									goodIsNotOutTime = false;
									mTvLimitTime.setHint("已过期");
								}
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				} else {
					mRemainCountLayout.setVisibility(View.VISIBLE);
				}
				String devileryTypes =mGoods.getDeliveryType();
				if(!PublicFunction.isStringNullOrEmpty(devileryTypes)){
					String[] devilerys=devileryTypes.split(",");
					devs.clear();
					mDevileryLayout.removeAllViews();
					for(String str:devilerys){
						devs.add(str);
					}
				}
				
				// The delivery row always shows one entry: free shipping when template field 1 is
				// exactly "0.00", otherwise express. "0" or "0.0" therefore show express, and a
				// template needs at least two fields.
				View view1= LayoutInflater.from(GoodsDetailActivity.this).inflate(R.layout.support_service, null);
				TextView text1=(TextView) view1.findViewById(R.id.name);
				String deliveryTemplate = mGoods.getDeliveryTemplate();  
				
				new DecimalFormat("######0.00");  
				String  freight = "0.00";  
				if(!PublicFunction.isStringNullOrEmpty(deliveryTemplate)){//判空
					String[] delivery = deliveryTemplate.split(",");
					ArrayList<String> dvr = new ArrayList<String>();
					for (String str : delivery) {
						dvr.add(str);
					}
					freight=dvr.get(1);
					dvr.clear();
				}
				
				if("0.00".equals(freight))
			    	 text1.setText("全场包邮");
			     else
			    	 text1.setText("快递");
				mDevileryLayout.removeAllViews();
				mDevileryLayout.addView(view1);
				
				// The spec container is rebuilt on each load; the first chip is preselected and
				// shows stock from remain index 0 without the length check used in onClick.
				String standars =mGoods.getModel();
				if(!PublicFunction.isStringNullOrEmpty(standars)){
					mTexts=new ArrayList<TextView>();
					String[] models=standars.split(",");
					stans.clear();
					mStandarLayout.removeAllViews();
					for(String str:models){
						stans.add(str);
					}
					
					ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					for(int i=0;i<stans.size();i++){
						TextView text= new TextView(mContext);
						text.setText(stans.get(i));
						text.setTextColor(resources.getColor(R.color.black));
						text.setGravity(Gravity.CENTER);
						text.setTextSize(13);
						text.setBackgroundResource(R.drawable.content_list);
						mTexts.add(text);
						text.setOnClickListener(GoodsDetailActivity.this);
						
						if(i==0){
							mChosedView=text;
							mChosedViewIndex = 0;
							// 获得剩余库存  
							if(!PublicFunction.isStringNullOrEmpty(mGoods.getRemainCount())){
								int tempNum=0;
								try {
									tempNum=Integer.parseInt(mGoods.getRemainCount().split(",")[0]);
									if(tempNum<0){
										tempNum=0;
									}
								} catch (Exception e) {
									
									
								}
								mRemainCountTv.setText(tempNum+"");
							}
							text.setTextColor(getResources().getColor(R.color.orange_darker));
							text.setBackgroundResource(R.drawable.button_red_normal);
						}
						
						// Each later chip gets its own copy of the params with a left margin, so
						// the first chip keeps zero margin.
						if(i>0){
							params = new ViewGroup.MarginLayoutParams(params);
							params.leftMargin=(int) getResources().getDimension(R.dimen.default_circle_indicator_circle_padding);
						}
						mStandarLayout.addView(text,params);
					}
					LinearLayout.LayoutParams param;
					// A raw model string longer than 20 characters fixes the spec area at 212
					// pixels high, for example "Small,Medium,Large,Extra" at 24 characters;
					// shorter strings wrap their content.
					if(standars.length()>20){
						param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 212);						
					}else{
						param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					}
					mLlSpec.setLayoutParams(param);
				}else{
					// With no spec list, the stock shows 0 and direct buy refuses as sold out.
					isStansardNull = true;
					mRemainCountTv.setText("0");
				}
				
				
				// Coupon codes 1 to 5 map to cash, discount, full-reduction, buy-gift and welfare
				// labels; other codes keep the inflated layout's own text.
				String supportCoupons= mGoods.getSupportCoupons();
				
				if(!PublicFunction.isStringNullOrEmpty(supportCoupons)){
					String[] Coupons=supportCoupons.split(",");
					sers.clear();
					mServiceLayout.removeAllViews();
					for(String str:Coupons){
						sers.add(str);
					}
					
					for(int i=0;i<sers.size();i++){
						View view2= LayoutInflater.from(GoodsDetailActivity.this).inflate(R.layout.support_service, null);
						TextView text=(TextView) view2.findViewById(R.id.name);
						if(sers.get(i).equals("1"))
							text.setText("现金券");
						if(sers.get(i).equals("2"))
							text.setText("折扣券");
						if(sers.get(i).equals("3"))
							text.setText("满减券");
						if(sers.get(i).equals("4"))
							text.setText("买赠券");
						if(sers.get(i).equals("5"))
							text.setText("福利券");
						mServiceLayout.addView(view2);
					}
				}
				
				if (mGoods.isSaleGoods()) {
					mIvSalesGoods.setVisibility(View.VISIBLE);
				} else {
					mIvSalesGoods.setVisibility(View.GONE);
				}
				if (mGoods.isNewGoods()) {
					mIvNewGoods.setVisibility(View.VISIBLE);
					//仅有最新显示
					if(!mGoods.isSaleGoods()){
						// When the item is new but not on sale, the new badge moves to the right
						// edge with a 15-pixel right margin.
						RelativeLayout.LayoutParams param = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
						param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						param.setMargins(0, 0,15, 0);
						mIvNewGoods.setLayoutParams(param);
					}
				} else {
					mIvNewGoods.setVisibility(View.GONE);
				}
				
				//判断特价商品专享还是优惠
				if(("1").equals(mGoods.getSpecialOfferStatus())){
					mSpecialOffer.setVisibility(View.VISIBLE);
					mSupport_favourable.setVisibility(View.GONE);//隐藏优惠ll
					//是否为特价商品
					if(mGoods.getSpecialOfferPrice()!=null){
						mTvPrice.setText("特价￥"+mGoods.getSpecialOfferPrice());
						mTvMarketPrice.setText("原价￥"+mGoods.getSalePrice());
						//设置中间横线
						mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					}
    
				}else{
					mTvPrice.setText("￥" + mGoods.getSalePrice());
					mTvMarketPrice.setText("￥" + mGoods.getMarketPrice());
					mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				}
				if (!PublicFunction.isStringNullOrEmpty(mGoods.getSellerPhone())) {
					tv_sellerphone.setText(mGoods.getSellerPhone());
				}else{
					tv_sellerphone.setText("暂无");
				}	 //---------------带入活动接口--判断商品是否有活动---------------
				
				 // Wraps this item's seller and goods id as the single store and goods entry for
				 // the activity-rule request.
				 storesList = new ArrayList<Stores>();
                 Stores stores = new Stores();
			        stores.storeId = mGoods.getSellerId();
					stores.storeName = mGoods.getSellerName();
					
					stores.goodsList = new ArrayList<Stores.GoodsEntity>();
					Stores.GoodsEntity goods = new Stores.GoodsEntity();
					goods.id = mGoods.getGoodsId();
					stores.goodsList.add(goods);
					
					storesList.add(stores);
					
					String string = changeArrayDateToJson();
					
					load_activities_config(string);
			}
		
		}
		
		/**
		 * 加载商品图片
		 */
		private void displayPersonalization(String[] strs) {
			// The listener is handed to ImageLoaderUtils before the cover is displayed, so its
			// callbacks handle this load.
			ImageLoaderUtils.ImageListener listener = new ImageLoaderUtils.ImageListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					mImgsUrl.clear();
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					currentBitmap = loadedImage;
					Log.i("onLoadingComplete imageUri:" + imageUri);
					ImageView imageView = (ImageView) view;
					if (loadedImage != null) {
						int w = loadedImage.getWidth();
						int h = loadedImage.getHeight();
						
						// 按图片宽高比铺满屏幕宽度
						if (h != w) {
							// The cover fills the screen width and keeps its aspect ratio using
							// integer arithmetic. For example, width 1080 and an 800 by 600 image
							// give a height of 1080 × 600 / 800 = 810.
							imageView.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mWidth * h / w));
						} else {
							imageView.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mWidth));
						}
						imageView.setImageBitmap(loadedImage);
					} 
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			};
			ImageLoaderUtils.setImageListener(listener);
			ImageLoaderUtils.displayImage("http://shop.example/app/" + strs[0], mImage, true);
		}
	}
	
	/**
	 * 加入购物车
	 *
	 */
	private class JoinToCardThread extends AsyncTask<Void, Void, Void> {

		
		/**
		 * Adds one unit of the chosen spec, matching the local row by goods id, goods type, spec
		 * and project. count stays −1 when no row exists, which leads to a server request for 1
		 * and a new local row.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			
			boolean resultAddtoCart;
			int count = -1;
			String projectid = PublicFunction.getPrefString("default_project_id", "");
			ContentValues values = new ContentValues();
			String selection = "goods_id = ? AND "
									+ "goods_type = ? AND "
									+ "standard_model = ? AND "
									+ "project_id = ?";
			String[] selectionArgs = new String[] { mGoods.getGoodsId(), String.valueOf(mGoods.getGoodsType()),
					model, projectid };
			Cursor cursor = getContentResolver().query(OProvider.SHOPPING_CARD_URI,
			                    null, selection, selectionArgs, null);
			if (cursor != null && cursor.getCount() > 0) {
			    cursor.moveToFirst();
			    count = cursor.getInt(cursor.getColumnIndex("goods_count"));
			}
			// 先向服务器添加购物车，成功后再写入本地
			if (count > 0) {
				resultAddtoCart = SaveShopping_car(mGoods.getGoodsId(),count + 1 + "",model);
			} else {
				resultAddtoCart = SaveShopping_car(mGoods.getGoodsId(), "1",model);
			}
			if (resultAddtoCart) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showCustomToast(R.string.add_success);
					}
				});
				// An existing row is raised by one, for example 2 to 3, matching the total sent to
				// the server; otherwise a full row is inserted with a count of 1.
				if (count > 0) {
					values.put("goods_count", ++count);
					getContentResolver().update(OProvider.SHOPPING_CARD_URI, values, selection, selectionArgs);
				} else {
					String userid = PublicFunction.getPrefString("userId", "");
					values.put("project_id", projectid);
					values.put("goods_id", mGoods.getGoodsId());
					values.put("goods_name", mGoods.getGoodsName());
					values.put("user_id", userid);
					values.put("goods_price", mGoods.getSalePrice());
					String picUrl = mGoods.getPicUrl();
					String[] urls = null;
					if (picUrl != null) {
						urls = picUrl.split(",");
					}
					// Only the first picture path is stored for the cart row; a missing picUrl
					// stores an empty string.
					values.put("goods_url", urls == null ? "" : urls.length > 0 ? urls[0] : "");
					values.put("goods_count", 1);
					values.put("seller_id", mGoods.getSellerId());
					values.put("support_coupons", mGoods.getSupportCoupons());
					values.put("goods_type", mGoods.getGoodsType());
					Log.i("显示", "sellerName:  " + mGoods.getSellerName());
					values.put("seller_name",mGoods.getSellerName());
					values.put("sg_brand",mGoods.getBrand());
					values.put("standard_model",model);
					values.put("support_coupons",mGoods.getSupportCoupons());
					values.put("delivery_type",mGoods.getDeliveryType());
					getContentResolver().insert(OProvider.SHOPPING_CARD_URI, values);
				}
			}
			// The cursor is closed after both paths, including when the server call failed.
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Rereads the badge from the provider after the local write.
			mGoodsCount = PublicFunction.getShoppingCartCount(getApplicationContext());
			mTvCount.setText(mGoodsCount >= 100 ? "···" : String.valueOf(mGoodsCount));
			if (mOper == 1) {
				// 去购物车
				Intent intent = new Intent(GoodsDetailActivity.this, ShoppingCartActivity.class);
				startActivityForResult(intent, 1);
			}
		}
	}
	/**
	 * 异步加载商品收藏状态
	 */
	private class DownLoadIsCollectTask extends AsyncTask<Void, Void, Integer> {
		
		/**
		 * Asks the server whether this user has favourited the item. Any exception returns −1, and
		 * only a result of 1 switches the star to the favourited image.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			String url = "http://shop.example/app/rest/goodsModuleInfo/getFavoritesByGoodsId" + "?userId="
										+ PublicFunction.getPrefString("userId", "") + "&goodsId=" + mGoodsId;
			ParseTool tool = new ParseTool();
			int result = -1;
			try {
				InputStream in = tool.getUrlDataOfGet(url, false);
				result = tool.getResult(in);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The raw result is stored, so a failed lookup leaves −1, which the toggle task treats
			// as already favourited.
			userCollectStas=result;
			
			if (result == 1) {
				mImgCollect.setBackgroundResource(R.drawable.yvanyang_teamgoodsdetail_star_collected);

			}
		}
	}
	
	/**
	 * 异步更新商品收藏状态
	 */
		private class UpLoadIsCollectTask extends AsyncTask<Void, Void, Integer> {
		
		/**
		 * Evaluated when onClick creates the task, so it records the state before the request; two
		 * quick taps both build tasks from that same state.
		 */
		private final int mType = (userCollectStas ==0) ? 1 : 2;
		
		
		@Override
		protected Integer doInBackground(Void... params) {
			
			// Type 1 adds a favourite and type 2 removes it. The next state is chosen from the
			// current value before the request. On success, onPostExecute stores 1 or 0.

			String url = "http://shop.example/app/rest/goodsModuleInfo/saveOrDelFavorites" + "?userId="
										+ PublicFunction.getPrefString("userId", "") + "&goodsId=" + mGoodsId+"&type="+mType;
			ParseTool tool = new ParseTool();
			int result = -1;
			try {
				InputStream in = tool.getUrlDataOfGet(url, false);
				result = tool.getResult(in);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only a result of 1 updates the stored state and the star; anything else shows the
			// network failure message and leaves both unchanged.
			if (result == 1) {
				switch (mType) {
				
				case 1:
					showCustomToast("添加收藏成功");
					userCollectStas=1;
					mImgCollect.setBackgroundResource(R.drawable.yvanyang_teamgoodsdetail_star_collected);
					break;

				case 2:
					showCustomToast("取消收藏成功");
					userCollectStas=0;
					mImgCollect.setBackgroundResource(R.drawable.yvanyang_goodsdetail_star_nor);
					break;
				}

			} else {
				
				showCustomToast("网络连接失败，请检查网络是否连接");
			}			
		}
	}

/**
 * Request payload for the activity-rule call, rebuilt from mGoods after each successful load.
 */
private List<Stores> storesList;
	
	/*
	 * <------------活动接口----------------
	 * */
	
	
	private String changeArrayDateToJson() {  //将商品所属店铺和商品id封装为json
		// Produces {"stores":[{"storeId":…,"storeName":…,"goodsList":[{"id":…}]}]}, one entry per
		// store and goods. A JSONException on one entry is printed and that entry is skipped.
		jsonArray = null;
		object = null;

		jsonArray = new JSONArray();
		object = new JSONObject();

		for (int i = 0; i < storesList.size(); i++) {
			object2 = new JSONObject();

			jsonArray2 = new JSONArray();

			try {
				object2.put("storeId", storesList.get(i).storeId);
				object2.put("storeName", storesList.get(i).storeName);

				for (int j = 0; j < storesList.get(i).goodsList.size(); j++) {
					object3 = new JSONObject();

					try {
						object3.put("id", storesList.get(i).goodsList.get(j).id);
						jsonArray2.put(object3);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				object2.put("goodsList", jsonArray2);

				jsonArray.put(object2);
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}

		try {
			object.put("stores", jsonArray);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		jsonString = null;

		jsonString = object.toString();


		return jsonString;
	}
	
	//----------------------------
	private void load_activities_config(String string) {              //加载活动接口数据
		// The JSON is appended to the query string as it is, after the fixed code and description
		// parameters.
		String url = "http://shop.example/app/rest/fraActivityInfo/fraRule" + "?"+ "code=0&"+"userId="
				+ PublicFunction.getPrefString("userId", "")
				+"&description=操作成功&dataobj=" + string;
		AsyncUtils client = new AsyncUtils(this);
		client.get(url, new AsyncUtils.MyAsyncUtilInterface() {
			
			@Override
			public void onSuccess(String result) {   //result是传过来的json字符串
				
				Gson gson = new Gson();	
				
				eventConfig = gson.fromJson(result,
						EventConfig.class);
				
				
				// Only code 0 updates the page; any other code leaves the reduction row and
				// mReduction as they were.
				if(eventConfig.code == 0){
					
					mStoresEntityList.clear();

					// A response list replaces the field. clear() only empties the previous
					// list, which stays when the response has none.
					if(eventConfig.dataobj != null && eventConfig.dataobj.stores != null) mStoresEntityList = eventConfig.dataobj.stores;                                         
					
					//满减活动显示开始

					String cutvalue = "";
					String fullvalue = "";
					// The discount row appears only when the first store has at least one goods
					// entry; that entry's activity id and title feed the row's click handler.
					if(mStoresEntityList.size() > 0 && mStoresEntityList.get(0).goodsList != null && mStoresEntityList.get(0).goodsList.size() > 0){
						mGoods.setReduction(true);//表明商品拥有活动
						mSupport_reduction.setVisibility(View.VISIBLE);//显示优惠ll
								List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity> goodsList = mStoresEntityList.get(0).goodsList;         //取第一个位置的商品数据

								List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity> rulesEntity = goodsList.get(0).activityRules;         //取第一个位置的活动规则
								
								mGoods.setActivityId(goodsList.get(0).activityId);
								mGoods.setTitle(goodsList.get(0).title);
								// Picks the rule with the highest threshold not above the sale
								// price. Rules (50, cut 5) and (100, cut 15) with sale price 120
								// give 15; with 80 they give 5; with 30 no rule matches and
								// mReduction keeps its earlier value. The thresholds and cuts are
								// also joined with trailing commas, as in "50,100,".
								int temp = 0;
								//遍历活动规则，取商品价格满足的最高满额规则
								for (EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity activityRulesEntity : rulesEntity) {
									cutvalue += activityRulesEntity.cutvalue + ",";
									fullvalue += activityRulesEntity.fullvalue + ",";
									int num = activityRulesEntity.fullvalue;
									if (mGoods.getSalePrice() >= num && temp <= num) {
										temp = num;
										mReduction = (activityRulesEntity.cutvalue);
									}
								   }
								
								mGoods.setFullvalue(fullvalue);
								mGoods.setCutvalue(cutvalue);

								// The row text is the activity time followed by the rule
								// description.
								String activityRule = goodsList.get(0).activityTime+"期间, "+
								goodsList.get(0).activityRule;

								mTvReduction.setText(activityRule);
								
					}else{
						mSupport_reduction.setVisibility(View.GONE);
					}
					// 满减活动显示结束
				}
 				
 			}

			// A failed request leaves the discount row and mReduction unchanged.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});

	}
	



}
