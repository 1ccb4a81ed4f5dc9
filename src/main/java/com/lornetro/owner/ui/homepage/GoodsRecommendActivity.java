/*
 * Shows recommended goods grouped by category for the current project. A pooled runnable fetches
 * the categories, keeps only those whose flag is "0", and posts them to a main-thread handler. The
 * handler then builds a horizontal strip of category tabs and a list whose rows each hold a goods
 * grid, and starts a separate banner request. Tabs and list are kept in step through
 * setChosedView, where list position equals tab index plus one because the banner is the list
 * header. Adding a good writes to the local cart content provider, flies an icon to the cart
 * badge, and re-posts the success message so the page redraws.
 */
package com.lornetro.owner.ui.homepage;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.android.widget.BannerViewPager;
import com.lornetro.android.widget.ViewFactory;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.Category;
import com.lornetro.model.GoodsBeans;
import com.lornetro.model.HomeimageBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.GoodsGridviewAapter;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveShoppingCarUtil;
import com.lornetro.util.TextViewSpannableUtils;
import com.lornetro.util.ThreadManager;
import com.lornetro.view.MyGridView;
import com.lornetro.wheel2.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品推荐页面
 */
public class GoodsRecommendActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Message codes for mHandler; MyThread sends the first four and onFooterRefresh sends
	 * NO_MORE_CATEGORY.
	 */
	public static final int GET_CATEGORY_ERROR = 0;
	public static final int GET_CATEGORY_SUCCESS = 1;
	public static final int NETWORK_NOT_AVAILABLE = 3;
	public static final int HAVE_NO_DATA = 4;
	public static final int NO_MORE_CATEGORY = 5;// 没有更多分类商品

	private LinearLayout mLlSearch;
	private HorizontalScrollView mHscv;
	private LinearLayout mLlCategorys;
	private TextView mTvTitle;
	private TextView mEtSearch;
	private ListView mListView;

	private View view;
	private TextView mTvTips;
	/**
	 * Category data shown by both the tab strip and the list; it is replaced only on the main
	 * thread in the GET_CATEGORY_SUCCESS case, and kept unchanged when that message carries no
	 * object.
	 */
	private ArrayList<Category> mCategorylist;
	/**
	 * Parallel to mCategorylist: entry i is the name of category i, so MyListViewAdapter's row
	 * count equals the category count.
	 */
	private List<String> mCategoryNames = new ArrayList<String>();
	/**
	 * Tab views in the same order as mCategorylist, so a tab's index in this list is its category
	 * index.
	 */
	private List<View> mViewLists = new ArrayList<View>();
	/**
	 * One runnable, created on first load and reused by every later initData call.
	 */
	private MyThread mThread;
	private int count = 0;
	private TextView num; // 购物车中的商品数量
	private ImageView imageMid;
	private MyListViewAdapter mLvAdapter;
	/**
	 * Last first-visible list position reported by the scroll listener; it counts the banner
	 * header as position 0.
	 */
	private int mPosition;
	/**
	 * Zero-based index of the highlighted tab, derived as position minus one in setChosedView.
	 */
	private int mTempPosition;
	/**
	 * Screen size from PublicFunction; sizes[0] divided by six sets the tab icon and underline
	 * size.
	 */
	private int[] sizes;
	/*
	 * 添加购物车相关的
	 */
	private List<GoodsBeans> mGoodList = new ArrayList<GoodsBeans>();
	private MyGridViewAdapter mGvAdapter;
	private BannerViewPager mBannerView;

	// 根据商品ID判断该商品能否加入购物车
	private Map<String, Boolean> goodCanAddToCart = new HashMap<String, Boolean>();
	/**
	 * Read in onCreate and inserted into the category request URL.
	 */
	private String projectId = "";
	// 支付成功的广播，收到后关闭页面
	private FinishBroadcastReceiver receiver;
	private ContentResolver resolver;
	// 监听购物车中商品的数量变化
	private MyObserver mObverser;

	private String userId = "";
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Becomes true once the user pulls down to refresh; the handler checks it to decide between
	 * completing the header refresh and completing the footer refresh.
	 */
	private boolean flag;

	/**
	 * Reads the saved project id before initData, because the load thread builds its URL from
	 * projectId.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_recommend_goods);
		projectId = PublicFunction.getPrefString("default_project_id", "");
		userId = PublicFunction.getPrefString("userId", "");
		sizes = PublicFunction.getScreenSize(this);
		// initView must run first: initData uses the num badge and the loading view that it looks
		// up.
		initView();
		initData();
		initReceiver();
	}

	/**
	 * Registers two listeners that onDestroy removes: a receiver for the "pay_successed" action
	 * and a cart-table observer.
	 */
	private void initReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("pay_successed");
		receiver = new FinishBroadcastReceiver();
		registerReceiver(receiver, intentFilter);

		resolver = getContentResolver();
		// The Handler is created on the main thread, so onChange runs there and may update the num
		// badge directly.
		mObverser = new MyObserver(new Handler());
		// Passing true also reports changes to URIs below the cart URI.
		resolver.registerContentObserver(OProvider.SHOPPING_CARD_URI, true, mObverser);
	}

	/**
	 * Any broadcast matching the filter closes this page, whatever the intent carries.
	 */
	private class FinishBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			GoodsRecommendActivity.this.finish();
		}
	}

	/**
	 * 监听购物车表的数据变化
	 */
	private class MyObserver extends ContentObserver {
		public MyObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			PublicFunction.getShopCartGoodsCount(num, GoodsRecommendActivity.this); // 获取购物车中的商品数量并显示
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the badge on every return to the page, since the cart may have changed in
		// another screen.
		PublicFunction.getShopCartGoodsCount(num, GoodsRecommendActivity.this); // 获取购物车中的商品数量并显示
	}

	/**
	 * Undoes both registrations from initReceiver; the observer check guards against a second
	 * removal.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		receiver = null;

		if (mObverser != null) {
			resolver.unregisterContentObserver(mObverser);
			mObverser = null;
		}
	}

	/**
	 * Starts a full reload: refreshes the cart badge, forgets which goods may be added to the
	 * cart, shows the loading overlay, resets both positions, and runs the category load on the
	 * long-task pool.
	 */
	private void initData() {
		PublicFunction.getShopCartGoodsCount(num, GoodsRecommendActivity.this); // 获取购物车中的商品数量并显示
		goodCanAddToCart.clear();
		view.setVisibility(View.VISIBLE); // 显示加载中界面
		mPosition = 0;
		mTempPosition = 0;
		if (mThread == null) {
			mThread = new MyThread();
		}
		ThreadManager.getLongPool().execute(mThread);
	}

	/**
	 * Rebuilds the tab strip from mCategorylist, one inflated item per category, in list order.
	 */
	private void createView() {
		mViewLists.clear();
		mLlCategorys.removeAllViews();
		for (Category category : mCategorylist) {
			LinearLayout ll = (LinearLayout) View.inflate(this, R.layout.item_category, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tv = (TextView) ll.findViewById(R.id.tv);
			View underLine = ll.findViewById(R.id.underline);
			ViewGroup.LayoutParams underLineParams = underLine.getLayoutParams();
			// Underline and icon are both one sixth of sizes[0]; for example, 1080 gives a
			// 180-pixel square icon and a 180-pixel underline.
			underLineParams.width = sizes[0] / 6;
			tv.setText(category.getCategoryName());
			ImageView btn = (ImageView) ll.findViewById(R.id.btn);
			ViewGroup.LayoutParams bParams = btn.getLayoutParams();
			bParams.height = sizes[0] / 6;
			bParams.width = sizes[0] / 6;
			if (!PublicFunction.isStringNullOrEmpty(category.getCategoryPicUrl())) {
				String imageUrl = "https://shop.example/app/" + category.getCategoryPicUrl();
				display(imageUrl, btn, true);
			} else {
				btn.setBackgroundResource(R.drawable.home_nor);
			}
			// Measuring with 0, which is MeasureSpec.UNSPECIFIED, gives the text's natural height
			// for the tab height sum below.
			tv.measure(0, 0);
			// Tab height is icon + underline + text + 25dp, and width is icon + 30dp, so every tab
			// has the same size.
			params.height = bParams.height + underLine.getMeasuredHeight() + tv.getMeasuredHeight() + PublicFunction.dip2px(GoodsRecommendActivity.this, 25);
			params.width = bParams.width + PublicFunction.dip2px(GoodsRecommendActivity.this, 30);
			ll.setLayoutParams(params);
			mViewLists.add(ll);
			ll.setOnClickListener(this);
			mLlCategorys.addView(ll);
		}
		// Highlights the first tab and, because isClicked is true, scrolls the list to position 1,
		// the first category row.
		setChosedView(1, true);
	}

	/**
	 * Takes a one-based category position, matching ListView positions where 0 is the banner
	 * header. Tab clicks pass index + 1 and the scroll listener passes firstVisibleItem. Example:
	 * firstVisibleItem 3 gives mTempPosition 2, so the third tab is highlighted.
	 */
	private void setChosedView(int position, boolean isClicked) {
		mTempPosition = position - 1;
		if (mTempPosition > mViewLists.size()) {
			return;
		}
		if (isClicked) {
			// Adds one back to skip the header row, so clicking tab 0 shows list position 1.
			mListView.setSelection(mTempPosition + 1);
		}
		for (int i = 0; i < mViewLists.size(); i++) {
			if (i == mTempPosition) {
				setItemSelected(mViewLists.get(i), true);
				// Scrolls the strip by tab width times index; this matches the tab's place because
				// createView gives every tab the same width.
				mHscv.scrollTo((mViewLists.get(i).getWidth() * i), 0);
			} else {
				setItemSelected(mViewLists.get(i), false);
			}
		}
	}

	/**
	 * @param TF 判断控件是否被选中
	 */
	private void setItemSelected(View view, boolean TF) {
		// true uses the highlight colour and shows the underline; false uses the plain grey text
		// and INVISIBLE, which keeps the underline's space so tab height does not change.
		if (TF) {
			((TextView) view.findViewById(R.id.tv)).setTextColor(getResources().getColor(R.color.light_gray_new));
			view.findViewById(R.id.underline).setVisibility(View.VISIBLE);
		} else {
			((TextView) view.findViewById(R.id.tv)).setTextColor(Color.parseColor("#484848"));
			view.findViewById(R.id.underline).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Looks up every view used later; the loading view and tips view stay visible until a load
	 * succeeds.
	 */
	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText((getString(R.string.goods_recommend)));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		imageMid = (ImageView) findViewById(R.id.imageMid_new);
		imageMid.setImageResource(R.drawable.btn_cart3_selector_new);
		num = (TextView) findViewById(R.id.num_new);
		ImageView imageRight = (ImageView) findViewById(R.id.imageRight);
		imageRight.setVisibility(View.VISIBLE);
		imageRight.setImageResource(R.drawable.btn_category_selector);

		mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
		mEtSearch = (TextView) findViewById(R.id.etSearch);
		mEtSearch.setOnClickListener(this);
		mLlSearch.setOnClickListener(this);
		view = findViewById(R.id.view);
		mTvTips = (TextView) findViewById(R.id.tv_tips);

		mHscv = (HorizontalScrollView) findViewById(R.id.hscv);
		mHscv.setHorizontalScrollBarEnabled(false);
		mHscv.setVerticalScrollBarEnabled(false);
		mLlCategorys = (LinearLayout) findViewById(R.id.ll_category_first);
		mListView = (ListView) findViewById(R.id.lv_category_recommends);
		// The banner is added as a list header, which shifts all category rows down by one
		// position.
		FrameLayout headerItem = (FrameLayout) View.inflate(this, R.layout.header_item, null);
		mBannerView = (BannerViewPager) headerItem.findViewById(R.id.banner_view);
		mListView.addHeaderView(headerItem);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
		// Footer pulls are enabled but always end with the NO_MORE_CATEGORY toast, because one
		// request returns all categories.
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

	}

	public void onLeftClicked(View v) {
		finish();
	}

	/**
	 * Opens the category page with an extra marking this page as the source.
	 */
	public void onRightClicked(View view) {
		Intent intentTemp = new Intent(this, CategoryActivity.class);
		intentTemp.putExtra("GoodsRecommendsActivity", "1");
		startActivity(intentTemp);
	}

	/**
	 * The cart badge area opens the cart only when online and logged in; otherwise it shows a
	 * toast or starts login.
	 */
	public void onMidClicked(View v) {
		if (!PublicFunction.isNetworkAvailable(this)) {
			showCustomToast(R.string.network_is_anavailable);
			return;
		}
		if (!loginStatus()) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		Intent intent1 = new Intent(this, ShoppingCartActivity.class);
		// Started for a result so onActivityResult can close this page when the cart reports
		// RESULT_OK.
		startActivityForResult(intent1, 1);
	}

	/**
	 * Handles the search box and the category tabs; the tab loop runs for every click, but only a
	 * tab view matches it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.etSearch:
			case R.id.ll_search:
				Intent intentSearchActivity = new Intent(GoodsRecommendActivity.this, SearchActivity.class);
				intentSearchActivity.putExtra("moduleType", "7");
				intentSearchActivity.putExtra("category_id", "");
				intentSearchActivity.putExtra("category_flag", "");
				startActivity(intentSearchActivity);
				break;
		}
		// Finds the clicked tab by identity and selects it with its one-based position.
		for (View ll : mViewLists) {
			if (v == ll) {
				setChosedView(mViewLists.indexOf(ll) + 1, true);
			}
		}
	}

	/**
	 * One row per category: a coloured title bar and a grid of that category's recommended goods.
	 */
	private class MyListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCategoryNames.size();
		}

		@Override
		public Object getItem(int position) {
			return mCategoryNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(GoodsRecommendActivity.this, R.layout.item_category_recommends, null);
				holder.ivFirstCategory = (ImageView) convertView.findViewById(R.id.iv_first_category);
				holder.tvFirstCategory = (TextView) convertView.findViewById(R.id.tv_first_category);
				holder.rlFirstCategory = (RelativeLayout) convertView.findViewById(R.id.rl_first_category);
				holder.gvRecommendgoods1 = (MyGridView) convertView.findViewById(R.id.gv_recommendgoods_1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final String categoryName = mCategoryNames.get(position);
			// mCategoryNames holds one entry, possibly empty, for every category, so rows are read
			// from mCategorylist by the same position.
			if (mCategorylist.size() > 0) {
				// Rows read categories by position; the list only shows names after mCategorylist
				// has been filled, so the sizes match.
				final Category category = mCategorylist.get(position);
				holder.tvFirstCategory.setText(categoryName);
				// Colours cycle through four pairs by position; for example, row 5 gives 5 % 4 = 1
				// and uses the second pair.
				switch (position % 4) {
					case 0:
						holder.ivFirstCategory.setBackgroundColor(Color.parseColor("#ea9d31"));
						holder.tvFirstCategory.setTextColor(Color.parseColor("#ea9d31"));
						break;
					case 1:
						holder.ivFirstCategory.setBackgroundColor(Color.parseColor("#39b1a7"));
						holder.tvFirstCategory.setTextColor(Color.parseColor("#39b1a7"));
						break;
					case 2:
						holder.ivFirstCategory.setBackgroundColor(Color.parseColor("#4cadda"));
						holder.tvFirstCategory.setTextColor(Color.parseColor("#4cadda"));
						break;
					case 3:
						holder.ivFirstCategory.setBackgroundColor(Color.parseColor("#e06843"));
						holder.tvFirstCategory.setTextColor(Color.parseColor("#e06843"));
						break;
				}
				// Each bound row replaces mGoodList and mGvAdapter, so they hold the last row
				// drawn, not a fixed category.
				mGoodList = category.getCategoryRecList();
				mGvAdapter = new MyGridViewAdapter(mGoodList);
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				// Tablets get three columns; otherwise the grid keeps its column count from the
				// layout.
				if (PublicFunction.isPad(GoodsRecommendActivity.this)) {
					holder.gvRecommendgoods1.setNumColumns(3);
				}
				holder.gvRecommendgoods1.setAdapter(mGvAdapter);

				holder.rlFirstCategory.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intentSearchActivity = new Intent(GoodsRecommendActivity.this, SearchActivity.class);
						intentSearchActivity.putExtra("category_id", category.getCategoryId());
						// The next level of flag is sent; only categories with flag "0" reach this
						// list, so this gives "1".
						intentSearchActivity.putExtra("category_flag", String.valueOf(Integer.valueOf(category.getCategoryFlag()) + 1));
						intentSearchActivity.putExtra("moduleType", "7");
						intentSearchActivity.putExtra("title", "商品列表");
						startActivity(intentSearchActivity);
					}
				});
			}
			return convertView;
		}

		public class ViewHolder {
			ImageView ivFirstCategory;
			TextView tvFirstCategory;
			MyGridView gvRecommendgoods1;
			RelativeLayout rlFirstCategory;
		}

	}

	/**
	 * Loads the recommended categories and reports exactly one outcome to mHandler. Every path
	 * through the loop body sends a message and sets flag to false, so the body runs once per
	 * execution.
	 */
	private class MyThread implements Runnable {
		@Override
		public void run() {
			boolean flag = true; // 用来判断是否继续查询数据
			while (flag) {
				// Built on the pool thread and handed to the handler, which installs it on the
				// main thread once the message arrives.
				ArrayList<Category> mCategorylist = new ArrayList<Category>();
				Message msg = Message.obtain();
				ParseTool pt = new ParseTool();
				ArrayList<Category> categorys = null;
				String url = "https://shop.example/app/rest/goodsModuleInfo/getGoodsByCategoryRec?projectId=" + projectId + "&recType=4";
				Log.i("load category url:" + url);
				// With no network no request is made, and the handler shows the network hint.
				if (!PublicFunction.isNetworkAvailable(getBaseContext())) {
					msg.what = NETWORK_NOT_AVAILABLE; // 网络不可用
					mHandler.sendMessage(msg);
					flag = false;
					break;
				}
				String json;
				try {
					categorys = new ArrayList<Category>();
					json = pt.getUrlStringOfGet(url, false);
					// If the request or parsing throws, categorys is still the empty list made
					// just above, so the finally block reports GET_CATEGORY_ERROR.
					categorys = pt.getCategorysRec(json);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// An empty or null parse result counts as an error, while results that exist
					// but contain no flag "0" category count as HAVE_NO_DATA.
					if (categorys != null && categorys.size() > 0) {
						for (Category c : categorys) {
							// Only top-level entries are kept; for flags "0", "1", "0" two
							// categories are sent.
							if ("0".equals(c.getCategoryFlag())) {
								mCategorylist.add(c);
							}
						}
						if (mCategorylist != null && mCategorylist.size() != 0) {
							if (mCategorylist.size() > 0) {
								msg.what = GET_CATEGORY_SUCCESS;// 获取数据成功
								msg.obj = mCategorylist;
								mHandler.sendMessage(msg);
								flag = false;
							}
						} else if (mCategorylist != null) {
							if (mCategorylist.size() == 0) {
								msg.what = HAVE_NO_DATA; // 没有数据
								mHandler.sendMessage(msg);
								flag = false;
							}
						} else {
							msg.what = HAVE_NO_DATA; // 没有数据
							mHandler.sendMessage(msg);
							flag = false;
						}
					} else {
						msg.what = GET_CATEGORY_ERROR;// 获取数据失败
						mHandler.sendMessage(msg);
						flag = false;
					}
				}
			}
		}
	}

	/**
	 * Runs on the main thread, where all view changes and replacement of mCategorylist happen, in
	 * response to MyThread, updateAnim and onFooterRefresh.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GET_CATEGORY_ERROR:
					mTvTips.setHint("没有更多商品");
					view.setVisibility(View.VISIBLE);
					// The header refresh is completed only after a pull-down; the first automatic
					// load has no refresh in progress.
					if (flag) {
						mPullToRefreshView.onHeaderRefreshComplete();
					}
					break;
				case GET_CATEGORY_SUCCESS:
					if (msg.obj != null) {
						// updateAnim sends this code with no object; the current list is then kept
						// and the page is simply redrawn.
						mCategorylist = (ArrayList<Category>) msg.obj;
					}
					// 加载轮播图
					new RequestImageUrlThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					// Empty names are added as empty strings so every category still has a row.
					mCategoryNames.clear();
					if (mCategorylist != null && mCategorylist.size() != 0) {
						for (Category category : mCategorylist) {
							if (!"".equals(category.getCategoryName())) {
								mCategoryNames.add(category.getCategoryName());
							} else {
								mCategoryNames.add("");
							}
						}
					}
					createView();
					// The adapter is created once; later successes only notify it, because it
					// reads the shared name and category lists.
					if (mLvAdapter == null) {
						mLvAdapter = new MyListViewAdapter();
						mListView.setAdapter(mLvAdapter);
					} else {
						mLvAdapter.notifyDataSetChanged();
					}
					// Scrolling the list highlights the matching tab; position 0 is the banner
					// header, so it leaves the tabs unchanged.
					mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
							@SuppressWarnings("unused")
							int d = view.getLastVisiblePosition();
							mPosition = firstVisibleItem;
							if (firstVisibleItem != 0) {
								setChosedView(mPosition, false);
							}
						}
					});
					view.setVisibility(View.GONE);
					// When no pull-down has happened, success ends the footer state, passing the
					// current goods count.
					if (flag) {
						mPullToRefreshView.onHeaderRefreshComplete();
					} else {
						mPullToRefreshView.onFooterRefreshComplete(mGoodList.size());
					}
					break;
				case NETWORK_NOT_AVAILABLE:
					mTvTips.setHint("连接不到网络，请检查网络状态");
					view.setVisibility(View.VISIBLE);
					if (flag) {
						mPullToRefreshView.onHeaderRefreshComplete();
					}
					break;
				// A parsed list with no usable categories keeps the overlay shown and ends any
				// footer refresh.
				case HAVE_NO_DATA:
					mTvTips.setHint("暂时没有相关数据");
					view.setVisibility(View.VISIBLE);
					mPullToRefreshView.onFooterRefreshComplete();
					break;
				// Sent by every footer pull, because all categories arrive in one request.
				case NO_MORE_CATEGORY:
					showCustomToast("没有更多分类");
					mPullToRefreshView.onFooterRefreshComplete();
					break;
			}

		}
	};

	/**
	 * Marks that a pull-down is active so the handler completes the header, then reloads
	 * everything.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		flag = true;
		initData();
	}

	/**
	 * The short delay lets the footer refresh start before it is completed by the NO_MORE_CATEGORY
	 * handling.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mHandler.sendEmptyMessageDelayed(NO_MORE_CATEGORY, 50);
	}

	/**
	 * Draws one good per cell and records in goodCanAddToCart whether its cart button may add it.
	 */
	private class MyGridViewAdapter extends GoodsGridviewAapter {

		public MyGridViewAdapter(List<GoodsBeans> mGoodList) {
			super(mGoodList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(GoodsRecommendActivity.this, R.layout.adapter_good, null);
				holder.btn_cart = (Button) convertView.findViewById(R.id.adapter_good_cart);
				holder.tv_good_name = (TextView) convertView.findViewById(R.id.adapter_good_name);
				holder.tv_price = (TextView) convertView.findViewById(R.id.adapter_good_price);
				holder.tv_cost_price = (TextView) convertView.findViewById(R.id.adapter_good_oldprice);
				holder.iv_goodsPic = (ImageView) convertView.findViewById(R.id.adapter_good_iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.btn_cart.setVisibility(View.VISIBLE);
			// An empty list returns the bare cell with only the cart button made visible.
			if (mGoodList.size() == 0) {
				return convertView;
			}
			final GoodsBeans good = mGoodList.get(position);
			if (!TextUtils.isEmpty(good.getGoodsName())) {
				// 会员商品在名称前加会员标识
				if ("1".equals(good.getMemberType())) {
					// Member goods get a two-character prefix drawn as an image span over
					// characters 0 to 2; other member types show the plain name.
					SpannableString ss = PublicFunction.formatStringOfAddImage(
							"会员  " + good.getGoodsName(), 0, 2,
							getResources().getDrawable(R.drawable.shape_vip_bg_selector));
					holder.tv_good_name.setText(ss);
				} else if("0".equals(good.getMemberType())){
					holder.tv_good_name.setText(good.getGoodsName());
				} else {
					holder.tv_good_name.setText(good.getGoodsName());
				}
			}
			if (!TextUtils.isEmpty(good.getGoodsActualPrice())) {
				// Prices use the "######0.00" format; for example, "12.5" becomes "¥12.50". The
				// actual price is shown struck through as the old price.
				String price_old = "¥" + mDecimalFormat.format(Double.parseDouble(good.getGoodsActualPrice()));
				TextViewSpannableUtils.showS4(holder.tv_cost_price, price_old, new int[]{8, 8, 12, 12});
				holder.tv_cost_price.setVisibility(View.VISIBLE);
				Paint paint = holder.tv_cost_price.getPaint();
				paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
			} else {
				holder.tv_cost_price.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(good.getGoodsPrice())) {
				String price_new = "¥" + mDecimalFormat.format(Double.parseDouble(good.getGoodsPrice()));
				TextViewSpannableUtils.showS4(holder.tv_price, price_new, new int[]{12, 12, 15, 12});
				// A good may be added only if it has a price here and a standard model below. The
				// second check runs later, so a missing model always sets false.
				goodCanAddToCart.put(good.getGoodsId(), true);
			}
			if (PublicFunction.isStringNullOrEmpty(good.getStandardModel())) {
				goodCanAddToCart.put(good.getGoodsId(), false);
			}
			final ViewHolder cartHolder = holder;
			// The image is loaded only when the goods URL is non-empty; the concatenated string is
			// ignored otherwise.
			String item_url = "https://shop.example/app/" + good.getGoodsUrl();
			if (good.getGoodsUrl() != null && !"".equals(good.getGoodsUrl())) {
				display(item_url, holder.iv_goodsPic, true);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!PublicFunction.isNetworkAvailable(GoodsRecommendActivity.this)) {
						showCustomToast(R.string.network_is_anavailable);
					} else {
						Intent intent = new Intent(GoodsRecommendActivity.this, ShoppingMallGoodsDetailActivity.class);
						intent.putExtra("extra_prefix", good.getGoodsId());
						// Request code 1 lets onActivityResult close this page when the detail
						// page returns RESULT_OK.
						startActivityForResult(intent, 1);
					}
				}
			});
			holder.btn_cart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!PublicFunction.isNetworkAvailable(GoodsRecommendActivity.this)) {
						showCustomToast(R.string.add_failure_unable_to_connect_network);
					} else {
						if (!loginStatus()) {
							startActivity(new Intent(GoodsRecommendActivity.this, LoginActivity.class));
						} else if (!TextUtil.isEmpty(good.getStandardModel())) {
							// Checks network, login and standard model in that order, then
							// requires an explicit true in the map; a missing entry counts as not
							// allowed.
							if (!Boolean.TRUE.equals(goodCanAddToCart.get(good.getGoodsId()))) {
								showCustomToast(getResources().getString(R.string.not_allowed_add_cart));
								return;
							}
							// Passes the holder's button so it can be disabled during the save and
							// used as the start of the animation.
							addToCart(cartHolder.btn_cart, good);
						} else {
							showCustomToast(getResources().getString(R.string.goods_insufficient_inventory));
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
		}
	}

	/**
	 * Stores the button and good in fields that joinToCard's listener reads later. The button
	 * stays disabled until the save result arrives, which prevents a second add for the same tap.
	 */
	protected void addToCart(Button btnAdd, GoodsBeans g) {
		this.mBtnAdd = btnAdd;
		this.mGoods = g;
		mBtnAdd.setEnabled(false);
		mOper = 0;
		joinToCard();
	}

	/**
	 * 创建动画层
	 */
	private ViewGroup createAnimLayout() {
		// Adds a full-window transparent layer to the decor view for the flying icon; setAnim's
		// end callback removes it again.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 将View添加到动画层
	 */
	private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
		// Positions the view inside the animation layer with margins taken from the window
		// location passed in; the parent argument is not used.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	// 显示添加至购物车动画
	private ViewGroup mAnimMaskLayout;
	private ImageView mBuyImg = null;
	/**
	 * Animates v from buyImgLoc to the cart badge. The move distance is badge location minus
	 * start; for example, start (500, 900) and badge (1000, 60) give a translation of (500, -840)
	 * over 500 ms, speeding up.
	 */
	private void setAnim(final View v, int[] buyImgLoc) {
		mAnimMaskLayout = null;
		mAnimMaskLayout = createAnimLayout();
		// v must be in the layer before addViewToAnimLayout gives it LinearLayout margins.
		mAnimMaskLayout.addView(v);
		final ViewGroup animLayer = mAnimMaskLayout;

		final View view = addViewToAnimLayout(mAnimMaskLayout, v, buyImgLoc);
		int num_location[] = new int[2];
		num.getLocationInWindow(num_location); // 控件动画移动的目的地
		int distance_x = num_location[0] - buyImgLoc[0];
		int distance_y = num_location[1] - buyImgLoc[1];
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, distance_x, 0, distance_y);
		translateAnimationX.setInterpolator(new AccelerateInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationX);
		set.setDuration(500);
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
				v.setVisibility(View.GONE);
				num.setVisibility(View.VISIBLE);
				// Shows the count field straight away, with "···" from 100 up, then replaces it
				// with the stored cart count on the next line.
				num.setText(count >= 100 ? "···" : String.valueOf(count));
				PublicFunction.getShopCartGoodsCount(num, GoodsRecommendActivity.this); //获取购物车中的商品数量并显示
				// Posted so the layer is removed after the animation callback has returned, not
				// during it.
				getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) getWindow().getDecorView()).removeView(animLayer);
					}
				});
			}
		});
	}

	// 加入购物车相关
	private Button mBtnAdd;
	private GoodsBeans mGoods;
	private int mOper = -1;
	private DecimalFormat mDecimalFormat = new DecimalFormat("######0.00"); // 商品价格 格式化显示
	// 添加商品至购物车
	private void joinToCard() {
		// Saves one unit of mGoods through SaveShoppingCarUtil and, on success, also updates the
		// local cart table through the content provider.
		String standardModel = "";
		if (!PublicFunction.isStringNullOrEmpty(mGoods.getStandardModel())) {
			// Only the first comma-separated model is used; for example, "red,blue" saves "red".
			standardModel =  mGoods.getStandardModel().split(",")[0];
		}
		SaveShoppingCarUtil.saveGoodsCount(GoodsRecommendActivity.this, mGoods.getGoodsId(), 1, 1, standardModel,false);
		final String tempModel = standardModel;
		SaveShoppingCarUtil.setSaveShoppingCarListener(new SaveShoppingCarUtil.SaveShoppingCarListener() {
			@Override
			public void onResult(boolean updateResult, boolean insertResult, String standardModel) {
				// The button is enabled again whatever the result, so a failed save can be
				// retried.
				mBtnAdd.setEnabled(true);
				if (updateResult) {// 添加成功
					updateAnim(); // 显示动画
					showCustomToast(R.string.add_success); // 显示添加成功
					int count = -1;
					String project_id = PublicFunction.getPrefString("default_project_id", "");
					ContentValues values = new ContentValues();
					String sel = "goods_id = ? AND standard_model = ? AND project_id = ?";
					String[] selArgs = new String[]{String.valueOf(mGoods.getGoodsId()), String.valueOf(tempModel), String.valueOf(project_id)};
					Cursor cursor = GoodsRecommendActivity.this.getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, sel, selArgs, null);
					// Looks up a row with the same goods id, model and project; with no row, count
					// stays -1 and a new row is inserted.
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						count = cursor.getInt(cursor.getColumnIndex("goods_count"));
					}
					// An existing row is incremented, for example from 2 to 3; it is not
					// duplicated.
					if (count > 0) {
						values.put("goods_count", count + 1);
						getContentResolver().update(OProvider.SHOPPING_CARD_URI, values, sel, selArgs);
					} else {
						String user_id = PublicFunction.getPrefString("userId", "");
						values.put("goods_id", mGoods.getGoodsId());
						values.put("goods_name", mGoods.getGoodsName());
						values.put("user_id", user_id);
						String price = "";
						// The stored price prefers the actual price and falls back to the listed
						// price, or an empty string if both are missing.
						if (mGoods.getGoodsActualPrice() != null && !"".equals(mGoods.getGoodsActualPrice())) {
							price = mGoods.getGoodsActualPrice(); // 商品实际价格
						} else if (mGoods.getGoodsPrice() != null && !"".equals(mGoods.getGoodsPrice())) {
							price = mGoods.getGoodsPrice(); // 商品价格
						}
						values.put("goods_price", price);
						String url = "";
						String urlTemp = mGoods.getGoodsUrl();
						if (urlTemp != null) {
							// Only the first comma-separated image URL is stored; a null URL
							// stores an empty string.
							String[] split = urlTemp.split(",");
							if (split != null && split.length > 0) {
								url = split[0];
							}
						}
						values.put("goods_url", url); // 一组图片 只保存第一张图片地址
						values.put("goods_count", 1);
						values.put("seller_id", mGoods.getSellerId());
						values.put("support_coupons", mGoods.getSupportCoupons());
						values.put("goods_type", "");
						values.put("seller_name", mGoods.getSellerName());
						values.put("standard_model", tempModel);
						values.put("sg_brand", mGoods.getSgBrand());
						values.put("delivery_type", mGoods.getDeliveryType()); // 配送方式
						values.put("project_id", project_id); // 项目ID
						getContentResolver().insert(OProvider.SHOPPING_CARD_URI, values);
					}
					// The cursor is closed on both the update and insert paths, after its count
					// has been read.
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
				// Runs for failed saves too, so the badge always reflects the stored cart.
				PublicFunction.getShopCartGoodsCount(num, GoodsRecommendActivity.this); //获取购物车中的商品数量并显示
			}
		});
	}

	/**
	 * Queues a redraw 500 ms later, the length of the icon animation, then starts the icon from
	 * the cart button.
	 */
	private void updateAnim() {
		Message msg = mHandler.obtainMessage(GET_CATEGORY_SUCCESS);
		mHandler.sendMessageDelayed(msg, 500);
		int[] buyImgLoc = new int[2];
		mBtnAdd.getLocationInWindow(buyImgLoc); // 购物车按钮在屏幕的位置
		// Moves the start point to the button's horizontal centre: x plus half the width, with y
		// left at the button's top.
		buyImgLoc[0] = buyImgLoc[0] + mBtnAdd.getWidth() / 2;
		mBuyImg = new ImageView(this);
		mBuyImg.setImageResource(R.drawable.addtocart_tips);
		setAnim(mBuyImg, buyImgLoc);
	}

	/**
	 * Banner pages built from mImages, with one extra page at each end.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<HomeimageBean> mImages = new ArrayList<HomeimageBean>();

	/**
	 * Any child result of RESULT_OK, from the cart or a goods detail page, is passed on to this
	 * page's caller and closes this page.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("goodsRecommond onActivityResult");
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 获取图片Url集合的线程
	 */
	private class RequestImageUrlThread extends AsyncTask<Void, Void, List<HomeimageBean>> {

		/**
		 * Fetches the banner slides for the saved project; returns null if the request or parsing
		 * throws, and onPostExecute then changes nothing.
		 */
		@Override
		protected List<HomeimageBean> doInBackground(Void... voids) {
			ParseTool pt = new ParseTool();
			String urlPath = "https://shop.example/app/rest/goodsSlideInfo/getSlideListByType" + "?projectId=" + PublicFunction.getPrefString("default_project_id", "");
			List<HomeimageBean> images = null;
			Log.i("load buying goods url:" + urlPath);
			try {
				String data = pt.getUrlStringOfGet(urlPath, false);
				images = pt.getHomePageUrlList(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return images;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Keeps only slides with a picture path and gives them to the banner; if no slide remains,
		 * the banner is left as it was.
		 */
		@Override
		protected void onPostExecute(List<HomeimageBean> images) {
			super.onPostExecute(images);
			dismissLoadingDialog();
			if (images != null && images.size() > 0) {
				List<HomeimageBean> list = new ArrayList<HomeimageBean>();
				list.addAll(images);
				// Removes from a copy while looping over the original, so indexes in images stay
				// valid during the loop.
				for (int i = 0; i < images.size(); i++) {
					if (PublicFunction.isStringNullOrEmpty(images.get(i).getPicPath())) {
						list.remove(images.get(i));
					}
				}
				mImages.clear();
				mImages.addAll(list);
				if (mImages.size() > 0) {
					views.clear();
					// Views are built as last, all, first; for slides A, B, C this gives C, A, B,
					// C, A, so looping can wrap around at both ends.
					views.add(ViewFactory.getImageView(GoodsRecommendActivity.this, "https://shop.example/app/" + (mImages.get(mImages.size() - 1).getPicPath())));
					for (int i = 0; i < mImages.size(); i++) {
						views.add(ViewFactory.getImageView(GoodsRecommendActivity.this, "https://shop.example/app/" + (mImages.get(i)).getPicPath()));
					}
					views.add(ViewFactory.getImageView(GoodsRecommendActivity.this, "https://shop.example/app/" + (mImages.get(0)).getPicPath()));
					mBannerView.setLoop(true);
					mBannerView.setWheel(true);
					mBannerView.setIndicatorCenter();
					mBannerView.setScrollTime(4500);
					mBannerView.setData(views, mImages, new BannerViewPager.OnItemClickListener() {
						@Override
						public void onItemClick(int positon) {
							if (!PublicFunction.netWorkNotAvailabe(GoodsRecommendActivity.this)) {
								// The click index is used on mImages directly, so it refers to the
								// filtered slide list, not to the padded view list.
								HomeimageBean temp = mImages.get(positon);
								String relateType = temp.getRelatetype();
								PublicFunction.clickOfCarouselfigure(GoodsRecommendActivity.this, temp, relateType);
							}
						}
					});
				}
			}
		}
	}
}
