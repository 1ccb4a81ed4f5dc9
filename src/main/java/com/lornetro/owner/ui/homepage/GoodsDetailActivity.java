/*
 * Shows one goods item's detail page and lets the user favourite it, add it to the cart, share it
 * or buy it. onCreate reads the goods id and mode flags from the launching intent, binds the views
 * and checks the favourite state. Each onResume starts LoadGoodsThread, which fetches the goods
 * off the UI thread and then fills in the prices, reviews, seller, delivery and spec chips; it
 * finally sends the goods as a stores JSON to load_activities_config, which fetches a
 * full-reduction rule. onClick routes every tap; spec chips set mChosedView and the stock text,
 * which add-to-cart (joinToCard) and buy (goToConfirOrderActivity) read back later. mGoods,
 * mReduction, delivery and goodLimitedType are shared between the load path, the countdown
 * callback and the click handlers, so buying works on whatever detail last loaded.
 */
package com.lornetro.owner.ui.homepage;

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
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.EventConfig;
import com.lornetro.model.Goods;
import com.lornetro.model.OFile;
import com.lornetro.model.Stores;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.owner.ui.neighborhood.CommentListActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSellerActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.CountDownTimeUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveShoppingCarUtil;
import com.lornetro.util.ShareUtil;
import com.lornetro.view.BadgeView;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * The activity is the click listener for every tappable view it binds, including spec chips
 * created at runtime, so onClick tells them apart by comparing view identity.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mBtnToCard, mImage_ll;
	private LinearLayout detailDelivery,mSpecialOffer,mSupport_favourable,mSupport_reduction;
	private ArrayList<TextView> mTexts;
	private FrameLayout fl;
	private ImageView imageRight, mImage;
	private Button mBtnAdd, confirmBtn;
	private TextView mTvTitle, mTvName, mPriceFristName, mMarketPriceFristName,
			mTvPrice, mTvBrandName, mTvCount, mTvReduction;
	private TextView ev;
	private TextView eva1;
	private TextView eva2;
	private LinearLayout sellerLayout, mLlsellerphone, evaLayout;
	private TextView sellerName;
	private TextView sellerNum;
	private TextView tv_sellerphone;
	private ImageView sellerArrow;
	private ArrayList<String> evas;
	private ArrayList<String> sers;
	private ArrayList<String> devs;
	private ArrayList<String> stans;
	private Context mContext;
	private TextView mTvMarketPrice;
	private ImageView mImgCollect;
	private ImageView mIvNewGoods, mIvSalesGoods;
	private ImageView mIvCard;

	/**
	 * Screen width in pixels, used in init to make the main image area square.
	 */
	private int mWidth;

	private Goods mGoods;
	private String mGoodsId;
	private LinearLayout mServiceLayout;
	private LinearLayout mDevileryLayout;
	private LinearLayout mStandarLayout;
	private LinearLayout bottomLayout;
	private LinearLayout mLlSpec;
	/**
	 * Full image URLs built from the comma-separated goods URL; null until a detail with pictures
	 * has loaded. They feed the image browser and the share image.
	 */
	private int[] mSizes;
	private ArrayList<OFile> mImgsUrl;

	private ImageView mBuyImg;
	/**
	 * The selected spec chip, or null when the user deselects it; buying and adding to the cart
	 * both refuse to go on while it is null.
	 */
	private TextView mChosedView;
	/**
	 * Position of the selected chip in mTexts, used to pick the matching entry from the
	 * comma-separated remain counts.
	 */
	private int mChosedViewIndex;
	private View mRemainCountLayout, limited_divider;
	private TextView mRemainCountTv;
	private RelativeLayout mCollection;
	private TextView limit_count;
	private ContentResolver resolver;
	private Resources resources;
	private MyObserver mObverser;
	private Button mBtnRight;
	private TextView mTvLimitTime;
	private TextView mTvLabel;
	private boolean mIsFirst = true;
	/**
	 * Favourite state. DownLoadIsCollectTask stores the server result here (1 means collected);
	 * UpLoadIsCollectTask turns 0 into request type 1 (add) and anything else into 2 (remove),
	 * then sets it back to 1 or 0 on success.
	 */
	private int userCollectStas = 0;
	private BadgeView mBuyNumView;
	private PopupWindow popupWindow;
	/**
	 * Cut value of the matching full-reduction rule picked in load_activities_config; it is
	 * subtracted from the price in the free-shipping check and in the order total.
	 */
	private double mReduction = 0;
	private FinishBroadcastReceiver receiver;
	/**
	 * When true, LoadGoodsThread skips the network fetch and only binds the mGoods already held;
	 * onActivityResult sets it.
	 */
	private boolean mRefreshCount = false;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private CountDownTimeUtil countDownTimeUtil = new CountDownTimeUtil();
	/**
	 * Shipping fee worked out in the confirm-button handler from the delivery template and added
	 * to the total passed to the order page.
	 */
	Double delivery = 0.00;
	boolean isCheck = false;
	private EventConfig eventConfig;
	private List<EventConfig.DataobjEntity.StoresEntity> mStoresEntityList = new ArrayList<EventConfig.DataobjEntity.StoresEntity>();
	private ViewGroup mAnimMaskLayout;
	/**
	 * Set from the intent and also forced on once the loaded goods has a limit end time or module
	 * type 3. It hides the cart features, shows the share button and gates buying on
	 * goodLimitedType.
	 */
	private boolean mIsLimitBuy;
	private String model = "";
	/**
	 * Written by the countdown callback; the confirm handler and setBtnConfirmBackground read it.
	 */
	private int goodLimitedType = -1;// -1表示默认值，1表示商品未开始，2表示商品正在限时抢购中，3表示商品已经过期
	private ArrayList<TextView> list = new ArrayList<>();
	/**
	 * Set when the goods has no model string; the confirm handler then reports the item as sold
	 * out.
	 */
	private boolean isStansardNull = false;
	private ShareUtil shareUtil;
	private PopWindowUtilNew popWindowUtil;
	private Bitmap currentBitmap;
	private boolean mIsHideSellerInfo=false; //隐藏商家信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail);
		resources = this.getResources();
		Intent intent = this.getIntent();
		// The extra named "extra_prefix" carries the goods id, which every request on this page
		// uses.
		mGoodsId = intent.getStringExtra("extra_prefix");
		mIsLimitBuy = intent.getBooleanExtra("is_limit_buying", false);
		mIsHideSellerInfo=intent.getBooleanExtra("hide_seller_info",false);
		init();
		initFavorite();
		initReceiver();
	}

	/**
	 * Any "pay_successed" broadcast closes the page. The observer watches the cart URI and its
	 * descendants and refreshes the cart badge; its Handler is made on the main thread, so
	 * onChange runs there.
	 */
	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("pay_successed");
		receiver = new FinishBroadcastReceiver();
		registerReceiver(receiver, filter);
		resolver = this.getContentResolver();
		mObverser = new MyObserver(new Handler());
		resolver.registerContentObserver(OProvider.SHOPPING_CARD_URI, true,
				mObverser);
	}

	private class FinishBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			GoodsDetailActivity.this.finish();
		}

	}

	/**
	 * Binds every view and static listener. It must follow setContentView, since each findViewById
	 * here depends on the inflated goods_detail layout.
	 */
	private void init() {
		evas = new ArrayList<String>();
		sers = new ArrayList<String>();
		devs = new ArrayList<String>();
		stans = new ArrayList<String>();
		mContext = this;
		fl = (FrameLayout) this.findViewById(R.id.fl);
		ev = (TextView) this.findViewById(R.id.devilery);
		eva1 = (TextView) this.findViewById(R.id.goodsdetail_devilery1);
		eva2 = (TextView) this.findViewById(R.id.goodsdetail_devilery2);
		evaLayout = (LinearLayout)this.findViewById(R.id.eva2_layout);
		sellerLayout = (LinearLayout) findViewById(R.id.goodsdetail_seller);
		mLlsellerphone = (LinearLayout) findViewById(R.id.ll_sellerphone);
		tv_sellerphone = (TextView) findViewById(R.id.tv_sellerphone);
		sellerLayout.setOnClickListener(this);
		mLlsellerphone.setOnClickListener(this);
		sellerArrow = (ImageView) findViewById(R.id.seller_arrow);
		sellerName = (TextView) findViewById(R.id.goodsdetail_sellername);
		sellerNum = (TextView) findViewById(R.id.seller_num);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.goods_detail));
		this.findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		this.findViewById(R.id.textRight).setVisibility(View.GONE);
		imageRight = (ImageView) findViewById(R.id.imageRight);
		imageRight.setImageResource(R.drawable.yvanyang_share);
		mBtnAdd = (Button) findViewById(R.id.addBtn);
		mBtnAdd.setOnClickListener(this);
		mBtnToCard = (RelativeLayout) findViewById(R.id.toCard);
		bottomLayout=(LinearLayout)findViewById(R.id.bottomLayout);
		bottomLayout.setOnClickListener(this);
		mBtnToCard.setOnClickListener(this);
		limited_divider = findViewById(R.id.line_limited_divider);
		detailDelivery = (LinearLayout) findViewById(R.id.goodsdetail_devilery);
		detailDelivery.setOnClickListener(this);
		// An empty placeholder Goods means click handlers that read mGoods before the first load
		// finishes get an object rather than null.
		if (mGoods == null) {
			mGoods = new Goods();
		}

		mImage = (ImageView) findViewById(R.id.image);
		mImage.setOnClickListener(this);
		RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) mImage
				.getLayoutParams();
		// The image and its container are given a height equal to the screen width, so a 1080 px
		// wide screen gets a 1080×1080 picture area.
		lp5.height = mWidth;
		mImage.setLayoutParams(lp5);
		mImage_ll = (RelativeLayout) findViewById(R.id.image_ll);
		LinearLayout.LayoutParams lp6 = (LinearLayout.LayoutParams) mImage_ll
				.getLayoutParams();
		lp6.height = mWidth;
		mImage_ll.setLayoutParams(lp6);

		mTvName = (TextView) findViewById(R.id.name);
		mPriceFristName = (TextView) findViewById(R.id.price_frist_name);
		mMarketPriceFristName = (TextView) findViewById(R.id.marketPrice_frist_name);

		mTvName.setOnClickListener(this);
		mTvPrice = (TextView) findViewById(R.id.price);
		limit_count = (TextView) findViewById(R.id.limit_count);
		mTvBrandName = (TextView) findViewById(R.id.brand_name);
		mTvCount = (TextView) findViewById(R.id.count);
		mTvMarketPrice = (TextView) findViewById(R.id.marketPrice);
		mServiceLayout = (LinearLayout) findViewById(R.id.service_layout);
		mDevileryLayout = (LinearLayout) findViewById(R.id.devilery_layout);
		mStandarLayout = (LinearLayout) findViewById(R.id.spec_layout);
		mLlSpec = (LinearLayout) findViewById(R.id.ll_spec);
		mIvCard = (ImageView) findViewById(R.id.iv_cart);

		mIvSalesGoods = (ImageView) findViewById(R.id.sales_goods_iv);
		mIvNewGoods = (ImageView) findViewById(R.id.new_goods_iv);

		mImgCollect = (ImageView) findViewById(R.id.iv_collection);
		mCollection = (RelativeLayout) findViewById(R.id.detail_collection);
		mCollection.setOnClickListener(this);

		confirmBtn = (Button) findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(this);
		mTvLimitTime = (TextView) findViewById(R.id.tv_limit_time);
		mTvLabel = (TextView) findViewById(R.id.label);
		mRemainCountTv = (TextView) findViewById(R.id.remainCountTv);
		mRemainCountLayout = findViewById(R.id.remainCount_layout);
		mSpecialOffer = (LinearLayout) findViewById(R.id.ll_specialOffer);
		mSupport_favourable = (LinearLayout) findViewById(R.id.ll_support_favourable);
		mSupport_reduction = (LinearLayout) findViewById(R.id.ll_support_reduction);
		mTvReduction=(TextView) findViewById(R.id.tv_support_reduction);
		// The reduction row stays hidden until load_activities_config finds a matching activity.
		mSupport_reduction.setOnClickListener(this);
	}

	/**
	 * Only a logged-in user, one with a non-empty userId preference, has a favourite state to
	 * fetch.
	 */
	private void initFavorite() {
		String userId = PublicFunction.getPrefString("userId",
				"");
		if (!PublicFunction.isStringNullOrEmpty(userId)) {
			new DownLoadIsCollectTask().execute();
		}
	}

	/**
	 * Returns the server's result code, or -1 when the request or the parse throws. onPostExecute
	 * stores it as the favourite state and marks the star only for 1.
	 */
	private class DownLoadIsCollectTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			String userId = PublicFunction.getPrefString("userId",
					"");
			String url = "https://mall.example/app/"
					+ "rest/goodsModuleInfo/getFavoritesByGoodsId?userId="
					+ userId + "&goodsId=" + mGoodsId;
			ParseTool pTool = new ParseTool();
			int color = -1;
			try {
				InputStream is = pTool.getUrlDataOfGet(url, false);
				color = pTool.getResult(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return color;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			GoodsDetailActivity.this.userCollectStas = result;
			if (result == 1) {
				mImgCollect
						.setBackgroundResource(R.drawable.yvanyang_teamgoodsdetail_star_collected);
			}
		}
	}

	/**
	 * Runs on first show and on every return to the page, so the cart count and the goods detail
	 * are refetched each time. The cart button is re-enabled on the way.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mBtnToCard.setEnabled(true);
		PublicFunction.getShopCartGoodsCount(mTvCount, this);
		refreshData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PublicFunction.getShopCartGoodsCount(mTvCount, this);
	}

	/**
	 * The popup is dismissed so its window does not outlive the activity. Receiver and observer
	 * are unregistered and nulled, so a second pass skips them.
	 */
	@Override
	protected void onDestroy() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		mStoresEntityList.clear();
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
	 * Uses the thread pool so the load is not queued behind other AsyncTasks on the default serial
	 * executor, such as the favourite check.
	 */
	private void refreshData() {
		new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class LoadGoodsThread extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Skipped after onActivityResult reports a non-OK return; onPostExecute then just
			// rebinds the mGoods already held.
			if (!mRefreshCount) {
				ParseTool tool = new ParseTool();

				String prefProjectId = PublicFunction.getPrefString("default_project_id", "");
				String userId = PublicFunction.getPrefString("userId", "");
				String url = "https://mall.example/app/" + "rest/goodsModuleInfo/getGoodsDetail?goodsId="
						+ mGoodsId+"&projectId="+prefProjectId+"&userId="+userId;
				Log.e("LoadGoodsThread", "url==" + url);
				try {
					InputStream input = tool.getUrlDataOfGet(url, false);
					// An exception leaves the previous mGoods in place; a null return makes
					// onPostExecute skip all binding.
					mGoods = tool.getGoodsDetail(input);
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

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissLoadingDialog();

			if (mGoods != null ) {
				android.util.Log.i("LoadGoodsThread", "mGoods: "+mGoods);
				String des = mGoods.getGoodsDescription();
				String sellerName = mGoods.getSellerName();
				String ev = mGoods.getEvaluations();
				if (mGoods.getEvaluations() != null
						&& !mGoods.getEvaluations().equals("")) {

					// Reviews arrive joined by the "@ebei@" separator and only the first two are
					// shown. For example "good@ebei@fine@ebei@ok" gives 3 items, the count label
					// "(3条)", eva1 "good" and eva2 "fine".
					String[] evs = ev.split("@ebei@");
					evas.clear();
					for (String e : evs) {
						evas.add(e);
					}
					GoodsDetailActivity.this.ev.setText("("+evas.size()+"条)");
						if (evas.size() >= 1) {
							eva1.setText(evas.get(0).toString());
							if (evas.size() > 1) {
								eva2.setText(evas.get(1).toString());
							}else{
								// With a single review the second review row is hidden.
								evaLayout.setVisibility(View.GONE);
							}
						}
				} else {
					GoodsDetailActivity.this.ev.setText("("+evas.size()+"条)");
					eva1.setText("暂无评价");
					evaLayout.setVisibility(View.GONE);
				}

				if (mGoods.getSellerName() != null
						&& !mGoods.getSellerName().equals("")) {
					sellerName = mGoods.getSellerName();
					GoodsDetailActivity.this.sellerName.setText(sellerName);
				} else {
					GoodsDetailActivity.this.sellerName.setText("未知商家");
				}
				// The seller row opens the seller page only when the shop goods count is non-empty
				// and not "0"; otherwise its arrow is hidden and taps are ignored.
				if (mGoods.getShopGoodsCount() != null
						&& !mGoods.getShopGoodsCount().equals("")
						&& !mGoods.getShopGoodsCount().equals("0")) {
					sellerLayout.setClickable(true);
				} else {
					sellerArrow.setVisibility(View.INVISIBLE);
					sellerLayout.setClickable(false);
				}

				if (!TextUtils.isEmpty(mGoods.getGoodsName())) {
					// Member goods ("1") get a tag drawn as an image over the first two characters
					// of the name, and the price prefix labels are shown.
					if ("1".equals(mGoods.getMemberType())){
						SpannableString span = PublicFunction.formatStringOfAddImage("会员  "+mGoods.getGoodsName(), 0, 2, getResources().getDrawable(R.drawable.shape_vip_bg_selector));
						mTvName.setText(span);
						mMarketPriceFristName.setVisibility(View.VISIBLE);
						mPriceFristName.setVisibility(View.VISIBLE);
					}else{
						mTvName.setText(mGoods.getGoodsName());
						mMarketPriceFristName.setVisibility(View.GONE);
						mPriceFristName.setVisibility(View.GONE);
					}
				}
				mTvBrandName.setText(mGoods.getBrand());
				String pic = mGoods.getGoodsUrl();
				Log.i("pic", "" + pic);
				if (!PublicFunction.isStringNullOrEmpty(pic)) {
					// goodsUrl holds comma-separated relative paths, each prefixed with the server
					// base. For example "a.jpg,b.jpg" shows a.jpg and builds two OFile entries of
					// type 2 for the browser.
					String[] strs = pic.split(",");
					if (strs.length > 0) {
						mImgsUrl = new ArrayList<OFile>();
						ImageLoaderUtils.displayImage("https://mall.example/app/" + strs[0], mImage, true);
						for (int i = 0; i < strs.length; i++) {
							OFile ofile = new OFile();
							ofile.setType(2);
							ofile.setFilePath("https://mall.example/app/" + strs[i]);
							mImgsUrl.add(ofile);
						}
					}
				}

				String labels = mGoods.getLabel();
				if (!PublicFunction.isStringNullOrEmpty(labels)) {
					 mTvLabel.setHint(labels.trim());
				}else {
					mTvLabel.setHint("商品");
				}

				// Limit-buy mode switches on for a non-empty limit end time or module type 3, in
				// addition to the intent flag; nothing here switches it back off.
				if (!PublicFunction.isStringNullOrEmpty(mGoods
						.getLimitEndTime())) {
					mIsLimitBuy = true;

				}
				if (mGoods.getModuleType() == 3) {
					mIsLimitBuy = true;

				}
				if (mIsLimitBuy) {
					findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
					imageRight.setVisibility(View.VISIBLE);
				} else {
					imageRight.setVisibility(View.GONE);
				}
				if (mIsLimitBuy) {
					// In limit-buy mode add-to-cart is inert, the cart entry and stock row are
					// hidden, and the countdown text is shown instead.
					mBtnAdd.setClickable(false);
					mBtnAdd.setBackgroundColor(Color.WHITE);
					mBtnToCard.setVisibility(View.INVISIBLE);
					limited_divider.setVisibility(View.GONE);
					mRemainCountLayout.setVisibility(View.GONE);
					mTvLimitTime.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(mGoods.getCount())) {
						limit_count.setVisibility(View.VISIBLE);
						limit_count.setText(new StringBuilder().append("已售")
								.append(mGoods.getCount()).toString());
					}
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String startTime = sdf.format(System.currentTimeMillis()
							+ 10000);
					String endTime = sdf.format(System.currentTimeMillis()
							+ 5000);

					// The countdown util reports status 1, 2 or 3 through the callback, which
					// stores it in goodLimitedType and recolours the confirm button.
					countDownTimeUtil.setLimitedTime(0,
							mGoods.getLimitStartTime(),
							mGoods.getLimitEndTime(), mTvLimitTime, "#ffffff",
							new CountDownTimeUtil.CountDownTimeListner() {

								@Override
								public void getStatus(int status) {
									goodLimitedType = status;
									setBtnConfirmBackground(status);
								}
							});
					// Paints the button at once with the current status; on a first load this is
					// still -1, so it starts gray.
					setBtnConfirmBackground(goodLimitedType);
				} else {
					mRemainCountLayout.setVisibility(View.VISIBLE);
				}
				// The delivery types are collected into devs, but the delivery row itself is
				// rebuilt below from the delivery template alone.
				String devType = mGoods.getDeliveryType();
				if (!PublicFunction.isStringNullOrEmpty(devType)) {
					String[] devs = devType.split(",");
					GoodsDetailActivity.this.devs.clear();
					mDevileryLayout.removeAllViews();
					for (String d : devs) {
						GoodsDetailActivity.this.devs.add(d);
					}
				}

				View serView = LayoutInflater.from(GoodsDetailActivity.this)
						.inflate(R.layout.support_service, null);
				TextView daojiaService = (TextView) serView
						.findViewById(R.id.name);

				daojiaService.setBackgroundColor(0);
				
				// The template is comma-separated; index 1 is the fee, and the confirm handler
				// also reads index 2 (free-shipping flag) and index 3 (threshold).
				String deliveryTemplate = mGoods.getDeliveryTemplate();
				DecimalFormat df = new DecimalFormat("######0.00");
				String details1date = "0.00";
                if (!PublicFunction.isStringNullOrEmpty(deliveryTemplate)) {
					String[] details1 = deliveryTemplate.split(",");
					ArrayList<String> details = new ArrayList<String>();
					for (String d : details1) {
						details.add(d);
					}
					 // Requires at least two fields. The fee is compared as text, so only the
					 // exact string "0.00" gets the free-shipping label; "x,8.00" gets the express
					 // label.
					 details1date = details.get(1);
					details.clear();
				}
                if ("0.00".equals(details1date)) {
					 daojiaService.setText("全场包邮");
				} else {
					daojiaService.setText("快递");
				}

				mDevileryLayout.removeAllViews();
				mDevileryLayout.addView(serView);

				// The model string lists spec names, one chip each. The first chip starts selected
				// and shows the first remain count; for example model "S,M,L" with remainCount
				// "3,0,5" selects S and shows stock 3.
				String stan = mGoods.getModel();
				if (!PublicFunction.isStringNullOrEmpty(stan)) {
					mTexts = new ArrayList<TextView>();
					String[] stans = stan.split(",");
					GoodsDetailActivity.this.stans.clear();
					mStandarLayout.removeAllViews();
					for (String s : stans) {
						GoodsDetailActivity.this.stans.add(s);
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, 10, 0);
					for (int i = 0; i < GoodsDetailActivity.this.stans.size(); i++) {
						TextView textView = new TextView(mContext);
						textView.setText(GoodsDetailActivity.this.stans.get(i));
						textView.setTextColor(resources.getColor(R.color.black));
						textView.setGravity(Gravity.CENTER);
						textView.setTextSize(13f);
						textView.setBackgroundResource(R.drawable.content_list);
						mTexts.add(textView);
						textView.setOnClickListener(GoodsDetailActivity.this);
						if (i == 0) {
							mChosedView = textView;
							mChosedViewIndex = 0;
							if (!PublicFunction.isStringNullOrEmpty(mGoods
									.getRemainCount())) {
								String countStr = mGoods.getRemainCount();
								// A negative or unparsable count is shown as 0, and the add and
								// confirm handlers treat 0 as sold out.
								int count = 0;
								try {
									count = Integer.parseInt(countStr
											.split(",")[0]);
									if (count < 0) {
										count = 0;
									}
								} catch (Exception e) {
									count = 0;
								}

								mRemainCountTv.setText("" + count);
							}
							textView.setTextColor(getResources().getColor(R.color.orange_darker));
							textView.setBackgroundResource(R.drawable.button_red_normal);
						}

						textView.setLayoutParams(params);
						mStandarLayout.addView(textView);
					}
					// For a spec string longer than 20 characters, the spec container gets a fixed
					// height of 176 raw pixels.
					if (stan.length() > 20) {
						LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,176);
						mLlSpec.setLayoutParams(params2);

					}
				} else {
					//空标准需要进行一定的处理
					isStansardNull = true;
					// Stock text "0" makes add-to-cart report the item as sold out.
					mRemainCountTv.setText("0");
				}

				// Only coupon codes "1" and "5" produce a label; other codes are skipped. For
				// example "1,3,5" yields two labels.
				String serString = mGoods.getSupportCoupons();
				if (!PublicFunction.isStringNullOrEmpty(serString)) {
					String[] sers = serString.split(",");
					GoodsDetailActivity.this.sers.clear();
					mServiceLayout.removeAllViews();
					for (String s : sers) {
						GoodsDetailActivity.this.sers.add(s);
					}
					for (int i = 0; i < GoodsDetailActivity.this.sers.size(); i++) {
						View convertView = LayoutInflater.from(
								GoodsDetailActivity.this).inflate(
								R.layout.support_service, null);
						TextView name = (TextView) convertView
								.findViewById(R.id.name);

						name.setTextColor(Color.parseColor("#ec6c00"));

						if (GoodsDetailActivity.this.sers.get(i).equals("1")) {
							name.setText("优惠券");
							mServiceLayout.addView(convertView);
						}
						if (GoodsDetailActivity.this.sers.get(i).equals("5")) {
							name.setText("代金券");
							mServiceLayout.addView(convertView);
						}
					}

				}
				
				if (mGoods.isSaleGoods()) {
					mIvSalesGoods.setVisibility(View.VISIBLE);
				} else {
					mIvSalesGoods.setVisibility(View.GONE);
				}

//                是否是新品
				if (mGoods.isNewGoods()) {
					mIvNewGoods.setVisibility(View.VISIBLE);
					// When there is no sale badge, the new-goods badge is moved to the right edge,
					// centred vertically, to take its place.
					if (!mGoods.isSaleGoods()){
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
						layoutParams.setMargins(0,0,15,0);
						mIvNewGoods.setLayoutParams(layoutParams);
					}
				} else {
					mIvNewGoods.setVisibility(View.GONE);
				}
				if ("1".equals(mGoods.getSpecialOfferStatus())){//特惠
					mSpecialOffer.setVisibility(View.VISIBLE);
					mSupport_favourable.setVisibility(View.GONE);
					// The special-offer branch shows the special price and strikes through the
					// sale price as the original; the other branch strikes through the market
					// price instead.
					if (mGoods.getSpecialOfferPrice() != null) {
						String price = "特价¥" + mGoods.getSpecialOfferPrice();
						mTvPrice.setText(PublicFunction.formatString(price, 13,
								2, 3));
						if (mGoods.getSalePrice() > 0) {
							mTvMarketPrice.setVisibility(View.VISIBLE);
							String marketPrice = "原价¥" + mGoods.getSalePrice();
							mTvMarketPrice.setText(PublicFunction.formatString(marketPrice,
									8, 2, 3));
						} else {
							mTvMarketPrice.setVisibility(View.GONE);
						}
						mTvMarketPrice.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG
										| Paint.ANTI_ALIAS_FLAG);
					}
				} else{//不是特惠
					String price = "¥" + mGoods.getSalePrice();//售价
					mTvPrice.setText(PublicFunction.formatString(price, 13,
							0, 1));
					if (mGoods.getMarketPrice() > 0) {//有市场价，显示市场价
						String marketPrice = "¥"+mGoods.getMarketPrice();
						mTvMarketPrice.setVisibility(View.VISIBLE);
						mTvMarketPrice.setText(PublicFunction.formatString(marketPrice,
								8, 0, 1));
					}else{//没有市场价不显示
						mTvMarketPrice.setVisibility(View.GONE);
					}
					mTvMarketPrice.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG
									| Paint.ANTI_ALIAS_FLAG);
				}
				if (!PublicFunction.isStringNullOrEmpty(mGoods.getSellerPhone())){
					tv_sellerphone.setText(mGoods.getSellerPhone());
				}else{
					tv_sellerphone.setText("暂无");
				}

				// Wraps this single goods into a one-store, one-goods list under the key "stores",
				// serialised with Gson, as the dataobj for the activity-rule query.
				storesList = new ArrayList<Stores>();//将原来的单个商品信息转成本次提交活动配置的对象信息
				Stores stores = new Stores();
				stores.storeId=mGoods.getSellerId();
				stores.storeName=mGoods.getSellerName();
				stores.goodsList = new ArrayList<Stores.GoodsEntity>();
				Stores.GoodsEntity goodsEntity = new Stores.GoodsEntity();
				goodsEntity.id=mGoods.getGoodsId();
				stores.goodsList.add(goodsEntity);
				storesList.add(stores);
				Gson gson_storiesList = new Gson();
				HashMap<String, Object> paramsHashMap=new HashMap<String, Object>();
				paramsHashMap.put("stores",storesList);
				String paramsjsonString=gson_storiesList.toJson(paramsHashMap);
				load_activities_config(paramsjsonString);
			}
		}
	}

	/**
	 * Rebuilt on every load; it only exists to produce the JSON above.
	 */
	private ArrayList<Stores> storesList;

	/**
	 * Status 2 (sale running) paints the confirm button orange; any other status, including the
	 * initial -1, paints it gray.
	 */
	private void setBtnConfirmBackground(int status){
		if (status == 2) {
			confirmBtn.setBackgroundColor(Color.parseColor("#ec6c00"));
		} else {
			confirmBtn.setBackgroundColor(Color.GRAY);
		}
	}

	public void onLeftClicked(View v) {
		finish();
	}

	/**
	 * Opens the share sheet for this goods.
	 */
	public void onRightClicked(View v) {
		showSheetDialog();
	}

	/**
	 * The shared page differs between limit-buy and normal goods. Sharing happens only when the
	 * goods has image paths, and the first image becomes the share picture; any exception, such as
	 * mImgsUrl not loaded yet, is caught and printed.
	 */
	private void showSheetDialog() {
		String url = "";
		if (mIsLimitBuy) {
			url = "https://mall.example/app/page/shop/ownerWeixin/home/limit/detail.html?goodsId="
					+ mGoodsId;
		} else {
			url = "https://mall.example/app/page/shop/ownerWeixin/home/recommendation/detail.html?goodsId="
					+ mGoodsId;
		}
		String content;
		if (shareUtil == null) {
			shareUtil = new ShareUtil(getApplication());
		}
		try {
			if (!TextUtils.isEmpty(mGoods.getGoodsUrl())) {
				content = "我在" + mContext.getString(R.string.app_name) + "发现一个不错的商品,赶快来看看吧。";
				shareUtil.setTitle(mGoods.getGoodsName()).setContent(content).setIamgePath(mImgsUrl.get(0).getFilePath()).showShare(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Branches are matched by view identity. The spec-chip check at the end is not part of the
	 * else-if chain, so it runs after every tap.
	 */
	@Override
	public void onClick(final View v) {
		// Taps on the bottom bar are consumed here so they do nothing else.
		if (v == bottomLayout) {
			return;
		}
		// Add-to-cart checks, in order: limit mode, network, login, stock text, delisted flag
		// ("0"), sold out ("0") and chosen spec. The button is disabled until joinToCard's result
		// comes back or the delayed handler re-enables it.
		if (v == mBtnAdd) {
			if (mIsLimitBuy) {
				return;
			}
			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast(R.string.add_failure_unable_to_connect_network);
				return;
			}
			if (!loginStatus()) {
				this.startActivity(new Intent(this,LoginActivity.class));
				return;
			}
			// Stock is read from the on-screen text, so it matches the currently selected chip.
			String count = mRemainCountTv.getText().toString().trim();
			if (count.isEmpty()) {
				return;
			}

			if (!TextUtils.isEmpty(mGoods.getIsPutGoods()) && "0".equals(mGoods.getIsPutGoods())) {
				showCustomToast("该商品已下架");
				return;
			}

			if ("0".equals(count)) {
				showCustomToast("该商品已售罄");
				return;
			}
			if (mChosedView == null) {
				showCustomToast("请选择规格");
				return;
			}
			mBtnAdd.setEnabled(false);
			joinToCard();

		} else if (v == mBtnToCard) {
			if (mIsLimitBuy) {
				return;
			}
			if (!loginStatus()) {
				this.startActivity(new Intent(this,LoginActivity.class));
				return;
			}
			// Without a network this only shows a toast; the cart still opens.
			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast(R.string.network_is_anavailable);
			}
			Intent intent = new Intent(this, ShoppingCartActivity.class);
		    // Request code 1 lets onActivityResult tell these returns apart.
		    startActivityForResult(intent, 1);
		} else if (v == mImage) {
			// Without loaded images the tap only shows a load-failure toast.
			if (mImgsUrl != null && mImgsUrl.size() > 0) {
				Intent intent = new Intent(this, ImageBrowserActivity.class);
				intent.putExtra("mCanDelete", false);
				intent.putExtra("photos", mImgsUrl);
				this.startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.zoom_enter, 0);
			} else {
				showCustomToast("加载失败,点击重试");
			}
		} else if (v == detailDelivery) {
			String goodsId = mGoods.getGoodsId();
			Intent intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("goodsId", goodsId);
			intent.putExtra("type", 2);
			this.startActivity(intent);
		} else if (v == mCollection) {
			String userId = PublicFunction.getPrefString("userId",
					"");
			if (PublicFunction.isStringNullOrEmpty(userId)) {
				this.startActivity(new Intent(this,LoginActivity.class));
			} else if (!PublicFunction.isStringNullOrEmpty(userId)) {

				// Toggles the favourite; the task decides between add and remove from
				// userCollectStas.
				new UpLoadIsCollectTask().execute();
			}
		} else if (v == sellerLayout) {
			// The seller page gets the module type as a string, plus the limit-buy flag for module
			// type 3.
			if (PublicFunction.netWorkNotAvailabe(mContext) || mGoods == null) {

				return;
			}
			Intent intent = new Intent(this, ShopMallSellerActivity.class);
			intent.putExtra("sellerId", mGoods.getSellerId());
			intent.putExtra("moduleType", mGoods.getModuleType()+"");
			if (mGoods.getModuleType() == 3) {
				intent.putExtra("is_limit_buying", true);
			}
			startActivity(intent);
		}else if (v == mLlsellerphone){
			if (PublicFunction.netWorkNotAvailabe(mContext)) {

				return;
			}
			if (!PublicFunction.isStringNullOrEmpty(mGoods.getSellerPhone())) {
				PublicFunction.dialTelephone(this, mGoods.getSellerPhone());
			}
		}else if (v == mSupport_reduction) {
			String title = mGoods.getTitle();
			String prefString = "https://mall.example/app/page/shop/ownerWeixin/fra/index.html?activity_id="
					+ mGoods.getActivityId();
			Intent intent = new Intent();
			intent.setClass(mContext, WebViewActivity.class);
			intent.putExtra("extra_prefix", prefString);
			intent.putExtra("isFromHomeFragNew", true);
			intent.putExtra("moduleTitle", title);
			mContext.startActivity(intent);
		}
		else if (v == confirmBtn) {

			// In limit-buy mode only status 2 may go on; statuses 1 and 3 show a toast, and -1 (no
			// countdown report yet) returns silently.
			if (mIsLimitBuy) {
				if ( goodLimitedType == 2) {
				}else if (goodLimitedType == 1) {
					showCustomToast("该商品尚未开始");
					return;
				} else if (goodLimitedType == 3) {
					showCustomToast("该商品已经过期");
					return;
				} else {
					return;
				}
                            }
			if (!loginStatus()) {
				this.startActivity(new Intent(this,LoginActivity.class));
				return;
			}
			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast(R.string.network_is_anavailable);
				return;
			}
			if (isStansardNull) {
				showCustomToast("该商品已售罄");
				return;
			}
			if (mChosedView == null) {

				showCustomToast("请选择规格");
				return;

			}
			// Example: template "x,10,1,99" with sale price 120 and reduction 20 gives 100 ≥ 99,
			// so delivery is 0; with sale price 100 it gives 80 < 99, so delivery is 10. Flag "0"
			// always charges field 1.
			String details = mGoods.getDeliveryTemplate();

			if(!PublicFunction.isStringNullOrEmpty(details)){
				if ("1".equals(details.split(",")[2])){//是否设置了包邮标准
					String packageStandard = details.split(",")[3];
					if (mGoods.getSalePrice() - mReduction >= Double.parseDouble(packageStandard)) {
						delivery = 0.0;
					}else{
						delivery = Double.parseDouble(details.split(",")[1]);
					}
				}else{
					delivery = Double.parseDouble(details.split(",")[1]);
				}
			}else {//没有模板说明包邮
				delivery = 0.0;
			}
			// A goods with no payment type cannot be ordered at all.
			if (PublicFunction.isStringNullOrEmpty(mGoods.getPaymentType())) {
				showCustomToast("该商品既不支持在线支付也不支持货到付款，无法购买");
				return;
			}
			if (!TextUtils.isEmpty(mGoods.getIsPutGoods()) && "0".equals(mGoods.getIsPutGoods())) {
				showCustomToast(mGoods.getGoodsName()+"该商品已下架");
				return;
			}
			// Empty stock text skips the check; the literal text "null" counts as 0 and is
			// reported as sold out.
			Integer count = 0;
			if (!PublicFunction.isStringNullOrEmpty(mRemainCountTv.getText()
					.toString().trim())) {
				if(!"null".equals(mRemainCountTv.getText().toString().trim())){
					count= Integer.valueOf(mRemainCountTv.getText().toString()
							.trim());
				}
				if (count < 1) {

					showCustomToast(mGoods.getGoodsName()+"该商品已售罄");
					return;

				}
			}
			// Special offer that may be bought: confirm through a popup and use buy type 3.
			// Special offer that may not be bought: type 2. Anything else: type 1.
			if ("1".equals(mGoods.getSpecialOfferStatus()) && "1".equals(mGoods.getSpecialOfferBuy())){//是特惠,允许购买
				View view = getLayoutInflater().inflate(R.layout.dialog_info_specialoffer, null, false);
				popWindowUtil = new PopWindowUtilNew(mContext,view,false);
				TextView opendoor_info= (TextView) view.findViewById(R.id.opendoor_info);
				Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
				Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
				// The quoted figure is the sale price, because Double.valueOf on a primitive never
				// returns null and the first branch is taken.
				opendoor_info.setText("每个用户限购1件特惠商品，超出部分按照"+(Double.valueOf(mGoods.getSalePrice())!= null ? mGoods.getSalePrice()+"":Double.valueOf(mGoods.getMarketPrice())!=null ? ""+mGoods.getMarketPrice():null)+"元进行计算。请仔细核对。");
				btn_ok.setText("确定");
				btn_cancel.setText("取消");

				// Copied into a final local so the OK listener can capture it.
				final Integer finalCount = count;
				btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goToConfirOrderActivity(finalCount,3);
						popWindowUtil.dismiss();
					}
				});
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popWindowUtil.dismiss();
					}
				});
			}else if ("1".equals(mGoods.getSpecialOfferStatus()) && "0".equals(mGoods.getSpecialOfferBuy())){//是特惠，不允许购买,伪特惠
				goToConfirOrderActivity(count,2);
			}else {//普通商品
				goToConfirOrderActivity(count,1);
			}
		} else if (v == mTvName) {

			// The goods description is opened as the web page address.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("extra_prefix", mGoods.getGoodsDescription());
			this.startActivity(intent);
		}

		// Tapping the selected chip deselects it and hides the stock row. Tapping another chip
		// selects it, recolours it and reads its stock by index; for example model "S,M,L" with
		// remain "3,0,5" and a tap on L shows 5. Every other chip is reset to the plain style.
		if (mTexts != null && mTexts.contains(v)) {
			int mark = 0;
			for (TextView t : mTexts) {
				if (t == v) {
					mChosedViewIndex = mark;
					if (mChosedView == t) {
						mChosedView = null;
						mRemainCountLayout.setVisibility(View.GONE);
						t.setTextColor(getResources().getColor(
								R.color.black));
						t.setBackgroundResource(R.drawable.content_list);
						
					} else {
						mChosedView = t;
						mRemainCountLayout.setVisibility(View.VISIBLE);
						String[] stans = mGoods.getModel().split(",");
						// The stock is taken only when the remain list and the model list have the
						// same length; otherwise it shows "0".
						if (!TextUtils.isEmpty(mGoods.getRemainCount()) && mGoods.getRemainCount().split(",").length == stans.length) {
							String countStr = mGoods.getRemainCount();
							int count = 0;
							try {
								count = Integer.parseInt(countStr
										.split(",")[mChosedViewIndex]);
								if (count < 0) {
									count = 0;
								}
							} catch (Exception e) {
								count = 0;
							}

							mRemainCountTv.setText("" + count);
						}else {
							mRemainCountTv.setText("0");
						}
						
						t.setTextColor(getResources().getColor(R.color.orange_darker));
						t.setBackgroundResource(R.drawable.button_red_normal);
					}
					// Limit-buy mode keeps the stock row hidden whatever the selection.
					if (mIsLimitBuy) {
						mRemainCountLayout.setVisibility(View.GONE);
					}
				} else {
					t.setTextColor(this.getResources().getColor(
							R.color.black));
					t.setBackgroundResource(R.drawable.content_list);
				}
				mark++;
			}
		}

	}

	/**
	 * Needs a non-null mChosedView, which both callers check. It sets quantity 1, the chosen spec
	 * and the stock on mGoods, and passes the goods grouped by seller. The total depends on the
	 * buy type: 1 is sale − reduction + delivery, 2 is special − reduction + delivery, 3 is sale +
	 * delivery; for example sale 50, reduction 5 and delivery 8 give 53 for type 1.
	 */
	private void goToConfirOrderActivity(Integer count1, int buyType) {
		HashMap<String, String> paymentType = new HashMap<String, String>();
		// Payment types are keyed by seller name, matching the seller grouping passed in the same
		// intent.
		paymentType.put(mGoods.getSellerName(), mGoods.getPaymentType());
		Intent intent = new Intent(mContext, ConfirmOrderActivity.class);//商品详情页直接购买
		mGoods.setNumber(1);
		mGoods.setChoosedModel(mChosedView.getText().toString().trim());
		mGoods.setStoreRemainCount("" + count1);
		List<Goods> list = new ArrayList<Goods>();
		list.add(mGoods);
		intent.putExtra("extra_prefix", PublicFunction.reverseGoodsToSeller(list, false, true));
		switch (buyType) {
			case 1:
				//普通购买商品
				intent.putExtra("allAccount", mGoods.getSalePrice() - mReduction+ delivery);//设置总价
				break;
			case 2://伪特惠，以特惠价格减去满减金额
				intent.putExtra("allAccount", Double.valueOf(mGoods.getSpecialOfferPrice()) - mReduction + delivery);
				break;
			case 3://特惠商品购买
				intent.putExtra("allAccount",mGoods.getSalePrice()+delivery);
				break;
		}
		intent.putExtra("allAmount", 1);
		intent.putExtra("types", "detail");
		intent.putExtra("paymentType", paymentType);
		intent.putExtra("is_limit_buying", mIsLimitBuy);
		intent.putExtra("propertyPhone_limited", mGoods.getPropertyPhone());
		if ("1".equals(mGoods.getMemberType())){
			intent.putExtra("isMemberType",true);
		}
        // Started with request code 1, so a RESULT_OK return just reloads this page.
        startActivityForResult(intent, 1);
	}

	/**
	 * Sends the favourite toggle and reports the outcome. The request type is computed on the
	 * background thread before the call, and the resulting state and star icon are applied only
	 * when the server returns 1.
	 */
	private class UpLoadIsCollectTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {

			userCollectStas = userCollectStas == 0 ? 1 : 2;
			String userId = PublicFunction.getPrefString("userId",
					"");
			String url = "https://mall.example/app/"
					+ "rest/goodsModuleInfo/saveOrDelFavorites?userId="
					+ userId + "&goodsId=" + mGoodsId + "&type="
					+ userCollectStas;
			ParseTool pTool = new ParseTool();
			int code = -1;
			try {
				InputStream is = pTool.getUrlDataOfGet(url, false);
				code = pTool.getResult(is);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return code;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == 1) {
				switch (userCollectStas) {
				case 1:
					showCustomToast("添加收藏成功");

					userCollectStas = 1;
					mImgCollect
							.setBackgroundResource(R.drawable.yvanyang_teamgoodsdetail_star_collected);
					break;
				case 2:
					showCustomToast("取消收藏成功");

					userCollectStas = 0;
					mImgCollect
							.setBackgroundResource(R.drawable.yvanyang_goodsdetail_star_nor);
					break;

				}
			} else {
				showCustomToast("网络连接失败!");
			}
		}
	}

	/**
	 * Runs before the following onResume. Any non-OK return leaves mRefreshCount true, so the next
	 * load skips the fetch. RESULT_OK with request code 1 clears it for a full reload; RESULT_OK
	 * with any other code passes OK up and closes this page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mRefreshCount = true;
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				mRefreshCount = false;
				return;
			}
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Asks SaveShoppingCarUtil to add one unit of the chosen spec. The result comes back through
	 * the listener set right after the call; success plays the animation and mirrors the change in
	 * the local cart provider.
	 */
	@SuppressWarnings("deprecation")
	private void joinToCard() {
		final String chosedView = mChosedView.getText().toString().trim();
		SaveShoppingCarUtil.saveGoodsCount(mContext, mGoods.getGoodsId(), 1, 1,chosedView, false);//最后一个参数为false
		SaveShoppingCarUtil.setSaveShoppingCarListener(new SaveShoppingCarUtil.SaveShoppingCarListener() {

			@Override
			public void onResult(boolean success, boolean isReachMax, String msg) {
				if (success) {
					updateAnim();
					showCustomToast(R.string.add_success);
					int goodsCount = -1;
					String[] url = null;
					String projectId = PublicFunction.getPrefString(
							"default_project_id", "");
					ContentValues values = new ContentValues();
					// Local cart rows are keyed by goods id, spec text and project. A matching row
					// with count 2 becomes 3; with no match, a full row is inserted with count 1.
					String where = "goods_id = ? AND standard_model = ? AND project_id = ?";
					String[] whereArgs = new String[]{String.valueOf(mGoods.getGoodsId()), chosedView, projectId};
					Cursor cursor = getContentResolver().query(
							OProvider.SHOPPING_CARD_URI, null,
							where, whereArgs,
							null);
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						goodsCount = cursor
								.getInt(cursor
										.getColumnIndex("goods_count"));
					}
					if (goodsCount > 0) {
						values.put("goods_count", goodsCount + 1);
						getContentResolver().update(OProvider.SHOPPING_CARD_URI,
								values, where, whereArgs);
					} else {
						String userId = PublicFunction.getPrefString(
								"userId", "");
						values.put("project_id", projectId);
						values.put("goods_id", mGoods.getGoodsId());
						values.put("goods_name", mGoods.getGoodsName());
						values.put("user_id", userId);
						// ""+double always gives a non-empty string, so the sale price is the one
						// stored.
						if (!PublicFunction.isStringNullOrEmpty(""+mGoods.getSalePrice())) {
							values.put("goods_price", ""+mGoods.getSalePrice());
						}else if (!PublicFunction.isStringNullOrEmpty(""+mGoods.getMarketPrice())){
							values.put("goods_price", ""+mGoods.getMarketPrice());
						}
						if (mGoods.getGoodsUrl() != null) {
							url = mGoods.getGoodsUrl().split(",");
						}
						// Only the first image path is kept for the cart row, or "" when the goods
						// has no URL string.
						values.put("goods_url", (url != null
								&& url.length > 0 ? url[0] : ""));
						values.put("goods_count", 1);
						values.put("seller_id",
								mGoods.getSellerId());
						values.put("support_coupons",
								mGoods.getSupportCoupons());
						values.put("goods_type",
								mGoods.getGoodsVritualType());
						values.put("seller_name",
								mGoods.getSellerName());
						values.put("sg_brand", mGoods.getBrand());
						values.put("standard_model", chosedView);
						values.put("delivery_type", mGoods.getDeliveryType());
						getContentResolver().insert(
								OProvider.SHOPPING_CARD_URI, values);
					}
					if (cursor != null && !cursor.isClosed())
						cursor.close();
				} else {
					// On failure the button is re-enabled at once; on success mHandler re-enables
					// it after 500 ms.
					mBtnAdd.setEnabled(true);
				}
				PublicFunction.getShopCartGoodsCount(mTvCount, GoodsDetailActivity.this);
			}
		});
	}

	/**
	 * Refreshes the cart badge whenever the cart provider reports a change, including the inserts
	 * and updates made in joinToCard.
	 */
	private class MyObserver extends ContentObserver {

		public MyObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			PublicFunction.getShopCartGoodsCount(mTvCount, GoodsDetailActivity.this);
		}
	}

	/**
	 * Queues the re-enable of add-to-cart for 500 ms later, matching the animation length. The
	 * flying icon starts at the horizontal centre of the add button's top edge.
	 */
	private void updateAnim() {
		Message message = mHandler.obtainMessage(1);
		mHandler.sendMessageDelayed(message, 500);
		int[] loc = new int[2];
		mBtnAdd.getLocationInWindow(loc);
		int startX = mBtnAdd.getWidth() / 2;
		loc[0] += startX;
		// 复制一件商品图片，用于动画
		mBuyImg = new ImageView(this);
		mBuyImg.setImageResource(R.drawable.addtocart_tips);
		setAnim(mBuyImg, loc);
	}

	/**
	 * Built as a field of the activity on the main thread, so messages are handled there; "what" 1
	 * re-enables add-to-cart.
	 */
	final Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				mBtnAdd.setEnabled(true);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * A full-screen transparent LinearLayout is added straight to the window's decor view as an
	 * overlay, so the icon can fly over the whole content.
	 */
	@SuppressWarnings("deprecation")
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Positions the view by its top and left margins in the overlay; the caller has already added
	 * the view, and parent is not read.
	 */
	private View addViewToAnimLayout(final ViewGroup parent, final View view,
			int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Any previous overlay is removed first so repeated adds do not stack layers. Example: start
	 * (300, 1800) and cart (60, 1850) give endX −240 and endY 50; a linear X with an accelerating
	 * Y traces a curved drop over 500 ms.
	 */
	private void setAnim(final View v, int[] startLocation) {
		if (mAnimMaskLayout != null) {
			((ViewGroup) getWindow().getDecorView()).removeView(mAnimMaskLayout);
		}
		mAnimMaskLayout = null;
		mAnimMaskLayout = createAnimLayout();
		mAnimMaskLayout.addView(v);
		final View view = addViewToAnimLayout(mAnimMaskLayout, v,
				startLocation);
		int[] endLocation = new int[2];
		mIvCard.getLocationInWindow(endLocation);
		int endX = 0 - startLocation[0] + endLocation[0];
		int endY = endLocation[1] - startLocation[1];
		TranslateAnimation translateAnimationX = new TranslateAnimation(0,
				endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
				0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		AnimationSet set = new AnimationSet(false);

		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		long duration = 500;
		set.setDuration(duration);

		view.startAnimation(set);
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
				// Hides the icon once it reaches the cart and refreshes the badge.
				v.setVisibility(View.GONE);
				PublicFunction.getShopCartGoodsCount(mTvCount, GoodsDetailActivity.this);
			}
		});
	}

	/**
	 * The stores JSON from onPostExecute is appended as dataobj. A response with code 0 and at
	 * least one store whose goods list is not empty marks the goods as having a reduction, shows
	 * the reduction row and stores the first activity's id and title. A failure changes nothing.
	 */
	private void load_activities_config(String stories) {//获取活动规则详情
		String url = "https://mall.example/app/rest"
                + "/fraActivityInfo/fraRule?code="
                + 0
                + "&userId="
                + PublicFunction.getPrefString(
                "userId", "")
                + "&description=操作成功&dataobj="+stories.replace("#", "\\u0023").replace("+", "\\u002b");
                AsyncUtils connect = new AsyncUtils(GoodsDetailActivity.this);

                connect.get(url, new AsyncUtils.MyAsyncUtilInterface() {

                    @Override
					public void onSuccess(String json) {
						Gson gson = new Gson();//已经下过架的商品，在获取详情是此处应该判空处理
						eventConfig = gson.fromJson(json, EventConfig.class);

						if (eventConfig.code==0){

							// With code 0, the stores list is replaced by the response's list when
							// present; otherwise it stays empty.
							mStoresEntityList.clear();
                            if (eventConfig.dataobj != null && eventConfig.dataobj.stores != null) mStoresEntityList = eventConfig.dataobj.stores;
							if (mStoresEntityList.size()>0 && mStoresEntityList.get(0).goodsList != null && mStoresEntityList.get(0).goodsList.size()>0){
								mGoods.setReduction(true);
								mSupport_reduction.setVisibility(View.VISIBLE);
								List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity> goodsList = mStoresEntityList.get(0).goodsList;
								List<EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity> activityRules = goodsList.get(0).activityRules;
								mGoods.setActivityId(goodsList.get(0).activityId);
								mGoods.setTitle(goodsList.get(0).title);
								double max_filevalue = 0.00;
								String cutvalues = "";
								String fullvalues = "";
								// The rule with the highest full value not above the sale price
								// wins, and ties go to the later rule. Example: sale 120 with
								// rules (100, cut 10), (50, cut 5) and (200, cut 30) picks cut 10,
								// and stores "10,5,30," and "100,50,200,".
								for (EventConfig.DataobjEntity.StoresEntity.GoodsListEntity.ActivityRulesEntity rule: activityRules) {
									cutvalues = cutvalues + rule.cutvalue + ",";
									fullvalues = fullvalues + rule.fullvalue + ",";
									double fullvalue = rule.fullvalue;
									if (mGoods.getSalePrice() >= fullvalue && max_filevalue <= fullvalue){
										mReduction = rule.cutvalue;
										max_filevalue = fullvalue;
									}
								}
								mGoods.setFullvalue(fullvalues);
								mGoods.setCutvalue(cutvalues);
								// The reduction row text is the activity period followed by its
								// rule text.
								String Reduction = goodsList.get(0).activityTime + "期间, " + goodsList.get(0).activityRule;
								mTvReduction.setText(Reduction);

							}else {
								mSupport_reduction.setVisibility(View.GONE);
							}

						}
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});

	}

}
