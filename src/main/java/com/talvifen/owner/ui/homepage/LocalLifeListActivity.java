/*
 * Shows a pageable, sortable list of local-life products for one category, switchable between a
 * list and a two-column grid. Tab clicks and pull gestures set the filter and sort state
 * (priceSort, sellout, isNew, pageNum) on the UI thread, then initDate hands the shared LoadThread
 * to a pool. LoadThread fetches one page, parses it with Gson and posts the result to mHandler.
 * The handler appends the page to mList and puts a fresh LocalLifeAdapter over that same list on
 * both views; item clicks read mList by position to open detail or appointment screens. A
 * broadcast receiver registered in onCreate and removed in onDestroy closes the screen.
 */
package com.talvifen.owner.ui.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.LocalLifeListBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshView;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.ThreadManager;
import com.talvifen.view.OGridView;
import com.talvifen.view.OListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Acts as the click listener for the three sort tabs and as both pull-to-refresh listeners, which
 * is why init registers this instance for each.
 */
public class LocalLifeListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private TextView title;
	private ImageView imageRight;

	private OListView mLvView;
	private OGridView mGvView;
	private LocalLifeAdapter mLocalLifeAdapter;
	private PullToRefreshView mPullToRefreshView;

	private TextView mTvPrice, mTvHot, mTvNew;
	private TextView mTvPriceArrowUp, mTvPriceArrowDown, mTvHotArrowDown;
	private View mViewPrice, mViewHot, mViewNew;
	private ScrollView mSvLocalLife;

	/**
	 * Message codes posted by LoadThread; GET_LIST_ERROR covers both a failed request and an empty
	 * page.
	 */
	private static final int GET_LIST_SUCCESS = 18;
	private static final int GET_LIST_ERROR = 17;

	/**
	 * mList accumulates every page loaded so far; it is the list both adapters wrap and the list
	 * item clicks index by position.
	 */
	private ArrayList<LocalLifeListBean.Data.Products> mList, mTempList;
	private LoadThread loadThread;

	/**
	 * clickNum counts price-tab taps: 0 means price sort is off, and otherwise its parity picks
	 * the direction. rightClickNum counts layout toggles: odd means grid, even means list.
	 */
	private int clickNum = 0, rightClickNum = 0;
	private String typeId = "";
	private int pageNum = 1;
	/**
	 * Query values sent with each request, where an empty string leaves that parameter blank. The
	 * defaults match the hot tab (sellout "0").
	 */
	private String priceSort = "";
	private String sellout = "0", isNew = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_life_list_activity);
		// init must run before initDate, because the handler that receives the first page uses the
		// views and mList that init creates.
		init();
		initDate();
		initReceiver();
	}

	private void init() {
		// Title and category id come from the launching Intent; typeId is sent as the id parameter
		// on every request.
		String titleStr = getIntent().getStringExtra("LocalLifeType");
		typeId = getIntent().getStringExtra("LocalLifeId");
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText(titleStr);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.textRight).setVisibility(View.INVISIBLE);
		imageRight = (ImageView) findViewById(R.id.imageRight);
		imageRight.setVisibility(View.VISIBLE);
		imageRight.setBackgroundResource(R.drawable.local_life_list_listview);

		mList = new ArrayList<LocalLifeListBean.Data.Products>();
		mTempList = new ArrayList<LocalLifeListBean.Data.Products>();

		mTvHot = (TextView) findViewById(R.id.tv_type_hot);
		mTvNew = (TextView) findViewById(R.id.tv_type_new);
		mTvPrice = (TextView) findViewById(R.id.tv_type_price);
		mTvHot.setOnClickListener(this);
		mTvNew.setOnClickListener(this);
		mTvPrice.setOnClickListener(this);

		mTvPriceArrowUp = (TextView) findViewById(R.id.tv_price_arrow_up);
		mTvPriceArrowDown = (TextView) findViewById(R.id.tv_price_arrow_down);
		mTvHotArrowDown = (TextView) findViewById(R.id.tv_hot_arrow_down);
		mViewPrice = findViewById(R.id.view_price);
		mViewHot = findViewById(R.id.view_hot);
		mViewNew = findViewById(R.id.view_new);

		mLvView = (OListView) findViewById(R.id.lv_local_life);
		mGvView = (OGridView) findViewById(R.id.gv_local_life);
		// The grid shows two columns, and its transparent selector hides the default press
		// highlight.
		mGvView.setNumColumns(2);
		mGvView.setSelector(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));

		mSvLocalLife = (ScrollView) findViewById(R.id.sv_local_life);
		mSvLocalLife.setHorizontalScrollBarEnabled(false);
		mSvLocalLife.setVerticalScrollBarEnabled(true);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// Pauses image loading while the list scrolls or flings.
		mLvView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));

		mLvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Without a network connection this shows a toast instead of opening details.
				// Otherwise the position indexes mList, which lines up with the rows because the
				// adapter wraps mList itself.
				if (!PublicFunction
						.isNetworkAvailable(getApplicationContext())) {
					String warn = getString(R.string.toast_message);
					showCustomToast(warn);
				} else {
					LocalLifeListBean.Data.Products product = mList
							.get(position);
					Intent it = new Intent(LocalLifeListActivity.this,
							LocalLifeProductDetailActivity.class);
					it.putExtra("LocalLifeProductDetailId", ""
							+ product.getProductID());
					startActivity(it);
				}
			}
		});

		// Same handling as the list view, so both layouts open the same product detail screen.
		mGvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!PublicFunction
						.isNetworkAvailable(getApplicationContext())) {
					String warn = getString(R.string.toast_message);
					showCustomToast(warn);
				} else {
					LocalLifeListBean.Data.Products product = mList
							.get(position);
					Intent it = new Intent(LocalLifeListActivity.this,
							LocalLifeProductDetailActivity.class);
					it.putExtra("LocalLifeProductDetailId", ""
							+ product.getProductID());
					startActivity(it);
				}
			}
		});
	}

	/**
	 * 返回
	 */
	public void onLeftClicked(View view) {
		finish();
	}

	/**
	 * 点击切换种类显示的类型，偶数次是listview，奇数次是gridview
	 */
	public void onRightClicked(View view) {
		// Each tap flips the parity: tap 1 gives 1 (grid), tap 2 gives 2 (list).
		rightClickNum++;
		updateLayout();
	}

	private void updateLayout() {
		if ((rightClickNum) % 2 == 1) {
			if (mGvView == null) {
				mGvView = (OGridView) findViewById(R.id.gv_local_life);
			}
			mGvView.setVisibility(View.VISIBLE);
			// Setting the adapter again makes the newly shown view inflate fresh rows, which
			// getView builds with the layout matching the current rightClickNum parity.
			mGvView.setAdapter(mLocalLifeAdapter);

			mLvView.setVisibility(View.GONE);
			imageRight.setBackgroundResource(R.drawable.local_life_list_gridview);
		} else {
			if (mLvView == null) {
				mLvView = (OListView) findViewById(R.id.lv_local_life);
			}
			mLvView.setVisibility(View.VISIBLE);
			mLvView.setAdapter(mLocalLifeAdapter);

			mGvView.setVisibility(View.GONE);
			imageRight.setBackgroundResource(R.drawable.local_life_list_listview);
		}

	}

	/**
	 * Every load reuses the same LoadThread instance, and it reads the filter fields only when it
	 * runs, so callers set them before calling this.
	 */
	private void initDate() {
		showLoadingDialog("正在加载中");
		if (loadThread == null) {
			loadThread = new LoadThread();
		}
		ThreadManager.getLongPool().execute(loadThread);
	}

	/**
	 * Runs on the main thread, so the lists, adapters and loading dialog are changed only here and
	 * never from LoadThread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case GET_LIST_SUCCESS:
				// Appends rather than replaces. Callers that start over clear mList first, while
				// footer refresh relies on this append to grow the list page by page.
				mList.addAll((ArrayList<LocalLifeListBean.Data.Products>) msg.obj);
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// Each view gets a new adapter over the same mList. After this block
				// mLocalLifeAdapter refers to the grid's adapter, which updateLayout later
				// reattaches to whichever view is shown.
				if (mLvView == null) {
					mLocalLifeAdapter = new LocalLifeAdapter(mList);
					mLvView.setAdapter(mLocalLifeAdapter);
				} else {
					mLocalLifeAdapter = new LocalLifeAdapter(mList);
					mLvView.setAdapter(mLocalLifeAdapter);
				}
				if (mGvView == null) {
					mLocalLifeAdapter = new LocalLifeAdapter(mList);
					mGvView.setAdapter(mLocalLifeAdapter);
				} else {
					mLocalLifeAdapter = new LocalLifeAdapter(mList);
					mGvView.setAdapter(mLocalLifeAdapter);
				}
				dismissLoadingDialog();
				break;

			case GET_LIST_ERROR:
				// Both refresh indicators are closed, because the request may have come from
				// either gesture or from a tab click.
				String warn = "没有更多数据";
				showCustomToast(warn);
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				dismissLoadingDialog();
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hot tab: clickNum 0 makes setArrowState reset both price arrows without touching the
		// filters, so the request goes out with sellout=0 and blank priceSort and isNew, from page
		// 1.
		case R.id.tv_type_hot:
			clickNum = 0;
			pageNum = 1;
			priceSort = "";
			sellout = "0";
			isNew = "";
			setArrowState();
			setTextColorState(mTvHot);
			mList.clear();
			initDate();
			break;

		// New tab: isNew is 0 and sellout is blank, with the price arrows reset the same way as
		// for the hot tab.
		case R.id.tv_type_new:
			clickNum = 0;
			pageNum = 1;
			priceSort = "";
			sellout = "";
			isNew = "0";
			setArrowState();
			setTextColorState(mTvNew);
			mList.clear();
			initDate();
			break;

		case R.id.tv_type_price:
			// Each tap flips the sort direction. On tap 1 (odd), setArrowState sets priceSort 1
			// and lights the down arrow. On tap 2, it sets priceSort 0 and lights the up arrow.
			// Both taps blank sellout and isNew.
			clickNum++;
			pageNum = 1;
			setArrowState();
			setTextColorState(mTvPrice);
			mList.clear();
			initDate();
			break;
		}
	}

	/**
	 * Gives the tab whose id matches v orange text and an orange underline, and the other two
	 * black text and a white underline. The hot tab's arrow is lit only while hot is the active
	 * tab.
	 */
	public void setTextColorState(View v) {
		switch (v.getId()) {
		case R.id.tv_type_hot:
			mTvHot.setTextColor(getResources().getColor(R.color.lunbo_orange));
			mTvNew.setTextColor(getResources().getColor(R.color.black));
			mTvPrice.setTextColor(getResources().getColor(R.color.black));

			mViewHot.setBackgroundColor(getResources().getColor(
					R.color.lunbo_orange));
			mViewNew.setBackgroundColor(getResources().getColor(R.color.white));
			mViewPrice.setBackgroundColor(getResources().getColor(
					R.color.white));
			mTvHotArrowDown.setBackgroundResource(R.drawable.arrow_xia_click);
			break;

		case R.id.tv_type_new:
			mTvHot.setTextColor(getResources().getColor(R.color.black));
			mTvNew.setTextColor(getResources().getColor(R.color.lunbo_orange));
			mTvPrice.setTextColor(getResources().getColor(R.color.black));

			mViewNew.setBackgroundColor(getResources().getColor(
					R.color.lunbo_orange));
			mViewHot.setBackgroundColor(getResources().getColor(R.color.white));
			mViewPrice.setBackgroundColor(getResources().getColor(
					R.color.white));
			mTvHotArrowDown.setBackgroundResource(R.drawable.arrow_xia_nor);
			break;

		case R.id.tv_type_price:
			mTvHot.setTextColor(getResources().getColor(R.color.black));
			mTvNew.setTextColor(getResources().getColor(R.color.black));
			mTvPrice.setTextColor(getResources().getColor(R.color.lunbo_orange));

			mViewPrice.setBackgroundColor(getResources().getColor(
					R.color.lunbo_orange));
			mViewHot.setBackgroundColor(getResources().getColor(R.color.white));
			mViewNew.setBackgroundColor(getResources().getColor(R.color.white));
			mTvHotArrowDown.setBackgroundResource(R.drawable.arrow_xia_nor);
			break;
		}
	}

	public void setArrowState() {
		// With clickNum 0 this only resets the arrow icons and leaves priceSort, sellout and isNew
		// as the caller set them.
		if (clickNum == 0) {
			mTvPriceArrowUp.setBackgroundResource(R.drawable.arrow_shang_nor);
			mTvPriceArrowDown.setBackgroundResource(R.drawable.arrow_xia_nor);
		} else {
			if (clickNum % 2 == 0) {
				mTvPriceArrowUp
						.setBackgroundResource(R.drawable.arrow_shang_click);
				mTvPriceArrowDown.setBackgroundResource(R.drawable.arrow_xia_nor);

				priceSort = "0";
			} else {
				mTvPriceArrowUp.setBackgroundResource(R.drawable.arrow_shang_nor);
				mTvPriceArrowDown
						.setBackgroundResource(R.drawable.arrow_xia_click);
				priceSort = "1";

			}
			sellout = "";
			isNew = "";
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the next page and appends it. pageNum stays advanced even if that page comes back
		// empty.
		pageNum++;
		initDate();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Starts over from page 1 with the current filters, clearing the loaded items first.
		mList.clear();
		pageNum = 1;
		initDate();
	}

	/**
	 * Binds product rows for both the list and the grid from one product list.
	 */
	class LocalLifeAdapter extends BaseAdapter {

		private ArrayList<LocalLifeListBean.Data.Products> list = null;

		public LocalLifeAdapter(
				ArrayList<LocalLifeListBean.Data.Products> list) {
			// Keeps the caller's list reference rather than a copy, so it sees later changes to
			// mList.
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();

				// The row layout is chosen from rightClickNum only when a row is first inflated,
				// so recycled rows keep the layout they were created with.
				if (rightClickNum % 2 == 0) {
					convertView = View.inflate(LocalLifeListActivity.this,
							R.layout.item_local_life_list_listview, null);
				} else {
					convertView = View.inflate(LocalLifeListActivity.this,
							R.layout.item_local_life_list_gridview, null);
				}

				holder.bt_go_order = (Button) convertView
						.findViewById(R.id.bt_go_order);
				holder.tv_item_price = (TextView) convertView
						.findViewById(R.id.tv_item_price);
				holder.tv_item_name = (TextView) convertView
						.findViewById(R.id.tv_item_name);
				holder.iv_item_icon = (ImageView) convertView
						.findViewById(R.id.iv_item_icon);

				convertView.setTag(holder);
			}

			else {
				holder = (ViewHolder) convertView.getTag();
			}

			final LocalLifeListBean.Data.Products product = list.get(position);
			String productType = product.getSellingPriceMethod();
			// Selling price method "1" shows the bare price. Any other value, including null,
			// appends 起 after the price.
			if ("1".equals(productType)) {
				holder.tv_item_price.setText("¥" + product.getPrice());
			} else {
				holder.tv_item_price.setText("¥" + product.getPrice() + "起");
			}
			holder.tv_item_name.setText(product.getName());
			display(product.getImgPath(), holder.iv_item_icon, false);

			// A new listener is set on every bind, so the captured product always matches the row
			// currently shown in this recycled view.
			holder.bt_go_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!PublicFunction
							.isNetworkAvailable(getApplicationContext())) {
						String warn = getString(R.string.toast_message);
						showCustomToast(warn);
					} else {
						// Passes the product id, price, price method, dealer id and the
						// description (as the product name) to the appointment screen. The numeric
						// values become strings by concatenation with an empty string.
						Intent it = new Intent(LocalLifeListActivity.this,
								LocalLifeAppointmentActivity.class);
						it.putExtra("Local_Life_ProductId", ""
								+ product.getProductID());
						it.putExtra("Local_Life_Price", ""
								+ product.getPrice());
						it.putExtra("Local_Life_PriceMethod",
								product.getSellingPriceMethod());
						it.putExtra("Local_Life_DealerId", ""
								+ product.getDealerId());
						it.putExtra("Local_Life_ProductName",
								product.getDescription());
						startActivity(it);

					}
				}
			});

			return convertView;
		}

		/**
		 * Caches the row's child views in the view tag, so recycled rows skip the findViewById
		 * lookups.
		 */
		class ViewHolder {
			Button bt_go_order;
			TextView tv_item_price, tv_item_name;
			ImageView iv_item_icon;
		}

	}

	private class LoadThread implements Runnable {

		@Override
		public void run() {
			// The loop body runs exactly once, because every branch of the finally block sets loop
			// to false.
			boolean loop = true;
			while (loop) {
				Message msg = Message.obtain();
				ParseTool parseTool = new ParseTool();
				String projectId = PublicFunction.getPrefString(
						"default_project_id", "");
				PublicFunction.getPrefString("userId", "");
				String url = "http://wx.shop.example/app/wechat/product/{num}/skuList.do?commId="
						+ projectId + "&id=" + typeId + "&priceSort="
						+ priceSort + "&sellout=" + sellout + "&isNew="
						+ isNew;

				// The {num} path segment becomes the page number; for example, pageNum 3 yields a
				// .../product/3/skuList.do path.
				if (url.contains("{num}")) {
					url = url.replace("{num}", "" + pageNum);
				}

				ArrayList<LocalLifeListBean.Data.Products> tempList = new ArrayList<LocalLifeListBean.Data.Products>();
				try {
					InputStream is = null;
					is = parseTool.getUrlDataOfGet(url, false);
					String data = parseTool.InputStreamTOString(is);
					Gson gson = new Gson();
					LocalLifeListBean bean = gson.fromJson(data,
							LocalLifeListBean.class);
					// A page counts as loaded only when the bean parses, its code prints as "0",
					// and data and products are present. Otherwise, or after any exception while
					// fetching or parsing, tempList stays empty and the handler receives
					// GET_LIST_ERROR.
					if (bean != null && "0".equals("" + bean.getCode())
							&& bean.getData() != null
							&& bean.getData().getProducts() != null) {
						tempList = (ArrayList<LocalLifeListBean.Data.Products>) bean.getData().getProducts();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (tempList == null) {
						msg.what = GET_LIST_ERROR;
						mHandler.sendMessage(msg);
						loop = false;
					} else if (tempList.size() == 0) {
						// nothing loaded: end the refresh and close the loading dialog
						msg.what = GET_LIST_ERROR;
						mHandler.sendMessage(msg);
						loop = false;
					} else {
						// The page list travels in msg.obj and is appended to mList on the main
						// thread.
						msg.obj = tempList;
						msg.what = GET_LIST_SUCCESS;
						mHandler.sendMessage(msg);
						loop = false;
					}
				}
			}
		}

	}

	private FinishBackHomeBroadcastReceiver receiver;

	/**
	 * Listens for the pay_back_home_successed action, and any matching broadcast finishes this
	 * screen.
	 */
	private void initReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("pay_back_home_successed");
		receiver = new FinishBackHomeBroadcastReceiver();
		registerReceiver(receiver, intentFilter);
	}

	private class FinishBackHomeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// receiver is cleared after it is unregistered, so this guard never unregisters the same
		// receiver twice.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}


}
