/*
 * Shows a paged grid of goods for one category, loaded by a POST request on a pool thread and
 * handed to the UI thread as mHandler messages that append to mGoodList or show a tip panel. Sort
 * tabs and a popup list set `type` and reset paging before initData runs the load again. Pull-down
 * reloads page one, and pull-up asks for the next page while mHaveMoreGood holds. In limited-time
 * mode each cell runs a countdown and records in goodCanAddToCart whether its cart button may act.
 * Adding to cart animates an image toward the cart icon while an AsyncTask saves the goods on the
 * server and then in the local shopping-cart provider; a ContentObserver and a "pay_successed"
 * broadcast keep the badge current and close the page.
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
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AddToCartBean;
import com.lornetro.model.GoodsBeans;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.GoodsGridviewAapter;
import com.welrara.community.OProvider;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.Log;
import com.lornetro.util.MyCountDownTimer;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ThreadManager;
import com.lornetro.wheel2.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.homepage.GoodsDetailActivity;
import com.lornetro.owner.ui.homepage.SearchActivity;
import com.lornetro.owner.ui.homepage.ShoppingCartActivity;
import java.security.GeneralSecurityException;

/**
 * The activity handles its own clicks for the tabs, the search field and the cart icon, plus the
 * header and footer callbacks of PullToRefreshView. LoadThraed reads the paging and filter fields
 * below on a pool thread at the moment it runs.
 */
@TargetApi(11)
public class HuiminActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Message codes handled by mHandler; these two are public, GET_GOODS_SUCCESS and
	 * GET_GOODS_ERROR are private, and the plain code 1 only re-enables the cart button.
	 */
	public final static int NETWORK_NOT_AVAILABLE = 0X13;
	public final static int HAVE_NO_DATA = 0X14;

	/**
	 * A GET_GOODS_SUCCESS message carries the fetched page as a List<GoodsBeans> in msg.obj.
	 */
	private final static int GET_GOODS_SUCCESS = 0X12;
	private final static int GET_GOODS_ERROR = 0X11;
	/**
	 * mView is the tip panel: shown while loading and on failure or an empty result, hidden once a
	 * page is shown; mTvTips inside it gets the hint text.
	 */
	private LinearLayout mView;
	/**
	 * Full-window transparent layer added to the decor view for the fly-to-cart image; setAnim
	 * replaces it on each add.
	 */
	private ViewGroup mAnimMaskLayout;
	/** 弹出菜单中显示的文本 */
	private String[] mChosedStrs;
	private TextView mTvTitle, mTvFilter, mTvComplex, mTvSales, mTvPrice,
			mTvTips, mTvSearch;
	private List<TextView> mTvList = null;
	private ImageView mImageRight;
	private MyGridViewAdapter mGvAdapter;
	private LinearLayout mSearch;
	private GridView mGvView;
	private PullToRefreshView mPullToRefreshView;
	private ScrollView mSvGoodsList;
	/**
	 * The countdown created last; timers below keeps every one so they can be cancelled.
	 */
	private MyCountDownTimer timer;
	/**
	 * Keyed by the cell's TextView, not by goods, so a recycled cell finds and cancels the
	 * countdown it was running before it binds new goods.
	 */
	private Map<TextView, MyCountDownTimer> timers = new HashMap<TextView, MyCountDownTimer>();// 每个格子正在走的倒计时
	/**
	 * Created once and reused; each initData submits the same Runnable again.
	 */
	private LoadThraed loadThraed;
	/**
	 * Set back to true by every reset to page one; cleared when a result is short, empty or failed
	 * with items already shown, and onFooterRefresh stops paging while it is false.
	 */
	private boolean mHaveMoreGood = true;
	private RelativeLayout mRight;
	private String mModuleType = "";// 模块类别
	private TextView num;
	private EditText mEtSearch;
	private String projectId = "";
	private FinishBroadcastReceiver receiver = null;
	private ImageView mBuyImg = null;
	private ContentResolver resolver = null;
	private MyObserver mObverser;
	private Button mBtnAdd;
	private View mIvTranslate;
	private PopupWindow popupWindow;

	/**
	 * Cart badge count, read from PublicFunction.getShoppingCartCount on resume, after the
	 * animation, in onPostExecute and on provider change.
	 */
	private int count = 0;
	private String[] mFilterStrs = { "综合", "新品", "促销" };
	private String[] mPriceStrs = { "价格从高到低", "价格从低到高" };
	/**
	 * Besides 0 and 1, the code sets 2 for promotion, 3 for sales, 4 for price high to low and 5
	 * for price low to high.
	 */
	private String type = "0";// 1.新品排序，０默认综合排序
	/**
	 * One-based page sent as pageNum; pageCount goes out as perSize.
	 */
	private int pageNum = 1;
	private int pageCount = 10;
	private String categoryId = "";
	private String categoryFlag = "";
	/**
	 * searchField and searchType are sent with their initial values in every list request.
	 */
	private String searchField = "";// 搜索内容
	private String searchType = "0";// 搜索类型

	/**
	 * The same list instance is passed to MyGridViewAdapter, so clearing or refilling it changes
	 * what the grid shows.
	 */
	private List<GoodsBeans> mGoodList = new ArrayList<GoodsBeans>();
	private GoodsBeans mGoods;
	private boolean mIsLimitBuy;
	/**
	 * Keyed by goods id and filled as each cell binds in getView; the cart button reads it, and
	 * initData clears it before every load.
	 */
	private Map<String, Boolean> goodCanAddToCart = new HashMap<String, Boolean>();// 商品可否加入购物车标识

	/**
	 * Created on the main thread as a field, so every message runs on the UI thread, where all
	 * changes to the list, paging and tip panel are made.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_GOODS_ERROR:
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// With nothing shown, the failure shows the tip panel; with items already shown it
				// is treated as the end of paging, and pageNum is lowered to undo the increment
				// from onFooterRefresh.
				if (mGoodList.size() == 0) {
					mTvTips.setHint("请求失败");
					mView.setVisibility(View.VISIBLE);
				} else {
					mView.setVisibility(View.GONE);
					// 更新的时候请求没数据
					mHaveMoreGood = false;
					showCustomToast("没有更多数据");
					mPullToRefreshView.onFooterRefreshComplete();
					pageNum--;
				}
				break;
			case GET_GOODS_SUCCESS:
				// On a reset the list was cleared first, so after page one this holds exactly that
				// page.
				mGoodList.addAll((List<GoodsBeans>) msg.obj);
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// This compares the whole list, not the page: with pageCount 10, a first page of 7
				// gives 7 < 10 and paging stops, but after two full pages (20) a short third page
				// does not trip it, and the end comes from HAVE_NO_DATA instead.
				if (mGoodList.size() < pageCount) {
					mHaveMoreGood = false;
				}
				// The first delivery creates the adapter over mGoodList.
				if (mGvAdapter == null) {
					// Limit mode keeps only goods with a non-empty end time for which
					// IsLimitTimeOver returns 0, and writes the result back into mGoodList itself
					// so the adapter and later pages see the filtered list.
					if (mIsLimitBuy) {
						List<GoodsBeans> tempGoodList = new ArrayList<GoodsBeans>();
						for (GoodsBeans goods : mGoodList) {
							if (!PublicFunction.isStringNullOrEmpty(goods
									.getLimitEndTime())) {
								if (PublicFunction.IsLimitTimeOver(goods
										.getLimitEndTime()) == 0) {
									tempGoodList.add(goods);
								}
							}
						}
						mGoodList.clear();
						mGoodList.addAll(tempGoodList);
					}
					mGvAdapter = new MyGridViewAdapter(mGoodList);
					mGvView.setAdapter(mGvAdapter);
				} else {
					// In normal mode the adapter already wraps mGoodList and only needs a notify;
					// limit mode filters the whole list again and sets a new adapter.
					if (!mIsLimitBuy) {
						mGvAdapter.notifyDataSetChanged();
					} else {
						List<GoodsBeans> tempGoodList = new ArrayList<GoodsBeans>();
						for (GoodsBeans goods : mGoodList) {
							if (!PublicFunction.isStringNullOrEmpty(goods
									.getLimitEndTime())) {
								if (PublicFunction.IsLimitTimeOver(goods
										.getLimitEndTime()) == 0) {
									tempGoodList.add(goods);
								}
							}
						}
						mGoodList.clear();
						mGoodList.addAll(tempGoodList);
						mGvAdapter = new MyGridViewAdapter(mGoodList);
						mGvView.setAdapter(mGvAdapter);
					}
				}
				mView.setVisibility(View.GONE);
				break;

			// pageNum is lowered only when above 1, so it never drops below the first page.
			case NETWORK_NOT_AVAILABLE:
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				if (pageNum > 1) {
					pageNum--;
				}
				mTvTips.setHint("连接不到网络，请检查网络状态");
				mView.setVisibility(View.VISIBLE);
				break;
			// Same handling as GET_GOODS_ERROR: an empty first page shows the tip, and an empty
			// later page ends paging and lowers pageNum.
			case HAVE_NO_DATA:
				if (mGoodList.size() == 0) {
					mTvTips.setHint("暂时没有相关数据");
					mView.setVisibility(View.VISIBLE);
				} else {
					mView.setVisibility(View.GONE);
					// 更新的时候请求没数据
					mHaveMoreGood = false;
					showCustomToast("没有更多数据");
					mPullToRefreshView.onFooterRefreshComplete();
					pageNum--;
				}
				break;
			// Sent 500 ms after addToCart, so the button stays disabled for that window whether or
			// not the save task has finished.
			case 1:
				mBtnAdd.setEnabled(true);
				break;
			}
		}

	};
	/**
	 * Both are built once together with the popup and pointed at the tapped tab through
	 * changeView.
	 */
	private PopupQuickAdapter mQuickAdapter;
	private PopOnItemClickListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras must be read before initView, which picks the title from mModuleType, and
		// initData uses mView, so it must follow initView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huimin);
		// Read once here and sent by LoadThraed; SaveShopping_car and JoinToCardThread read the
		// preference again themselves.
		projectId = PublicFunction.getPrefString("default_project_id", "");
		Intent intent = getIntent();
		categoryId = intent.getStringExtra("category_id");
		categoryFlag = intent.getStringExtra("category_flag");
		// Switches the grid into countdown mode and makes the handler filter by limit end time.
		mIsLimitBuy = intent.getBooleanExtra("is_limit_buying", false);
		mModuleType = intent.getStringExtra("moduleType");
		initView();
		initData();
		initReceier();
	}

	/**
	 * The receiver and observer registered here are both removed in onDestroy.
	 */
	private void initReceier() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("pay_successed");
		receiver = new FinishBroadcastReceiver();
		registerReceiver(receiver, filter);
		resolver = getContentResolver();
		// A Handler created on the main thread makes onChange run on the UI thread, where it sets
		// the badge text; true also reports changes to URIs below the cart URI.
		mObverser = new MyObserver(new Handler());
		resolver.registerContentObserver(OProvider.SHOPPING_CARD_URI, true,
				mObverser);
	}

	/**
	 * RGB_565 decodes at 2 bytes per pixel instead of the 4 of ARGB_8888; the two other flags let
	 * the decoded pixels be purged and share the input data.
	 */
	public static BitmapFactory.Options getOptions() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;

		opt.inPurgeable = true;
		opt.inInputShareable = true;
		return opt;

	}

	/**
	 * Callers set up paging first: a reset clears mGoodList and sets pageNum to 1, and the next
	 * page comes from onFooterRefresh raising pageNum. Clearing goodCanAddToCart lets the cells
	 * bound after the load refill it.
	 */
	private void initData() {
		count = PublicFunction.getShoppingCartCount(HuiminActivity.this);
		goodCanAddToCart.clear();
		mView.setVisibility(View.VISIBLE);
		if (loadThraed == null) {
			loadThraed = new LoadThraed();
		}
		ThreadManager.getLongPool().execute(loadThraed);
	}

	@Override
	protected void onResume() {
		super.onResume();
		count = PublicFunction.getShoppingCartCount(HuiminActivity.this);
		// Counts of 100 or more show the ellipsis text: 99 shows "99", 100 shows the ellipsis; the
		// same rule is used everywhere the badge is set.
		num.setText(count >= 100 ? "···" : String.valueOf(count));
	};

	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling every countdown stops them updating TextViews of a destroyed screen.
		for (MyCountDownTimer t : timers.values()) {
			t.cancel();
		}

		unregisterReceiver(receiver);
		receiver = null;
		if (mObverser != null) {
			resolver.unregisterContentObserver(mObverser);
			mObverser = null;
		}
	}

	/**
	 * Any insert or update under the cart URI, including the one made by JoinToCardThread, reruns
	 * the cart count and updates the badge.
	 */
	private class MyObserver extends ContentObserver {
		public MyObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			count = PublicFunction.getShoppingCartCount(HuiminActivity.this);
			num.setText(count >= 100 ? "···" : String.valueOf(count));
		}
	}

	private void initView() {
		// 标题栏
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		// moduleType "3" gives the new-buying title; any other value, empty or null, gives the
		// goods-list title.
		if (!TextUtils.isEmpty(mModuleType)) {
			if ("3".equals(mModuleType)) {
				mTvTitle.setText(getString(R.string.buying_new));
			} else {
				mTvTitle.setText(getString(R.string.huimin_goods_list));
			}
		} else {
			mTvTitle.setText(getString(R.string.huimin_goods_list));
		}
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		// The middle title-bar slot holds the cart icon and its count badge; the right slot is
		// hidden.
		mRight = (RelativeLayout) findViewById(R.id.midLayout);
		mRight.setVisibility(View.VISIBLE);
		mRight.setPadding(0, 0, 15, 0);
		findViewById(R.id.rightLayout).setVisibility(View.GONE);
		mImageRight = (ImageView) findViewById(R.id.imageMid);
		num = (TextView) findViewById(R.id.num);
		mImageRight.setImageResource(R.drawable.btn_shop_car);
		mImageRight.setOnClickListener(this);
		mView = (LinearLayout) findViewById(R.id.view);
		mTvTips = (TextView) findViewById(R.id.tv_tips);

		// 搜索背景
		mIvTranslate = findViewById(R.id.iv_translate);

		mSearch = (LinearLayout) findViewById(R.id.search);
		mEtSearch = (EditText) findViewById(R.id.etSearch);
		mTvSearch = (TextView) findViewById(R.id.tvSearch);
		mTvSearch.setOnClickListener(this);
		// Tapping the search field hides the keyboard and opens SearchActivity instead of typing
		// here.
		mEtSearch.setOnClickListener(this);
		// 滚动导航栏
		mTvFilter = (TextView) findViewById(R.id.huimin_tab_filter);
		mTvComplex = (TextView) findViewById(R.id.huimin_tab_complex);
		mTvSales = (TextView) findViewById(R.id.huimin_tab_sales);
		mTvPrice = (TextView) findViewById(R.id.huimin_tab_price);
		mTvFilter.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvComplex
				.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvSales.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvPrice.setTextColor(getResources().getColor(R.color.font_color_gray));

		mTvList = new ArrayList<TextView>();
		mTvList.add(mTvFilter);
		mTvList.add(mTvComplex);
		mTvList.add(mTvSales);
		mTvList.add(mTvPrice);

		mTvFilter.setOnClickListener(this);
		mTvPrice.setOnClickListener(this);
		mTvComplex.setOnClickListener(this);
		mTvSales.setOnClickListener(this);
		// 内容布局
		mGvView = (GridView) findViewById(R.id.gv_recommendgoods_1);

		mSvGoodsList = (ScrollView) findViewById(R.id.sv_goods_list);
		mSvGoodsList.setHorizontalScrollBarEnabled(false);// 隐藏水平滚动条
		mSvGoodsList.setVerticalScrollBarEnabled(false);// 隐藏垂直滚动条
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
		// Pull-up loading is enabled; the header and footer callbacks below drive paging.
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		mPullToRefreshView.setOnHeaderRefreshListener(this);// 下拉刷新
		mPullToRefreshView.setOnFooterRefreshListener(this);// 上拉加载更多

		// The two true flags pause image loading during both scroll and fling of the grid.
		mGvView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));

	}

	/**
	 * Grays every tab first, then colors the chosen one orange; the filter tab keeps the default
	 * look.
	 */
	private void setSelectedButton(TextView tv) {
		revertTextView();
		if (tv == mTvFilter) {
			// 筛选按钮保持默认样式
		} else if (tv == mTvComplex) {
			mTvComplex.setTextColor(getResources().getColor(
					R.color.orange_darker));
		} else if (tv == mTvSales) {
			mTvSales.setTextColor(getResources().getColor(R.color.orange_darker));
		} else if (tv == mTvPrice) {
			mTvPrice.setTextColor(getResources()
					.getColor(R.color.orange_darker));
		}
	}

	/**
	 * 加入购物车
	 */
	protected void addToCart(Button v, GoodsBeans good) {
		// Disables the tapped button, starts the save task on the shared thread pool so it is not
		// queued behind other AsyncTasks, schedules re-enabling after 500 ms, and then starts the
		// animation from the button.
		this.mBtnAdd = v;
		mGoods = good;
		mBtnAdd.setEnabled(false);
		// onPostExecute opens the cart screen only when mOper is 1; 0 keeps the user on this page.
		mOper = 0;
		new JoinToCardThread(good).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		Message message = mHandler.obtainMessage(1);
		mHandler.sendMessageDelayed(message, 500);

		// The start X is moved to the button's horizontal center: a button at x 300 with width 80
		// starts the image at 340.
		int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
		v.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标
		start_location[0] += v.getWidth() / 2;
		mBuyImg = new ImageView(HuiminActivity.this);
		mBuyImg.setImageResource(R.drawable.addtocart_tips);
		setAnim(mBuyImg, start_location);

	}

	/**
	 * The layer fills the decor view so the moving image can be drawn above all content, including
	 * the title bar.
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Sets left and top margins equal to the window position so the image starts where the button
	 * was, inside the full-window LinearLayout.
	 */
	private View addViewToAnimLayout(final ViewGroup vg, View view,
			int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	private void setAnim(final View v, int[] start_location) {
		// The previous mask layer is removed before a new one is made, so layers do not pile up on
		// repeated taps.
		if (mAnimMaskLayout != null) {
			((ViewGroup) getWindow().getDecorView()).removeView(mAnimMaskLayout);
		}
		mAnimMaskLayout = null;
		mAnimMaskLayout = createAnimLayout();
		mAnimMaskLayout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(mAnimMaskLayout, v,
				start_location);
		int[] end_location = new int[2];// 这是用来存储动画结束位置的X、Y坐标
		mImageRight.getLocationInWindow(end_location);// 动画结束位置的控件
		// Offsets are end minus start: from (340, 900) to an icon at (620, 60) gives endX 280 and
		// endY -840.
		int endX = end_location[0] - start_location[0];
		int endY = end_location[1] - start_location[1];
		// X moves at constant speed and Y speeds up; AnimationSet(false) keeps each child's own
		// interpolator, which bends the path into a curve.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX,
				0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
				0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		AnimationSet set = new AnimationSet(false);
		// The set does not keep its end position; onAnimationEnd hides the image instead.
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		// setDuration on the set applies 500 ms to both moves so they finish together.
		set.setDuration(500);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				// The save task may not have written the cart row yet, so the observer and
				// onPostExecute also refresh the badge later.
				count = PublicFunction.getShoppingCartCount(HuiminActivity.this);
				num.setText(count >= 100 ? "···" : String.valueOf(count));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * 通过后台加人购物车
	 * 
	 * @param goodsId
	 * @param goodsNum
	 * @param goodsModel
	 * @return
	 */
	private boolean SaveShopping_car(String goodsId, String goodsNum,
			String goodsModel) {
		// Runs on the task's background thread, so failure toasts are posted with runOnUiThread.
		// The result is true only when a non-null reply has a result other than 0.
		boolean resultAddtoCart = false;
		String userId = PublicFunction.getPrefString("userId", "");
		String projectId = PublicFunction.getPrefString("default_project_id", "");
		// Without a stored userId and projectId no request is made and false is returned.
		if (!PublicFunction.isStringNullOrEmpty(userId)
				&& !PublicFunction.isStringNullOrEmpty(projectId)) {
			String url = "http://shop.example/app/rest/goodsModuleInfo/saveShoppingCartOrder";
			Map<String, String> values = new HashMap<String, String>();
			values.put("userId", userId);
			values.put("projectId", projectId);
			values.put("goodsId", goodsId);
			values.put("goodsNum", goodsNum);
			values.put("goodsModel", goodsModel);
			ParseTool tool = new ParseTool();
			try {
				InputStream in = tool.getUrlDataOfPost(url, values, -1);
				final AddToCartBean addToCart = tool.getShopCartResult(in);
					if (addToCart != null) {
						// A result of 0 is a refusal: the server's errorMsg is shown when present,
						// else a generic failure toast.
						if (addToCart.getResult() == 0) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (!TextUtils.isEmpty(addToCart.getErrorMsg())) {
										showCustomToast(addToCart.getErrorMsg());
									} else {
										showCustomToast("添加购物车失败!");
									}
								}
							});
						} else {
							resultAddtoCart = true;
						}
					// Logs the request as a query string and the parsed reply; this runs only for
					// a non-null reply.
					Log.i(url + "?userId=" + values.get("userId") + "&projectId=" + values.get("projectId") + "&goodsId=" + values.get("goodsId") + "&goodsNum="+ values.get("goodsNum") + "&goodsModel="+ values.get("goodsModel"));
					Log.i("result=" + addToCart.toString());
				}

			} catch (ClientProtocolException e) {
				// Every exception is only printed, and resultAddtoCart stays false.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}

		} else {
			resultAddtoCart = false;
		}
		return resultAddtoCart;
	}

	/**
	 * Besides graying all four tabs, the filter tab's background is reset to white.
	 */
	private void revertTextView() {
		mTvFilter.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvFilter.setBackgroundResource(R.color.white);
		mTvComplex
				.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvSales.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvPrice.setTextColor(getResources().getColor(R.color.font_color_gray));

	}

	/**
	 * Static, so the last chosen row of each popup is kept across instances of this activity in
	 * the same process; PopupQuickAdapter highlights that row.
	 */
	private static int defaultFilterTag = 0;
	private static int defaultPriceTag = 0;

	@Override
	public void onClick(View v) {
		TextView tv = null;
		switch (v.getId()) {
		case R.id.huimin_tab_filter:
			tv = mTvFilter;
			witchNum = 100;
			showPopup(mTvFilter);
			break;
		case R.id.huimin_tab_complex:
			tv = mTvComplex;
			// type 0 asks for the complex order and type 3 for sales order.
			type = "0";
			mHaveMoreGood = true;
			mGoodList.clear();
			pageNum = 1;
			initData();
			break;
		case R.id.huimin_tab_sales:
			tv = mTvSales;
			type = "3";
			mHaveMoreGood = true;
			mGoodList.clear();
			pageNum = 1;
			initData();
			break;
		case R.id.huimin_tab_price:
			tv = mTvPrice;
			witchNum = 200;
			showPopup(mTvPrice);
			break;
		case R.id.ll_search:
			Intent intent2 = new Intent(HuiminActivity.this, SearchActivity.class);
			intent2.putExtra("moduleType", mModuleType);
			intent2.putExtra("category_id", categoryId);
			intent2.putExtra("category_flag", categoryFlag);
			intent2.putExtra("is_limit_buying", mIsLimitBuy);
			startActivity(intent2);
			break;
		case R.id.imageMid:
			// Without a network the cart still opens; only a toast warns.
			if (!PublicFunction.isNetworkAvailable(HuiminActivity.this)) {
				showCustomToast(R.string.unable_to_connect_network);
			}
			startActivity(new Intent(HuiminActivity.this,
					ShoppingCartActivity.class));
			break;
		case R.id.etSearch:
			// Hides the keyboard before leaving for the search screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			Intent intent = new Intent(HuiminActivity.this, SearchActivity.class);
			intent.putExtra("moduleType", mModuleType);
			intent.putExtra("category_id", categoryId);
			intent.putExtra("category_flag", categoryFlag);
			intent.putExtra("is_limit_buying", mIsLimitBuy);
			startActivity(intent);

			break;

		default:
			break;
		}
		if (tv != null) {
			setSelectedButton(tv);
		}
	}

	private void showPopup(TextView tv) {
		// The popup rows come from mChosedStrs, so it is pointed at the filter or price strings
		// before the adapter is asked for rows.
		if (tv == mTvFilter) {
			mChosedStrs = mFilterStrs;
		} else if (tv == mTvPrice) {
			mChosedStrs = mPriceStrs;
		}
		// Built once, so its width is taken from the tab tapped the first time and kept for the
		// other tab.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			popupWindow.setWidth(tv.getWidth());
			popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			LinearLayout view = (LinearLayout) View.inflate(this,
					R.layout.popup_quick, null);
			// Tapping the view1 area of the popup layout dismisses it.
			view.findViewById(R.id.view1).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});
			lv = (ListView) view.findViewById(R.id.lv_topPop);
			mQuickAdapter = new PopupQuickAdapter(tv);
			lv.setAdapter(mQuickAdapter);
			listener = new PopOnItemClickListener(tv);
			lv.setOnItemClickListener(listener);
			lv.setVerticalScrollBarEnabled(false);
			popupWindow.setContentView(view);
		}
		// Pointing the adapter and the listener at the tapped tab lets one popup serve both tabs.
		mQuickAdapter.changeView(tv);
		listener.changeView(tv);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAsDropDown(tv, 0, 0);
		mIvTranslate.setVisibility(View.VISIBLE);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mSearch.setVisibility(View.VISIBLE);
				mIvTranslate.setVisibility(View.INVISIBLE);
			}
		});

	}

	public void onLeftClicked(View v) {
		finish();
	}

	public void onMidClicked(View v) {
		startActivity(new Intent(this, ShoppingCartActivity.class));
	}

	/**
	 * 100 for the filter popup and 200 for the price popup; getView stamps it on each row so
	 * PopOnItemClickListener can read it back.
	 */
	private static int witchNum = 0;// 判断点击的是哪一个

	/**
	 * Lists the current choice strings and shows the remembered row of the tab it serves in white
	 * text on light gray.
	 */
	private class PopupQuickAdapter extends BaseAdapter {

		private int filterTag;
		private int priceTag;
		private TextView tv;

		public PopupQuickAdapter(TextView tv) {
			super();
			this.tv = tv;
		}

		public void changeView(TextView tv) {
			this.tv = tv;
		}

		@Override
		public int getCount() {
			return mChosedStrs.length;
		}

		@Override
		public Object getItem(int position) {
			return mChosedStrs[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The static tag is copied on each bind, so the highlight follows the last choice,
			// even one from an earlier instance.
			if (tv == mTvFilter) {
				filterTag = defaultFilterTag;
			} else if (tv == mTvPrice) {
				priceTag = defaultPriceTag;
			}
			if (convertView == null) {
				convertView = View.inflate(HuiminActivity.this,
						R.layout.item_sort_mode, null);
				holder = new ViewHolder();
				holder.tv = (TextView) convertView.findViewById(R.id.sortName);
				holder.iv = (ImageView) convertView.findViewById(R.id.iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are recycled, so each is reset to the default look before the selected one is
			// highlighted.
			holder.tv.setText(mChosedStrs[position]);
			holder.tv.setTextColor(getResources().getColor(R.color.darker_gray));
			convertView.setBackgroundResource(R.color.white);
			holder.iv.setVisibility(View.INVISIBLE);

			if (tv == mTvFilter) {

				if (position == filterTag) {
					holder.tv.setTextColor(getResources().getColor(
							R.color.white));

					convertView.setBackgroundResource(R.color.light_gray);

				}
			} else {
				if (tv == mTvPrice) {
					if (position == priceTag) {
						holder.tv.setTextColor(getResources().getColor(
								R.color.white));

						convertView.setBackgroundResource(R.color.light_gray);
					}
				}
			}

			// setTag with a key needs a resource id as the key, here R.id.sortName.
			convertView.setTag(R.id.sortName, witchNum);
			return convertView;
		}

		public class ViewHolder {
			TextView tv;
			ImageView iv;
		}
	}

	private ListView lv;

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down always starts over from page one with an empty list.
		mHaveMoreGood = true;
		mGoodList.clear();
		pageNum = 1;
		initData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the next page only while more are expected; otherwise it shows a toast and closes
		// the footer at once.
		if (mHaveMoreGood) {
			pageNum++;
			initData();
		} else {
			showCustomToast("没有更多商品");
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	/**
	 * Binds name, price, countdown, image and click handlers for each cell, and records in
	 * goodCanAddToCart whether the cart button may act.
	 */
	private class MyGridViewAdapter extends GoodsGridviewAapter {

		public MyGridViewAdapter(List<GoodsBeans> mGoodList) {
			super(mGoodList);
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(HuiminActivity.this,
						R.layout.item_good_recommend, null);
				holder.btn_cart = (Button) convertView
						.findViewById(R.id.btn_cart);
				holder.tv_good_name = (TextView) convertView
						.findViewById(R.id.tv_good_name);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.iv_goodsPic = (ImageView) convertView
						.findViewById(R.id.iv_goodsPic);
				holder.tv_litmit_time = (TextView) convertView
						.findViewById(R.id.tv_limit_time);
				holder.iv_tips = (ImageView) convertView
						.findViewById(R.id.iv_tips);
				holder.ll_limit_time = (LinearLayout) convertView
						.findViewById(R.id.ll_limit_time);
				holder.tv_cost_price = (TextView) convertView.findViewById(R.id.tv_cost_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ViewHolder holder1 = holder;
			// Reads the activity's mGoodList, the same list passed to the base adapter.
			final GoodsBeans good = mGoodList.get(position);
			holder.tv_good_name.setText(good.getGoodsName());
			// When specialOfferStatus is "1" the offer price is the main price and the regular or
			// actual price is struck through; goods without an offer price cannot be added.
			// Otherwise the regular price is shown, then the actual price, and with neither the
			// goods cannot be added.
			if("1".equals(good.getSpecialOfferStatus())) {
				holder.tv_cost_price.setVisibility(View.VISIBLE);
				// setFlags replaces all paint flags, leaving only strike-through and anti-alias.
				holder.tv_cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
				if (good.getSpecialOfferPrice() != null) {
					holder.tv_price.setText("￥" + good.getSpecialOfferPrice());
					if (good.getGoodsPrice() != null) {
						holder.tv_cost_price.setText("￥" + good.getGoodsPrice());
						goodCanAddToCart.put(good.getGoodsId(), true);
					} else if (good.getGoodsActualPrice()!= null) {
						holder.tv_cost_price.setText("￥" + good.getGoodsActualPrice());
						goodCanAddToCart.put(good.getGoodsId(), true);
					} else {
						holder.tv_cost_price.setText("暂无售价");
						goodCanAddToCart.put(good.getGoodsId(), true);
					}
				} else {
					holder.tv_price.setText("暂无售价");
					goodCanAddToCart.put(good.getGoodsId(), false);
				}
			} else {
				if (good.getGoodsPrice() != null) {
					holder.tv_price.setText("￥" + good.getGoodsPrice());
					goodCanAddToCart.put(good.getGoodsId(), true);
				} else if (good.getGoodsActualPrice() != null ) {
					holder.tv_price.setText("￥" + good.getGoodsActualPrice());
					goodCanAddToCart.put(good.getGoodsId(), true);
				} else {
					holder.tv_price.setText("暂无售价");
					goodCanAddToCart.put(good.getGoodsId(), false);
				}
			}
			
			
			// 限时购商品
			if (mIsLimitBuy) {				
				// A recycled cell stops the countdown of the goods it showed before and clears its text, so an expired goods shows its hint.
				if (timers.get(holder.tv_litmit_time) != null) {
					// The hint is set only in the expired branches, so clearing the text lets a
					// recycled cell show it.
					timers.get(holder.tv_litmit_time).cancel();
				}
				holder.tv_litmit_time.setText("");
				holder.tv_litmit_time.setVisibility(View.VISIBLE);
				holder.iv_tips.setVisibility(View.VISIBLE);
				holder.ll_limit_time.setVisibility(View.VISIBLE);
				// Both start and end times are needed; otherwise the goods are shown as expired
				// and cannot be added.
				if (!PublicFunction.isStringNullOrEmpty(good.getLimitEndTime())
						&& !PublicFunction.isStringNullOrEmpty(good.getLimitStartTime())) {
					try {
						// Times are parsed in the device's default zone; a parse failure leaves
						// the countdown empty and the cart flag as the price branch set it.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						final long startTime = sdf.parse(good.getLimitStartTime()).getTime();
						final long endTime = sdf.parse(good.getLimitEndTime()).getTime();
						// Three cases: not started, running, ended. With start 10:00, end 12:00
						// and now 09:30, a 30 min countdown to the start runs first with the cart
						// blocked, and its callback then starts a countdown of about 2 h to the
						// end.
						if (startTime - System.currentTimeMillis() > 0) {
							goodCanAddToCart.put(good.getGoodsId(), false);
							timer = new MyCountDownTimer(startTime - System.currentTimeMillis(), 500, holder.tv_litmit_time,
											"%s天%s小时%s分钟%s秒后开始", "huimin", new MyCountDownTimer.MyCountDownTimerInterFace() {
												@Override
												public void setStatus() {
													// The callback given to MyCountDownTimer allows the
													// cart again, then starts the end countdown on the
													// same TextView through the final holder1 copy.
													goodCanAddToCart.put(good.getGoodsId(), true);
													timer = new MyCountDownTimer(endTime - System.currentTimeMillis(), 500,
																	holder1.tv_litmit_time, "剩余%s天%s小时%s分钟%s秒","huimin");
													timer.start();
													// Replacing the map entry lets a recycled cell or
													// onDestroy cancel this second countdown too.
													timers.put(holder1.tv_litmit_time, timer);
												}
											});
							timer.start();
							timers.put(holder.tv_litmit_time, timer);
						} else if (endTime - System.currentTimeMillis() > 0) {
							timer = new MyCountDownTimer(endTime - System.currentTimeMillis(), 500,
											holder.tv_litmit_time, "剩余%s天%s小时%s分钟%s秒", "huimin");
							timer.start();
							timers.put(holder.tv_litmit_time, timer);
						} else {
							goodCanAddToCart.put(good.getGoodsId(), false);
							holder.tv_litmit_time.setHint("已过期");
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					goodCanAddToCart.put(good.getGoodsId(), false);
					holder.tv_litmit_time.setHint("已过期");
				}
			}
			
			//判断商品信息是否完整，没有商品模型不得购买
			if (PublicFunction.isStringNullOrEmpty(good.getStandardModel())) {
				// An empty standard model blocks the cart even when the price or countdown set
				// true above.
				goodCanAddToCart.put(good.getGoodsId(), false);
			}

			// The stored goods URL is a relative path; display() is called only when it is
			// non-empty.
			String picUrl = "http://shop.example/app/" + good.getGoodsUrl();

			if (good.getGoodsUrl() != null && !"".equals(good.getGoodsUrl())) {
				display(picUrl, holder.iv_goodsPic, true);
			}

			// The detail screen gets the goods id; in limit mode it also gets the end time and the
			// limit and hide-seller flags.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HuiminActivity.this,
							GoodsDetailActivity.class);
					intent.putExtra("extra_prefix",
							good.getGoodsId());
					if (mIsLimitBuy) {
						intent.putExtra("limit_end_time", good.getLimitEndTime());
						intent.putExtra("is_limit_buying", true);//传递限时购标志
						intent.putExtra("hide_seller_info", true);//隐藏商家信息
					}
					startActivity(intent);
				}
			});
			holder.btn_cart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//做判断，没网络不能加入购物车
					if (!PublicFunction.isNetworkAvailable(HuiminActivity.this)) {
						showCustomToast(R.string.add_failure_unable_to_connect_network);
						return;
					}
					
					//做判断，没模型不能加入购物车
					if (!TextUtil.isEmpty(good.getStandardModel())) {
						// Boolean.TRUE.equals treats a missing entry (null) as not allowed.
						if (Boolean.TRUE.equals(goodCanAddToCart.get(good.getGoodsId()))) {
							addToCart(holder1.btn_cart, good);
						} else {
							showCustomToast(getResources().getString(R.string.not_allowed_add_cart));
						}
					} else {
						showCustomToast(getResources().getString(R.string.goods_insufficient_inventory));
					}
				}
			});
			return convertView;
		}
		class ViewHolder {
			Button btn_cart;
			TextView tv_good_name;
			TextView tv_litmit_time;
			TextView tv_price;
			TextView tv_cost_price;
			ImageView iv_goodsPic;
			ImageView iv_tips;
			LinearLayout ll_limit_time;
		}
	}

	/**
	 * The loop body always runs once, since each branch clears flag; the request uses the field
	 * values at the moment the pool thread runs it.
	 */
	private class LoadThraed implements Runnable {

		@Override
		public void run() {
			boolean flag = true;
			while (flag) {
				String rawUrl = "http://shop.example/app/rest/goodsModuleInfo/getGoodsByCategoryAndSort";
				Message message = Message.obtain();
				ParseTool tool = new ParseTool();
				List<GoodsBeans> tempList = null;
				if (PublicFunction.isNetworkAvailable(getBaseContext())) {
					try {
						// Missing extras become empty strings, written back into the fields,
						// before they are put into the request.
						if (categoryId == null) {
							categoryId = "";
						}
						if (categoryFlag == null) {
							categoryFlag = "";
						}
						if (mModuleType == null) {
							mModuleType = "";
						}
						Map<String, String> valuePair = new HashMap<String, String>();
						valuePair.put("projectId", projectId);
						valuePair.put("type", type);
						valuePair.put("categoryFlag", categoryFlag);
						valuePair.put("categoryId", categoryId);
						valuePair.put("pageNum", pageNum + "");
						valuePair.put("perSize", pageCount + "");
						valuePair.put("searchField", searchField);
						valuePair.put("searchType", searchType);
						valuePair.put("moduleType", mModuleType);
						InputStream response = tool.getUrlDataOfPost(rawUrl,
								valuePair, -1);
						tempList = tool.getCategoryGoods(response);

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (GeneralSecurityException e) {
						e.printStackTrace();
					} finally {
						// In the finally block exactly one message is sent even after an
						// exception: null means error, an empty list means no data, and otherwise
						// the list goes to the handler.
						if (tempList == null) {
							message.what = GET_GOODS_ERROR;
							mHandler.sendMessage(message);
							flag = false;
						} else {
							if (tempList.size() == 0) {
								message.what = HAVE_NO_DATA;
								mHandler.sendMessage(message);
								flag = false;
							} else {
								message.obj = tempList;
								message.what = GET_GOODS_SUCCESS;
								mHandler.sendMessage(message);
								flag = false;
							}
						}
					}

				} else {
					// No network sends its own code, and the handler shows the network tip.
					message.what = NETWORK_NOT_AVAILABLE;
					mHandler.sendMessage(message);
					flag = false;
				}
			}
		}
	}

	/**
	 * Rows of the filter popup set type 0, 1 or 2 and the tab label; price rows set 4 or 5 and put
	 * the filter label back to its first entry. Each choice then reloads page one, invalidates the
	 * adapter so the highlight follows, and closes the popup.
	 */
	private class PopOnItemClickListener implements AdapterView.OnItemClickListener {
		private TextView v;
		public PopOnItemClickListener(TextView v) {
			super();
			this.v = v;
		}
		public void changeView(TextView v) {
			this.v = v;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Reads the witchNum value stamped by getView, which tells which of the two lists the
			// row belongs to.
			int num = (Integer) view.getTag(R.id.sortName);
			if (num == 100) {
				defaultFilterTag = position;
				if (position == 0) {
					v.setText("综合");
					type = "0";
				} else if (position == 1) {
					v.setText("新品");
					type = "1";
				} else if (position == 2) {
					v.setText("促销");
					type = "2";
				}
			} else if (num == 200) {
				defaultPriceTag = position;
				if (position == 0) {
					v.setText("从高到低");
					type = "4";
				} else if (position == 1) {
					v.setText("从低到高");
					type = "5";
				}
				mTvFilter.setText("综合");
			}
			mHaveMoreGood = true;
			mGoodList.clear();
			pageNum = 1;
			initData();
			mQuickAdapter.notifyDataSetInvalidated();
			popupWindow.dismiss();
		}
	}

	/**
	 * Closes this page when a "pay_successed" broadcast arrives.
	 */
	private class FinishBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	/**
	 * Set to 0 by addToCart; onPostExecute opens the cart screen only when it is 1.
	 */
	private int mOper = -1;
	/**
	 * Finds the goods' cart row by id, module type, first model and project, sends the new
	 * quantity to the server, and only after success updates that row or inserts a new one.
	 */
	private class JoinToCardThread extends AsyncTask<Void, Void, Void> {
		/**
		 * The task keeps its own goods, so a later tap that changes the activity's mGoods does not
		 * affect it.
		 */
		private final GoodsBeans mGoods;

		JoinToCardThread(GoodsBeans good) {
			mGoods = good;
		}

		@Override
		protected Void doInBackground(Void... params) {
			String model = "";
			// -1 means no matching row; this local count hides the activity's field inside
			// doInBackground.
			int count = -1;
			boolean result =false;
			String projectid = PublicFunction.getPrefString("default_project_id", "");
			if (!PublicFunction.isStringNullOrEmpty(mGoods.getStandardModel())) {
				// Only the first comma-separated model is used: "red,blue" gives "red".
				model = mGoods.getStandardModel().split(",")[0];
			}
			
			ContentValues values = new ContentValues();
			// 判断该商品在购物车是否已经存在
			String selection = "goods_id = ? AND goods_type = ? AND standard_model = ? AND project_id = ?";
			String[] selectionArgs = new String[] {
					String.valueOf(mGoods.getGoodsId()),
					String.valueOf(mGoods.getModuleType()), model, projectid };
			Cursor cursor = getContentResolver().query(
					OProvider.SHOPPING_CARD_URI, null, selection,
					selectionArgs, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				int columnIndex = cursor
						.getColumnIndex("goods_count");
				count = cursor.getInt(columnIndex);
			}
			if(count > 0){
				// A row with count 2 sends "3"; a missing row sends "1".
				result = 	SaveShopping_car(mGoods.getGoodsId(),  "" + (count + 1),  model);
			}else{
				result = 	SaveShopping_car(mGoods.getGoodsId(),  "" + 1,  model);
			}
			
			// The local cart is changed only after the server accepts, so a refused or failed save
			// leaves it as it was.
			if (result) {// 加入购物车流程
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showCustomToast(R.string.add_success);
					}
				});
				if (count > 0) {
					// The update uses the same selection as the lookup, so only the matching row
					// changes.
					values.put("goods_count", count + 1);
					getContentResolver().update(OProvider.SHOPPING_CARD_URI,
							values, selection, selectionArgs);
				} else {// 不存在,则向购物车数据库添加一条商品数据
					String userid = PublicFunction.getPrefString(
							"userId", "");
					values.put("goods_id", mGoods.getGoodsId());
					values.put("goods_name", mGoods.getGoodsName());
					values.put("user_id", userid);
					String price = "";
					// The stored price prefers the actual price over the regular one, the reverse
					// of the grid's order without an offer.
					if (mGoods.getGoodsActualPrice() != null && !"".equals(mGoods.getGoodsActualPrice())) {
						price = mGoods.getGoodsActualPrice();
					} else if (mGoods.getGoodsPrice() != null && !"".equals(mGoods.getGoodsPrice())) {
						price = mGoods.getGoodsPrice();
					}
					values.put("goods_price", price);

					String picUrl = mGoods.getGoodsUrl();
					String[] urls = null;
					if (picUrl == null) {
						urls = null;
					} else {
						urls = picUrl.split(",");
					}
					// Only the first of a comma-separated URL list is stored; null gives an empty
					// string.
					values.put("goods_url",	urls == null ? "" : (urls.length > 0) ? urls[0] : "");

					// 加入购物车时，商品数量为1
					values.put("goods_count", 1);
					values.put("seller_id", mGoods.getSellerId());
					values.put("support_coupons", mGoods.getSupportCoupons());
					values.put("goods_type", mGoods.getModuleType());
					values.put("seller_name", mGoods.getSellerName());
					values.put("sg_brand", mGoods.getSgBrand());
					values.put("standard_model", model);

					values.put("support_coupons", mGoods.getSupportCoupons());
					values.put("project_id", projectid);
					values.put("delivery_type", mGoods.getDeliveryType());
					getContentResolver().insert(OProvider.SHOPPING_CARD_URI,values);
				}
				
			}
			// The cursor is closed only after the count has been read from it.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after the background work, so it can set the badge text
			// directly.
			count = PublicFunction.getShoppingCartCount(HuiminActivity.this.getApplicationContext());
			num.setText(count >= 100 ? "···" : String.valueOf(count));
			if(mOper == 1){
				Intent intent = new Intent(HuiminActivity.this, ShoppingCartActivity.class);
				startActivityForResult(intent, 0);
			}
		}
	}
}
