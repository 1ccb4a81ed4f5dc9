/*
 * Shows a paged grid of goods fetched from a remote endpoint and lets the user change the search
 * text, search type, filter and price order, then add goods to the cart or, in limited-time-buy
 * mode, go straight to order confirmation. initDate submits LoadThread to a background pool, and
 * LoadThread posts a result code to mHandler, which appends the page to mGoodList and refreshes
 * MyGridViewAdapter. Every change of query resets pageNum to 1, clears mGoodList and sets
 * mHaveMoreGood before calling initDate, while a footer pull only advances pageNum. Cart additions
 * run through JoinToCardThread, which updates the server and then the local provider, while a
 * fly-to-cart animation plays. Limited-buy clicks run LoadGoodsThread and open
 * ConfirmOrderActivity from the SUCCEED message. The cart badge is recomputed from PublicFunction
 * by a ContentObserver, in onResume, after the animation and after each add.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.AddToCartBean;
import com.talvifen.model.Goods;
import com.talvifen.model.GoodsBeans;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.adapter.GoodsGridviewAapter;
import com.talvifen.provider.OProvider;
import com.talvifen.ui.customviews.refresh.PullToRefreshView;
import com.talvifen.ui.customviews.refresh.PullToRefreshView.OnFooterRefreshListener;
import com.talvifen.ui.customviews.refresh.PullToRefreshView.OnHeaderRefreshListener;
import com.talvifen.util.Log;
import com.talvifen.util.MyCountDownTimer;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.ThreadManager;
import com.talvifen.view.ClearEditText;
import com.talvifen.wheel2.TextUtil;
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

public class SearchActivity extends BaseActivity implements OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {

	/**
	 * Sort or filter code sent as "type": the complex tab sets "0", the sales tab "3", the filter
	 * menu "0" to "2" by position, and the price menu "4" or "5".
	 */
	private String type = "0";
	private TextView mTvFilter, mTvComplex, mTvSales, mTvPrice, mTvTitle;
	private ClearEditText mEtSearch;
	private PopupWindow popupWindow, typePopupWindow;
	private PopupQuickAdapter mQuickAdapter;
	private PopOnItemClickListener listener;
	private String projectId;
	private GridView mGvView;
	/**
	 * 1-based page number sent as pageNum; paging resets it to 1 and a footer pull adds one.
	 */
	private int pageNum = 1;
	/**
	 * Page size sent as perSize; mHandler also compares the list size against it to decide whether
	 * more pages exist.
	 */
	private int pageCount = 10;
	/**
	 * Created once and resubmitted on every initDate, so each run reads the current query fields
	 * at the moment it executes.
	 */
	private LoadThread loadThread;

	private ContentResolver resolver;
	/**
	 * init overwrites this with an intent extra that may be null; LoadThread turns null into ""
	 * before building the request.
	 */
	private String categoryId = "";
	private String categoryFlag = "";
	private LinearLayout mView;// 建立一个view,显示加载失败的图片
	private TextView mTvTips;
	/**
	 * Starts from the "search_filed" intent extra and is replaced by the trimmed text, or "", when
	 * the search button is pressed.
	 */
	private String searchField = "";
	private MyGridViewAdapter mGvAdapter;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Index of the chosen entry in mTypes, kept as a string ("0" to "2") and sent as searchType.
	 */
	private String searchType = "0";
	private String mModuleType = "";
	/**
	 * Holds every page loaded so far; the same list instance is handed to MyGridViewAdapter, so it
	 * is only cleared or appended and never replaced.
	 */
	private List<GoodsBeans> mGoodList = new ArrayList<GoodsBeans>();
	/**
	 * Gates onFooterRefresh: while false, a pull-up shows a toast instead of requesting another
	 * page.
	 */
	private boolean mHaveMoreGood = true;
	private FinishBroadcastReceiver receiver;
	private List<TextView> mTvList = null;
	/**
	 * Filter menu labels; a row position here maps directly to type "0", "1" or "2".
	 */
	private String[] mFilterStrs = { "综合", "新品", "促销" };
	private LinearLayout mLlType;
	private TextView mTvType;
	private Button mBtnAdd;
	private GoodsBeans mGoods;
	private LinearLayout mSearch;
	private TextView mTvSearch;
	private View mIvTranslate;
	private ScrollView mSvGoodsList;
	/**
	 * Points at either mFilterStrs or mPriceStrs; showPopup sets it before PopupQuickAdapter reads
	 * it, so both menus share one popup.
	 */
	private String[] mChosedStrs;
	private String[] mPriceStrs = { "价格从高到低", "价格从低到高" };
	/**
	 * Last chosen filter row, highlighted when the filter menu is drawn again.
	 */
	private int defaultFilterTag = 0;
	/**
	 * Last chosen price row, highlighted when the price menu is drawn again.
	 */
	private int defaultPriceTag = 0;
	/**
	 * 100 while the filter menu is open, 200 while the price menu is; static, so all instances of
	 * this activity share it. Each popup row is tagged with it so the click listener can tell the
	 * menus apart.
	 */
	private static int witchNum = 0;

	private boolean mIsLimitBuy = false;
	/**
	 * Most recently started countdown; each grid row also keeps its own timer in its ViewHolder.
	 */
	private MyCountDownTimer timer;
	private ImageView mBuyImg = null;
	/**
	 * Search type labels; the chosen position becomes searchType.
	 */
	private String[] mTypes = { "商品", "商家", "分类" };
	/**
	 * Per goods id, whether the cart button may act; getView fills it while rows are drawn and
	 * timers may flip it later.
	 */
	private Map<String, Boolean> goodCanAddToCart = new HashMap<String, Boolean>();

	/**
	 * Message codes handled by mHandler; code 1 (re-enable the add button) is also used.
	 */
	public static final int FAILURE = 22;
	public static final int SUCCEED = 21;

	public static final int NETWORK_NOT_AVAILABLE = 19;
	public static final int HAVE_NO_DATA = 20;
	private static final int GET_GOODS_ERROR = 17;

	private static final int GET_GOODS_SUCCESS = 18;

	private RelativeLayout mLayoutRight;

	private ImageView mImageRight;

	/**
	 * Cart badge; every update shows counts of 100 or more as dots instead of the number.
	 */
	private TextView num;

	/**
	 * Detail loaded by LoadGoodsThread and read by the SUCCEED branch of mHandler.
	 */
	private Goods goods;

	/**
	 * Latest cart item count from PublicFunction.getShoppingCartCount, refreshed from several
	 * callbacks.
	 */
	private int count;

	/**
	 * Full-window overlay created for each fly-to-cart animation and removed when that animation
	 * ends.
	 */
	private ViewGroup mAnimMaskLayout;

	private String mTitle = null;

	/**
	 * Goods id picked in limited-buy mode; LoadGoodsThread builds its request from it.
	 */
	private String mGoodsId;

	private MyObserver mObverser;

	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huimin);

		// init must run first because initView reads mTitle, searchField and mIsLimitBuy, and
		// initDate needs mView from initView.
		init();
		initView();
		initDate();
		initReceier();
	}

	/**
	 * 初始化注册广播
	 */
	private void initReceier() {
		// A "pay_successed" broadcast finishes this screen; the observer watches the cart URI and
		// its descendants so the badge follows cart changes made anywhere.
		IntentFilter filter = new IntentFilter();
		filter.addAction("pay_successed");
		receiver = new FinishBroadcastReceiver();
		registerReceiver(receiver, filter);

		mObverser = new MyObserver(new Handler());
		resolver = getContentResolver();
		resolver.registerContentObserver(OProvider.SHOPPING_CARD_URI, true, mObverser);
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Project id from preferences, defaulting to "", sent with every goods request.
		projectId = PublicFunction.getPrefString("default_project_id", "");
		Intent intent = getIntent();
		categoryId = intent.getStringExtra("category_id");
		searchField = intent.getStringExtra("search_filed");
		searchType = intent.getStringExtra("search_type");
		categoryFlag = intent.getStringExtra("category_flag");
		mModuleType = intent.getStringExtra("moduleType");
		mIsLimitBuy = intent.getBooleanExtra("is_limit_buying", false);
		mTitle = intent.getStringExtra("title");
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		// Uses the caller's title when given, otherwise the generic search title.
		if (mTitle != null) {
			mTvTitle.setText(mTitle);
		} else {
			mTvTitle.setText(getString(R.string.goods_search));
		}
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mLayoutRight = (RelativeLayout) findViewById(R.id.midLayout);
		mLayoutRight.setPadding(0, 0, 15, 0);
		// In limited-buy mode the cart icon is hidden but still takes its space in the layout.
		if (mIsLimitBuy) {
			mLayoutRight.setVisibility(View.INVISIBLE);
		} else {
			mLayoutRight.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.rightLayout).setVisibility(View.GONE);

		mImageRight = (ImageView) findViewById(R.id.imageMid);
		num = (TextView) findViewById(R.id.num);
		mImageRight.setImageResource(R.drawable.btn_shop_car);
		mImageRight.setOnClickListener(this);

		mView = (LinearLayout) findViewById(R.id.view);
		mTvTips = (TextView) findViewById(R.id.tv_tips);
		mIvTranslate = findViewById(R.id.iv_translate);

		// Hides the default search bar and shows the alternate one that carries the type selector
		// and search button.
		findViewById(R.id.search).setVisibility(View.GONE);
		mSearch = (LinearLayout) findViewById(R.id.search1);
		mSearch.setVisibility(View.VISIBLE);
		mTvType = (TextView) findViewById(R.id.tvType);
		mTvType.setOnClickListener(this);
		mEtSearch = (ClearEditText) findViewById(R.id.etSearch01);
		// Pre-fills the box with the caller's search text so it matches the first request.
		if (!TextUtils.isEmpty(searchField)) {
			mEtSearch.setText("" + searchField);
		}
		mTvSearch = (TextView) findViewById(R.id.tvSearch01);
		mTvSearch.setOnClickListener(this);
		mEtSearch.setOnClickListener(this);
		mEtSearch.setFocusable(true);
		mLlType = (LinearLayout) findViewById(R.id.ll_type);
		mTvFilter = (TextView) findViewById(R.id.huimin_tab_filter);
		mTvComplex = (TextView) findViewById(R.id.huimin_tab_complex);
		mTvSales = (TextView) findViewById(R.id.huimin_tab_sales);
		mTvPrice = (TextView) findViewById(R.id.huimin_tab_price);
		// Every tab starts gray; a tab is only highlighted after it is clicked.
		mTvFilter.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvComplex.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvSales.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvPrice.setTextColor(getResources().getColor(R.color.font_color_gray));

		/**
		 * 把tv添加到集合
		 */
		mTvList = new ArrayList<TextView>();
		mTvList.add(mTvFilter);
		mTvList.add(mTvComplex);
		mTvList.add(mTvSales);
		mTvList.add(mTvPrice);

		mTvFilter.setOnClickListener(this);
		mTvPrice.setOnClickListener(this);
		mTvComplex.setOnClickListener(this);
		mTvSales.setOnClickListener(this);
		mGvView = (GridView) findViewById(R.id.gv_recommendgoods_1);

		mSvGoodsList = (ScrollView) findViewById(R.id.sv_goods_list);
		mSvGoodsList.setHorizontalScrollBarEnabled(false);
		mSvGoodsList.setVerticalScrollBarEnabled(false);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
		// Turns on pull-up loading, which reaches onFooterRefresh.
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// Universal Image Loader pauses image loading while the grid scrolls or flings and resumes
		// it afterwards.
		mGvView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
	}

	private void initDate() {
		// Refreshes the cart count and shows the status layout while loading; mHandler hides it
		// again on success.
		count = PublicFunction.getShoppingCartCount(this);
		mView.setVisibility(View.VISIBLE);
		if (loadThread == null) {
			loadThread = new LoadThread();
		}
		// Runs the load off the UI thread; results come back only through mHandler.
		ThreadManager.getLongPool().execute(loadThread);
	}

	private class MyObserver extends ContentObserver {

		public MyObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			count = PublicFunction.getShoppingCartCount(SearchActivity.this);
			System.out.println("onChange count === " + count);
			num.setText(count >= 100 ? "···" : String.valueOf(count));
		}

	}

	/**
	 * 加载商品列表
	 *
	 */
	private class LoadThread implements Runnable {
		/**
		 * The while body runs once and then returns, so each submission makes a single request.
		 */
		public void run() {
			boolean flag = true;
			while (flag) {
				String rawUrl = "http://shop.example/app/rest/goodsModuleInfo/getGoodsByCategoryAndSort";
				Message message = Message.obtain();
				ParseTool tool = new ParseTool();
				List<GoodsBeans> tempList = null;
				int i = 0;

				if (PublicFunction.isNetworkAvailable(getBaseContext())) {
					try {
						// Extras that arrived as null are replaced with "" so these values go into
						// the request as empty strings.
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
						valuePair.put("pageNum", "" + pageNum);
						valuePair.put("perSize", "" + pageCount);
						valuePair.put("searchField", searchField);
						valuePair.put("searchType", searchType);
						valuePair.put("moduleType", mModuleType);
						System.out.println("projectId=" + projectId + "&type=" + type + "&categoryFlag="
								+ categoryFlag + "&categoryId=" + categoryId + "&pageNum=" + pageNum + "&perSize="
								+ pageCount + "&searchField=" + searchField + "&searchType=" + searchType
								+ "&moduleType=" + mModuleType);
						// POSTs the parameter map and parses the response into a list of goods.
						InputStream response = tool.getUrlDataOfPost(rawUrl, valuePair, -1);
						tempList = tool.getCategoryGoods(response);
						// i only becomes 1 when both the request and the parse finished without a
						// checked exception; finally uses it to choose between error, no-data and
						// success.
						i++;
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} finally {
						// An exception or a null list posts GET_GOODS_ERROR, an empty list posts
						// HAVE_NO_DATA, and otherwise the list travels in message.obj.
						if (i == 0 || tempList == null) {
							message.what = GET_GOODS_ERROR;
							mHandler.sendMessage(message);
						} else if (tempList.size() == 0) {
							message.what = HAVE_NO_DATA;
							mHandler.sendMessage(message);
						} else {
							message.obj = tempList;
							message.what = GET_GOODS_SUCCESS;
							mHandler.sendMessage(message);
						}
					}
				} else {
					// When offline, no request is made and only NETWORK_NOT_AVAILABLE is posted.
					message.what = NETWORK_NOT_AVAILABLE;
					mHandler.sendMessage(message);
				}
				return;
			}
		}
	}

	/**
	 * 点击多个tv的响应事件
	 */
	@Override
	public void onClick(View v) {
		// tv records which sort tab was hit so it can be highlighted after the switch; cart, type
		// and search clicks leave it null.
		TextView tv = null;
		switch (v.getId()) {
		case R.id.huimin_tab_filter:
			tv = mTvFilter;
			// witchNum is set before showPopup so the rows drawn for this menu carry the filter
			// marker.
			witchNum = 100;
			showPopup(mTvFilter);
			break;
		case R.id.huimin_tab_complex:
			tv = mTvComplex;
			// The complex and sales tabs apply at once: they set type, reset paging and reload
			// from page 1.
			type = "0";
			mHaveMoreGood = true;
			mGoodList.clear();
			pageNum = 1;
			initDate();
			break;
		case R.id.huimin_tab_sales:
			tv = mTvSales;
			type = "3";
			mHaveMoreGood = true;
			mGoodList.clear();
			pageNum = 1;
			initDate();
			break;
		case R.id.huimin_tab_price:
			tv = mTvPrice;
			witchNum = 200;
			showPopup(mTvPrice);
			break;
		case R.id.imageMid:
			startActivity(new Intent(SearchActivity.this, ShoppingCartActivity.class));
			break;
		case R.id.tvType:
			initPopup();
			break;
		case R.id.tvSearch01:
			// Hides the soft keyboard before searching.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			String search = mEtSearch.getText().toString().trim();
			// Blank input gives "", which searches without text.
			if (search != null && !"".equals(search)) {
				searchField = search;
			} else {
				searchField = "";
			}
			mGvView.setVisibility(View.VISIBLE);
			mHaveMoreGood = true;
			mGoodList.clear();
			pageNum = 1;
			initDate();
			break;
		default:
			break;
		}
		if (tv != null) {
			setSelectedButton(tv);
		}
	}

	/**
	 * 初始化popupwindow
	 */
	private void initPopup() {

		// Built only on first open; its width is twice the type label's width measured at that
		// moment and is not recomputed later.
		if (typePopupWindow == null) {
			typePopupWindow = new PopupWindow(this);
			typePopupWindow.setWidth(mTvType.getWidth() * 2);
			typePopupWindow.setHeight(LayoutParams.MATCH_PARENT);

			LinearLayout view = (LinearLayout) View.inflate(this, R.layout.popup_quick, null);
			ListView lvTopPop = (ListView) view.findViewById(R.id.lv_topPop);

			// view1 is the area around the list; tapping it closes the popup.
			View view1 = view.findViewById(R.id.view1);
			view1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					typePopupWindow.dismiss();
				}
			});

			MyAdapter adapter = new MyAdapter();
			lvTopPop.setAdapter(adapter);
			lvTopPop.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The row position becomes searchType and both hints show the chosen label;
					// the list then reloads from page 1.
					mTvType.setHint(mTypes[position]);
					mEtSearch.setHint("输入" + mTypes[position] + "名称搜索");
					typePopupWindow.dismiss();
					searchType = String.valueOf(position);
					mHaveMoreGood = true;
					mGoodList.clear();
					pageNum = 1;
					initDate();
				}
			});
			lvTopPop.setVerticalScrollBarEnabled(false);
			typePopupWindow.setContentView(view);
		}
		// mIvTranslate is an overlay shown while a popup is open and hidden again by the dismiss
		// listener.
		mIvTranslate.setVisibility(View.VISIBLE);
		typePopupWindow.setFocusable(true);
		typePopupWindow.setOutsideTouchable(true);
		// A background drawable, here transparent, is what lets a PopupWindow close on outside
		// touches on older platform versions.
		typePopupWindow.setBackgroundDrawable(new ColorDrawable(0));

		typePopupWindow.showAsDropDown(mLlType, 0, 0);
		typePopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mIvTranslate.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Rows of the search type popup, one per entry in mTypes.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mTypes.length;
		}

		@Override
		public Object getItem(int position) {
			return mTypes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows through the Holder stored in the view tag instead of inflating
			// each time.
			Holder holder = null;
			if (convertView == null) {
				convertView = View.inflate(SearchActivity.this, R.layout.item_sort_mode, null);
				holder = new Holder();
				holder.tv = (TextView) convertView.findViewById(R.id.sortName);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.tv.setText(mTypes[position]);
			return convertView;
		}

		class Holder {
			TextView tv;
		}
	}

	/**
	 * 设置选中tv的背景颜色
	 */
	private void setSelectedButton(TextView tv) {

		// Resets every tab first, so only one tab is highlighted at a time; only complex and sales
		// turn orange, while filter and price stay gray because their menus show the choice.
		revertTextView();

		if (tv == mTvFilter) {
			mTvFilter.setTextColor(getResources().getColor(R.color.font_color_gray));
		} else if (tv == mTvComplex) {
			mTvComplex.setTextColor(getResources().getColor(R.color.orange_darker));
		} else if (tv == mTvSales) {
			mTvSales.setTextColor(getResources().getColor(R.color.orange_darker));
		} else if (tv == mTvPrice) {
			mTvPrice.setTextColor(getResources().getColor(R.color.font_color_gray));
		}
	}

	/**
	 * 恢复tv的背景和字的颜色
	 */
	private void revertTextView() {
		mTvFilter.setTextColor(getResources().getColor(R.color.font_color_gray));
		// Filter is the only tab whose background is also reset to white.
		mTvFilter.setBackgroundResource(R.color.white);
		mTvComplex.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvSales.setTextColor(getResources().getColor(R.color.font_color_gray));
		mTvPrice.setTextColor(getResources().getColor(R.color.font_color_gray));
	}

	/**
	 * 显示popupwindow
	 */
	@SuppressWarnings("deprecation")
	private void showPopup(final TextView tv) {
		// Chooses which label array the shared popup will list.
		if (tv == mTvFilter) {
			mChosedStrs = mFilterStrs;
		} else if (tv == mTvPrice) {
			mChosedStrs = mPriceStrs;
		}
		// The popup, adapter and listener are built once for whichever tab opens first; later
		// opens keep that first width and retarget them through changeView.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			popupWindow.setWidth(tv.getWidth());
			popupWindow.setHeight(LayoutParams.MATCH_PARENT);

			LinearLayout view = (LinearLayout) View.inflate(this, R.layout.popup_quick, null);
			View view1 = view.findViewById(R.id.view1);
			view1.setOnClickListener(new OnClickListener() {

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
		// Retargets both helpers to the tab just clicked so highlighting and label updates go to
		// that tab.
		mQuickAdapter.changeView(tv);
		listener.changeView(tv);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		popupWindow.showAsDropDown(tv, 0, 0);
		mIvTranslate.setVisibility(View.VISIBLE);
		// Dismissing restores the search bar and hides the overlay.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mSearch.setVisibility(View.VISIBLE);
				mIvTranslate.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * 弹开popupwindow的适配器
	 */
	private class PopupQuickAdapter extends BaseAdapter {
		/**
		 * Tab this adapter currently draws for; it decides which saved selection is highlighted.
		 */
		private TextView tv;

		public PopupQuickAdapter(TextView tv) {
			this.tv = tv;

		}

		@Override
		public int getCount() {
			// Reads mChosedStrs on each call, so the count follows whichever menu showPopup
			// picked.
			return mChosedStrs.length;
		}

		public void changeView(TextView tv) {
			this.tv = tv;
		}

		@Override
		public Object getItem(int position) {

			return mChosedStrs[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Copied from the activity's saved selections at the start of every getView.
		 */
		private int filterTag;// 过滤标记
		private int priceTag;// 价格标记

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// For example, with defaultFilterTag 2 and the filter menu open, the third row is
			// drawn in white on light gray.
			if (tv == mTvFilter) {
				filterTag = defaultFilterTag;
			} else if (tv == mTvPrice) {
				priceTag = defaultPriceTag;
			}

			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(SearchActivity.this, R.layout.item_sort_mode, null);
				holder = new ViewHolder();
				holder.tv = (TextView) convertView.findViewById(R.id.sortName);
				holder.iv = (ImageView) convertView.findViewById(R.id.iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(mChosedStrs[position]);
			// Every row is first reset to the plain style because a recycled view may still carry
			// another row's highlight.
			holder.tv.setTextColor(getResources().getColor(R.color.darker_gray));
			convertView.setBackgroundResource(R.color.white);
			holder.iv.setVisibility(View.INVISIBLE);
			if (tv == mTvFilter) {
				if (position == filterTag) {
					holder.tv.setTextColor(getResources().getColor(R.color.white));
					convertView.setBackgroundResource(R.color.light_gray);
				}
			} else if (tv == mTvPrice) {
				if (position == priceTag) {
					holder.tv.setTextColor(getResources().getColor(R.color.white));
					convertView.setBackgroundResource(R.color.light_gray);
				}
			}
			// Stamps the current menu marker, 100 or 200, on the row so a click can tell which
			// menu it came from.
			convertView.setTag(R.id.sortName, witchNum);// 改变view的tag
			return convertView;
		}

		public class ViewHolder {
			TextView tv;
			ImageView iv;
		}
	}

	/**
	 * popupWindow的点击响应事件
	 */
	private class PopOnItemClickListener implements OnItemClickListener {
		private TextView v;

		public PopOnItemClickListener(TextView v) {
			this.v = v;
		}

		public void changeView(TextView v) {
			this.v = v;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Reads back the marker set in getView. For example, tapping row 1 in the price menu
			// sets defaultPriceTag to 1, shows the low-to-high label and sets type "5".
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

				// Choosing a price order also resets the filter tab's label to its first option.
				mTvFilter.setText("综合");
			}

			// Any menu choice restarts paging at page 1 with an empty list.
			mHaveMoreGood = true;
			mGoodList.clear();
			pageNum = 1;
			initDate();

			// Invalidating the adapter makes the next open redraw rows with the new selection.
			mQuickAdapter.notifyDataSetInvalidated();
			popupWindow.dismiss();

		}
	}

	/**
	 * Created as a field, so it is bound to the main thread's looper and all UI updates from the
	 * loaders happen there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_GOODS_SUCCESS:
				// Appends the new page and stops both pull indicators, whichever one started the
				// load.
				mGoodList.addAll((List<GoodsBeans>) msg.obj);
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// Compares the accumulated size with the page size; for example, a first page of 7
				// goods with pageCount 10 turns paging off.
				if (mGoodList.size() < pageCount) {
					mHaveMoreGood = false;
				}
				// The first success attaches an adapter over mGoodList; later ones only notify it,
				// except in limited-buy mode, where a fresh adapter is set each time.
				if (mGvAdapter == null) {
					mGvAdapter = new MyGridViewAdapter(mGoodList);
					mGvView.setAdapter(mGvAdapter);
				} else {
					if (!mIsLimitBuy) {
						mGvAdapter.notifyDataSetChanged();
					} else {
						mGvAdapter = new MyGridViewAdapter(mGoodList);
						mGvView.setAdapter(mGvAdapter);
					}
				}
				mView.setVisibility(View.GONE);
				break;
			case HAVE_NO_DATA:
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// An empty list shows the no-data tip; otherwise a later page came back empty,
				// paging stops and pageNum goes back one. For example, an empty page 3 leaves
				// pageNum at 2.
				if (mGoodList.size() == 0) {
					mTvTips.setHint("暂时没有相关数据");
					mView.setVisibility(View.VISIBLE);
				} else {
					mView.setVisibility(View.GONE);
					mHaveMoreGood = false;
					showCustomToast("没有更多数据");
					mPullToRefreshView.onFooterRefreshComplete();
					pageNum--;
				}
				break;
			case NETWORK_NOT_AVAILABLE:
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// Shows the offline tip but leaves the already loaded goods in place.
				mTvTips.setHint("连接不到网络，请检查网络状态");
				mView.setVisibility(View.VISIBLE);
				break;
			case GET_GOODS_ERROR:
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// Handled the same way as no-data: an error with nothing loaded shows a failure
				// tip, and an error on a later page steps pageNum back.
				if (mGoodList.size() == 0) {
					mTvTips.setHint("请求失败");
					mView.setVisibility(View.VISIBLE);
				} else {
					mView.setVisibility(View.GONE);
					mHaveMoreGood = false;
					showCustomToast("没有更多数据");
					mPullToRefreshView.onFooterRefreshComplete();
					pageNum--;
				}
				break;
			case 1:
				// Sent 500 ms after addToCart to re-enable the cart button it disabled.
				mBtnAdd.setEnabled(true);
				break;
			case FAILURE:
				showCustomToast("添加失败");

				break;
			case SUCCEED:
				// Maps the seller name to its payment type for the order screen.
				HashMap<String, String> sellerPaymentType = new HashMap<String, String>();
				sellerPaymentType.put(goods.getSellerName(), goods.getPaymentType());

				Intent intent = new Intent(SearchActivity.this, ConfirmOrderActivity.class);
				// The order is always for one unit of the loaded goods.
				goods.setNumber(1);
				goods.setStoreRemainCount("" + count);
				intent.putExtra("extra_prefix", goods);
				String tempDeliveryName = goods.getDeliveryTemplate();
				double delivery = 0.0;
				// The delivery template is comma separated: field 1 is the fee, field 2 equal to
				// "1" enables a free-shipping threshold, and field 3 is that threshold. For
				// "a,8,1,50", a price of 60 gives 0 delivery and a price of 30 gives 8.
				if (!PublicFunction.isStringNullOrEmpty(tempDeliveryName)) {

					// 是否为包邮
					if ("1".equals(tempDeliveryName.split(",")[2])) {
						String freeDeliveryAmount = tempDeliveryName.split(",")[3];
						if (goods.getSalePrice() >= Double.parseDouble(freeDeliveryAmount)) {
							delivery = 0;
						} else {
							String deliveryAmount = tempDeliveryName.split(",")[1];
							delivery = Double.parseDouble(deliveryAmount);
						}
					} else {
						String deliveryAmount = tempDeliveryName.split(",")[1];
						delivery = Double.parseDouble(deliveryAmount);
					}
				}
				// Total passed on is price plus delivery; for example, 30 plus 8 gives 38.
				intent.putExtra("allAccount", goods.getSalePrice() + delivery);
				intent.putExtra("allAmount", 1);
				intent.putExtra("types", "detail");
				intent.putExtra("paymentType", sellerPaymentType);
				intent.putExtra("is_limit_buying", mIsLimitBuy);
				startActivityForResult(intent, 1);
				break;
			default:
				break;

			}
		}
	};

	private class MyGridViewAdapter extends GoodsGridviewAapter {

		public MyGridViewAdapter(List<GoodsBeans> mGoodList) {
			super(mGoodList);
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Goods for this row, taken from the shared list by position.
			final GoodsBeans good = mGoodList.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(SearchActivity.this, R.layout.item_good_recommend, null);
				holder.btn_cart = (Button) convertView.findViewById(R.id.btn_cart);
				holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				holder.tv_cost_price = (TextView) convertView.findViewById(R.id.tv_cost_price);
				holder.iv_goodsPic = (ImageView) convertView.findViewById(R.id.iv_goodsPic);
				holder.tv_litmit_time = (TextView) convertView.findViewById(R.id.tv_limit_time);
				holder.iv_tips = (ImageView) convertView.findViewById(R.id.iv_tips);
				holder.ll_limit_time = (LinearLayout) convertView.findViewById(R.id.ll_limit_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (mIsLimitBuy) {
				// In limited-buy mode the cart button wraps its content and uses the snap-up
				// artwork instead.
				LayoutParams lp = holder.btn_cart.getLayoutParams();
				lp.width = LayoutParams.WRAP_CONTENT;
				lp.height = LayoutParams.WRAP_CONTENT;
				holder.btn_cart.setLayoutParams(lp);
				holder.btn_cart.setBackgroundResource(R.drawable.btn_pic_snapup_car);
			}
			// Final copy of the holder so the timer callback and click listener can reach this
			// row's views.
			final ViewHolder holder1 = holder;
			holder.tv_good_name.setText(good.getGoodsName());
			// On special offer, the offer price is shown as the main price and the regular price,
			// struck through, as the cost price, preferring goodsPrice over the actual price. The
			// item counts as addable unless the offer price is missing.
			if ("1".equals(good.getSpecialOfferStatus())) {
				holder.tv_cost_price.setVisibility(View.VISIBLE);
				holder.tv_cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				if (good.getSpecialOfferPrice() != null) {
					holder.tv_price.setText("￥" + good.getSpecialOfferPrice());
					if (good.getGoodsPrice() != null) {
						holder.tv_cost_price.setText("￥" + good.getGoodsPrice());
						goodCanAddToCart.put(good.getGoodsId(), true);
					} else if (good.getGoodsActualPrice() != null) {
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
				// Without an offer, goodsPrice is shown if present, otherwise the actual price;
				// with neither, the item is marked not addable.
				if (good.getGoodsPrice() != null) {
					holder.tv_price.setText("￥" + good.getGoodsPrice());
					goodCanAddToCart.put(good.getGoodsId(), true);
				} else if (good.getGoodsActualPrice() != null) {
					holder.tv_price.setText("￥" + good.getGoodsActualPrice());
					goodCanAddToCart.put(good.getGoodsId(), true);
				} else {
					holder.tv_price.setText("暂无售价");
					goodCanAddToCart.put(good.getGoodsId(), false);
				}
			}
			if (mIsLimitBuy) {
				// Cancels the countdown of whatever goods this recycled row showed before, so it
				// stops writing into the reused view.
				if (holder.timer != null) {
					holder.timer.cancel();
					holder.timer = null;
				}
				holder.tv_litmit_time.setVisibility(View.VISIBLE);
				holder.ll_limit_time.setVisibility(View.VISIBLE);
				// Missing start or end times mark the item expired and not addable.
				if (PublicFunction.isStringNullOrEmpty(good.getLimitEndTime()) || PublicFunction.isStringNullOrEmpty(good.getLimitStartTime())) {
					goodCanAddToCart.put(good.getGoodsId(), false);
					holder.tv_litmit_time.setHint("已过期");
				} else {
					try {
						// Both times are parsed in the device's default time zone.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						final long startTime = sdf.parse(good.getLimitStartTime()).getTime();
						final long endTime = sdf.parse(good.getLimitEndTime()).getTime();
						// Not started yet: counts down to the start at a 500 ms interval, and when
						// that countdown calls setStatus the item becomes addable and a countdown
						// to the end starts. For example, a start 90 s ahead counts 90 s and then
						// switches.
						if (startTime - System.currentTimeMillis() > 0) {
							goodCanAddToCart.put(good.getGoodsId(), false);
							timer = new MyCountDownTimer(startTime - System.currentTimeMillis(), 500, holder.tv_litmit_time, "%s天%s小时%s分钟%s秒后开始", "huimin",
									new MyCountDownTimer.MyCountDownTimerInterFace() {
										
										@Override
										public void setStatus() {
											goodCanAddToCart.put(good.getGoodsId(), true);
											timer = new MyCountDownTimer(endTime - System.currentTimeMillis(), 500, holder1.tv_litmit_time, "剩余%s天%s小时%s分钟%s秒", "huimin");
											timer.start();
											holder1.timer = timer;
										}
									});
							timer.start();
							holder.timer = timer;
						} else {
							// Already started: counts down to the end if time remains, otherwise
							// marks the item expired and not addable.
							if (endTime - System.currentTimeMillis() > 0) {
								timer = new MyCountDownTimer(endTime - System.currentTimeMillis(), 500, holder.tv_litmit_time, "剩余%s天%s小时%s分钟%s秒", "huimin");
								timer.start();
								holder.timer = timer;
							} else {
								goodCanAddToCart.put(good.getGoodsId(), false);
								holder.tv_litmit_time.setHint("已过期");
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
			}
			// Goods without a standard model are never addable, whatever the price or time checks
			// set.
			if (PublicFunction.isStringNullOrEmpty(good.getStandardModel())) {
				goodCanAddToCart.put(good.getGoodsId(), false);
			}
			String picUrl = "http://shop.example/app/" + good.getGoodsUrl();
			// The image is only requested when the goods carry a non-empty image path.
			if (good.getGoodsUrl() != null && !"".equals(good.getGoodsUrl())) {
				display(picUrl, holder.iv_goodsPic, true);
			}
			// Tapping the row opens the detail screen with the goods id.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchActivity.this, GoodsDetailActivity.class);
					intent.putExtra("extra_prefix", good.getGoodsId());
					startActivity(intent);
				}
			});

			holder.btn_cart.setOnClickListener(new OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					// Limited-buy clicks on an addable item load the detail and go on to order
					// confirmation through SUCCEED. Normal clicks need a standard model and the
					// addable flag before addToCart runs.
					if (!PublicFunction.isNetworkAvailable(SearchActivity.this)) {
						showCustomToast(R.string.add_failure_unable_to_connect_network);
					} else {
						if (mIsLimitBuy) {
							if(goodCanAddToCart.get(good.getGoodsId())){
								mGoodsId = good.getGoodsId();
								refreshData();
							}else{
								showCustomToast("该商品尚未开始");
							}
						} else {
							if (!TextUtil.isEmpty(good.getStandardModel())) {
								if(goodCanAddToCart.get(good.getGoodsId())){
									addToCart(holder1.btn_cart, good);
								}else{
									showCustomToast(getResources().getString(R.string.not_allowed_add_cart));
								}
							} else {
								showCustomToast(getResources().getString(R.string.goods_insufficient_inventory));
							}
						}
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			Button btn_cart;
			TextView tv_good_name;
			TextView tv_price, tv_cost_price;
			ImageView iv_goodsPic;
			TextView tv_litmit_time;
			ImageView iv_tips;
			LinearLayout ll_limit_time;
			/**
			 * Kept per row so it can be cancelled when the row is reused and in onDestroy.
			 */
			MyCountDownTimer timer;
		}
	}

	@SuppressLint("NewApi")
	protected void addToCart(Button mBtnAdd, GoodsBeans good) {
		// Stores the button and goods in fields that JoinToCardThread and the re-enable message
		// read later.
		this.mBtnAdd = mBtnAdd;
		mGoods = good;
		mBtnAdd.setEnabled(false);
		JoinToCardThread joinToCardThread2 = new JoinToCardThread();
		// Disables the button, runs the add on the parallel pool and re-enables the button through
		// message 1 after 500 ms.
		joinToCardThread2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		Message message = mHandler.obtainMessage(1);
		mHandler.sendMessageDelayed(message, 500);
		int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
		mBtnAdd.getLocationInWindow(start_location);// 获取加入购物车按钮的坐标
		// The animation starts at the horizontal center of the button, using window coordinates.
		start_location[0] += mBtnAdd.getWidth() / 2;

		mBuyImg = new ImageView(this);
		mBuyImg.setImageResource(R.drawable.addtocart_tips);
		setAnim(mBuyImg, start_location);// 开始执行动画
	}

	/**
	 * 设置加入购物车动画
	 *
	 **/
	private void setAnim(final View v, int[] start_location) {
		// A new overlay is made for each animation so overlapping adds do not share one layer.
		mAnimMaskLayout = null;
		mAnimMaskLayout = createAnimLayout();
		final ViewGroup animLayout = mAnimMaskLayout;
		mAnimMaskLayout.addView(v);
		final View view = addViewToAnimLayout(mAnimMaskLayout, v, start_location);
		int[] end_location = new int[2];
		mImageRight.getLocationInWindow(end_location);
		// The offset runs from the button to the cart icon; for example, a start of (100, 800) and
		// an icon at (600, 60) gives dx 500 and dy -740.
		int endX = end_location[0] - start_location[0];
		int endY = end_location[1] - start_location[1];
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		// With false the two moves keep their own interpolators, a linear X and an accelerating Y,
		// which makes the image travel in a curve; both last 500 ms.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(500);
		view.startAnimation(set);
		set.setAnimationListener(new AnimationListener() {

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
				// Removal is posted so the overlay leaves the decor view after this animation
				// callback has returned.
				animLayout.post(new Runnable() {

					@Override
					public void run() {
						((ViewGroup) getWindow().getDecorView()).removeView(animLayout);
					}
				});
				// Shows and refreshes the badge once the image reaches the cart.
				num.setVisibility(View.VISIBLE);
				count = PublicFunction.getShoppingCartCount(getApplicationContext());
				num.setText(count >= 100 ? "···" : String.valueOf(count));
			}
		});
	}

	/**
	 * 创建动画层
	 **/
	private ViewGroup createAnimLayout() {
		// A full-window transparent layer added on top of the decor view, so margins inside it
		// match window coordinates.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 将View添加到动画层
	 **/
	private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
		// Places the view with margins at the given window point; this works because the layer
		// covers the whole decor view.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only rows currently attached to the grid are reached; each one's countdown is cancelled.
		for (int i = 0; i < mGvView.getChildCount(); i++) {
			Object tag = mGvView.getChildAt(i).getTag();
			if (tag instanceof MyGridViewAdapter.ViewHolder && ((MyGridViewAdapter.ViewHolder) tag).timer != null) {
				((MyGridViewAdapter.ViewHolder) tag).timer.cancel();
			}
		}
		// References are nulled after unregistering so this cleanup never unregisters twice.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		if (mObverser != null) {
			resolver.unregisterContentObserver(mObverser);
			mObverser = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the badge when the user comes back, for example from the cart screen.
		count = PublicFunction.getShoppingCartCount(this);
		num.setText(count >= 100 ? "···" : String.valueOf(count));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onLeftClicked(View v) {
		// Closes this screen.
		finish();
	}

	public void onMidClicked(View v) {
		// Shows a toast when offline but opens the cart screen either way.
		if (!PublicFunction.isNetworkAvailable(this)) {
			showCustomToast(R.string.unable_to_connect_network);
		}
		startActivity(new Intent(this, ShoppingCartActivity.class));

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down starts over from page 1 with the current query.
		mHaveMoreGood = true;
		mGoodList.clear();
		pageNum = 1;
		initDate();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up loads the next page only while more are expected; otherwise it just stops the
		// footer indicator.
		if (mHaveMoreGood) {
			pageNum += 1;
			initDate();
		} else {
			showCustomToast("没有更多数据");
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	/**
	 * Looks up the local cart row for this goods, module type, first model and project, sends the
	 * new quantity to the server and, only if the server accepts, updates or inserts the local
	 * row. For example, a local count of 2 sends "3" and stores 3.
	 */
	private class JoinToCardThread extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			String userid = PublicFunction.getPrefString("userId", "");
			String model = "";
			String projectid = PublicFunction.getPrefString("default_project_id", "");

			if (!PublicFunction.isStringNullOrEmpty(mGoods.getStandardModel())) {
				// Only the first entry of the comma-separated model list is used, and it also
				// forms part of the lookup key.
				model = mGoods.getStandardModel().split(",")[0];
			}

			int count = 0;
			ContentValues values = new ContentValues();
			String selection = "goods_id = ?  AND goods_type = ? AND standard_model = ? AND project_id = ?";
			String[] selectionArgs = { String.valueOf(mGoods.getGoodsId()), String.valueOf(mGoods.getModuleType()), model,
					String.valueOf(projectid) };
			Cursor cursor = getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, selection, selectionArgs, null);
			// Only the first matching row is read; with no match count stays 0 and the goods is
			// treated as new.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				count = cursor.getInt(cursor.getColumnIndex("goods_count"));
			}

			boolean resultAddtoCart = false;
			if (count > 0) {
				resultAddtoCart = SaveShopping_car(mGoods.getGoodsId(), "" + (count + 1), model);
			} else {
				resultAddtoCart = SaveShopping_car(mGoods.getGoodsId(), "1", model);
			}
			if (resultAddtoCart) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showCustomToast(R.string.add_success);
					}
				});

				// An existing row only has its count raised; a new row gets the full goods record
				// with count 1.
				if (count > 0) {
					values.put("goods_count", count + 1);
					getContentResolver().update(OProvider.SHOPPING_CARD_URI, values, selection, selectionArgs);
				} else {
					values.put("goods_id", mGoods.getGoodsId());
					values.put("goods_name", mGoods.getGoodsName());
					values.put("user_id", userid);
					String price = "";
					// The stored price prefers the actual price over goodsPrice, with "" when
					// neither is set.
					if (mGoods.getGoodsActualPrice() != null && !"".equals(mGoods.getGoodsActualPrice())) {
						price = mGoods.getGoodsActualPrice();
					} else if ((mGoods.getGoodsPrice() != null) && !"".equals(mGoods.getGoodsPrice())) {
						price = mGoods.getGoodsPrice();
					}

					values.put("goods_price", price);
					String picUrl = mGoods.getGoodsUrl();
					String[] urls = null;
					if (picUrl != null) {
						urls = picUrl.split(",");
					}
					// Only the first of a comma-separated list of image paths is stored.
					values.put("goods_url", urls == null ? "" : urls.length > 0 ? urls[0] : "");
					values.put("goods_count", 1);
					values.put("seller_id", mGoods.getSellerId());

					values.put("support_coupons", mGoods.getSupportCoupons());

					values.put("goods_type", mGoods.getModuleType());
					Log.i("显示", "sellerName:  " + mGoods.getSellerName());
					values.put("seller_name", mGoods.getSellerName());
					values.put("sg_brand", mGoods.getSgBrand());
					values.put("standard_model", model);
					values.put("support_coupons", mGoods.getSupportCoupons());

					values.put("project_id", projectid);
					values.put("delivery_type", mGoods.getDeliveryType());
					getContentResolver().insert(OProvider.SHOPPING_CARD_URI, values);
				}
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after the background work, so the badge can be refreshed here.
			count = PublicFunction.getShoppingCartCount(SearchActivity.this);
			num.setText(count >= 100 ? "···" : String.valueOf(count));
		}
	}

	private boolean SaveShopping_car(String goodsId, String goodsNum, String goodsModel) {
		// Returns true only when the server replies with a non-zero result. Missing user or
		// project ids, exceptions and a null parse all give false.
		boolean resultAddtoCart = false;
		String url = "http://shop.example/app/rest/goodsModuleInfo/saveShoppingCartOrder";
		String userId = PublicFunction.getPrefString("userId", "");
		String projectId = PublicFunction.getPrefString("default_project_id", "");
		if (PublicFunction.isStringNullOrEmpty(userId) || PublicFunction.isStringNullOrEmpty(projectId)) {
			return false;
		}

		Map<String, String> values = new HashMap<String, String>();
		values.put("userId", userId);
		values.put("projectId", projectId);
		values.put("goodsId", goodsId);
		values.put("goodsNum", goodsNum);
		values.put("goodsModel", goodsModel);

		final ParseTool tool = new ParseTool();
		try {
			InputStream in = tool.getUrlDataOfPost(url, values, -1);
			final AddToCartBean addToCart = tool.getShopCartResult(in);
			if (addToCart != null) {
				// A result of 0 means refusal; the server's message is shown if it has one,
				// otherwise a generic failure toast.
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
				Log.i(url + "?userId=" + values.get("userId") + "&projectId=" + values.get("projectId") + "&goodsId=" + values.get("goodsId") + "&goodsNum="
						+ values.get("goodsNum") + "&goodsModel=" + values.get("goodsModel"));
				Log.i("result=" + addToCart.toString());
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
		return resultAddtoCart;
	}

	/**
	 * Fetches the detail of mGoodsId with a GET and posts SUCCEED or FAILURE; on success goods is
	 * replaced by the parsed detail.
	 */
	private class LoadGoodsThread extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			Message message = Message.obtain();
			ParseTool tool = new ParseTool();

			String mProjectId = PublicFunction.getPrefString("default_project_id", "");
			String mUserId = PublicFunction.getPrefString("userId", "");
			String url = "http://shop.example/app/rest/goodsModuleInfo/getGoodsDetail" + "?goodsId=" + mGoodsId + "&projectId=" + mProjectId + "&userId=" + mUserId;
			Log.i("load goods detail url:" + url);

			try {
				if (goods == null) {
					goods = new Goods();
				}

				InputStream response = tool.getUrlDataOfGet(url, false);
				goods = tool.getGoodsDetail(response);
				message.what = SUCCEED;
				mHandler.sendMessage(message);
			} catch (ClientProtocolException e) {
				message.what = FAILURE;
				mHandler.sendMessage(message);
				e.printStackTrace();
			} catch (IOException e) {
				message.what = FAILURE;
				mHandler.sendMessage(message);
				e.printStackTrace();
			} catch (URISyntaxException e) {
				message.what = FAILURE;
				mHandler.sendMessage(message);
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				message.what = FAILURE;
				mHandler.sendMessage(message);
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 接收并处理广播信息的内部private类
	 *
	 */
	private class FinishBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any "pay_successed" broadcast closes this screen.
			finish();
		}
	}

	private void refreshData() {
		// Runs the detail load on the parallel pool; the outcome arrives through mHandler.
		LoadGoodsThread loadGoodsThread = new LoadGoodsThread();
		loadGoodsThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
