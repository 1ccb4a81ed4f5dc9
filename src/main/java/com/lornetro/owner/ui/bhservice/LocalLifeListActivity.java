/*
 * Shows a paged list of products for one category, received as the "LocalLifeId" extra, in either
 * a list or a two-column grid that share one adapter. Each fetch builds a query from the current
 * page and sort fields, parses the JSON reply with Gson, appends the products to mList and posts a
 * message to mHandler, which updates the adapter and finishes the pull-to-refresh animations. The
 * hot, new and price tabs and a header pull all clear mList and reset to page 1 before reloading,
 * while a footer pull adds one to pageNum. A broadcast receiver registered in onCreate closes the
 * screen when a payment broadcast arrives.
 */
package com.lornetro.owner.ui.bhservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lornetro.model.LocalLifeListBean;
import com.lornetro.model.LocalLifeListBean.Data.Products;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.LaKaLaConfirmOrderActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.GlideLoadImageUtil;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.OGridView;
import com.lornetro.view.OListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Handles its own tab clicks and both pull-to-refresh directions, so every reload path goes
 * through initDate.
 */
public class LocalLifeListActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Counts price-tab taps since the last hot or new tap. Zero means no price sort, an odd count
	 * asks for sort "0" and an even count above zero asks for "1".
	 */
	private int clickNum = 0;
	/**
	 * Counts taps on the right header icon. Its parity picks the mode: even shows the list, odd
	 * shows the grid.
	 */
	private int rightClickNum = 0;

	private ScrollView mSvLocalLife;
	private TextView mTvHot, mTvNew, mTvPrice;
	private TextView mTvPriceArrowUp, mTvPriceArrowDown;
	private TextView mTvHotArrowDown;
	private View mViewPrice, mViewHot, mViewNew;
	private OListView mLvView;
	private OGridView mGvView;
	private LocalLifeAdapter mLocalLifeAdapter;
	private ImageView imageRight;
	private DecimalFormat mDecimalFormat;
	/**
	 * The one list behind the adapter, which holds this same reference, so clearing it also
	 * empties what both views show.
	 */
	private ArrayList<Products> mList;
	/**
	 * The product list from the latest reply. It stays null until the first reply that passes the
	 * checks, and is cleared before each new request.
	 */
	private ArrayList<Products> mTempList;
	private String typeId = "";
	private String titleStr = "";
	private TextView title;
	/**
	 * One-based page number put into the request path.
	 */
	private int pageNum = 1;
	/**
	 * The three sort fields below are sent as query values, and the tab handlers and setArrowState
	 * keep them in sync.
	 */
	private String priceSort = "";
	private String sellout = "0";
	private String isNew = "";
	private PullToRefreshView mPullToRefreshView;

	private FinishBackHomeBroadcastReceiver receiver;

	/**
	 * Message codes that the network callbacks send to mHandler.
	 */
	private final static int GET_LIST_ERROR = 17;
	private final static int GET_LIST_SUCCESS = 18;
	private final static int GET_NO_MORE_DATA = 19;
	private final static int NET_ERROR = 20;

	/**
	 * Created on the UI thread during construction, so its messages are handled there even when
	 * they are sent from the network callback.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Ends both refresh animations for any outcome, because the handler cannot tell
			// whether a header or a footer pull started the load.
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.onFooterRefreshComplete();
			
			if (isLoadingDialogShow()){
				dismissLoadingDialog();
			}
			switch (msg.what) {
				case GET_LIST_ERROR:
					// Undoes the increment from onFooterRefresh so that the next pull asks for the
					// same page again. For example, if page 3 fails, pageNum goes back to 2 and
					// the next footer pull requests 3.
					if (pageNum > 1) {
						pageNum--;
					}
					if (mLocalLifeAdapter != null) {
						mLocalLifeAdapter.notifyDataSetChanged();
					}
					showCustomToast( "暂无数据!");
					break;
				case GET_LIST_SUCCESS:
					// The adapter is created lazily and wraps mList. It is then set on both views
					// so that whichever one is visible shows the new rows.
					if (mLocalLifeAdapter == null) {
						mLocalLifeAdapter = new LocalLifeAdapter(mList);
					}

					mLvView.setAdapter(mLocalLifeAdapter);
					mGvView.setAdapter(mLocalLifeAdapter);

					mLocalLifeAdapter.notifyDataSetChanged();
					break;

				case NET_ERROR:
					if (pageNum > 1) {
						pageNum--;
					}
					if (mLocalLifeAdapter != null) {
						mLocalLifeAdapter.notifyDataSetChanged();
					}
					showCustomToast( "网络连接失败!");
					break;

				case GET_NO_MORE_DATA:
					showCustomToast( "没有更多数据!");
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_life_list_activity);
		init();
		// Views and extras must be ready before initDate, because it uses typeId and both adapter
		// views.
		initDate();
		initReceiver();
	}

	private void init() {

		// Formats prices with two decimals and at least one integer digit, for example 5 becomes
		// "5.00" and 0.5 becomes "0.50".
		mDecimalFormat = new DecimalFormat("######0.00");
		titleStr = getIntent().getStringExtra("LocalLifeType");
		typeId = getIntent().getStringExtra("LocalLifeId");

		title = (TextView) findViewById(R.id.tvTitle);
		title.setText(titleStr);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.textRight).setVisibility(View.INVISIBLE);
		imageRight = (ImageView) findViewById(R.id.imageRight);
		imageRight.setVisibility(View.VISIBLE);
		imageRight.setBackgroundResource(R.drawable.local_life_list_gridview);

		mList = new ArrayList<Products>();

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
		mGvView.setNumColumns(2);
		mGvView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mSvLocalLife = (ScrollView) findViewById(R.id.sv_local_life);

		mSvLocalLife.setHorizontalScrollBarEnabled(false);
		mSvLocalLife.setVerticalScrollBarEnabled(true);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
		
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		// Pauses image loading while the list scrolls or flings.
		mLvView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		mLvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				if (!PublicFunction.isNetworkAvailable(LocalLifeListActivity.this)) {
					showCustomToast(getString(R.string.network_is_anavailable));
					return;
				}
				
				// The position indexes mList directly, which works because the adapter shows that
				// same list.
				final Products pro = mList.get(position);
				Intent intent = new Intent(LocalLifeListActivity.this, LocalLifeProductDetailActivity.class);
				intent.putExtra("LocalLifeProductDetailId", ""+pro.getProductID());
				startActivity(intent);
				
			}
		});
		
		mGvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				if (!PublicFunction.isNetworkAvailable(LocalLifeListActivity.this)) {
					showCustomToast(getString(R.string.network_is_anavailable));
					return;
				}
				
				final Products pro = mList.get(position);
				
				Intent intent = new Intent(LocalLifeListActivity.this, LocalLifeProductDetailActivity.class);
				intent.putExtra("LocalLifeProductDetailId", ""+pro.getProductID());
				startActivity(intent);
				
			}
		});
	}
	
	public void onLeftClicked(View v) {
		finish();
	}
	
	/**
	 * Each tap flips the parity of rightClickNum, so the layout switches between list and grid.
	 */
	public void onRightClicked(View v) {
		rightClickNum++;
		
		updateLayout();
	}
	
	
	/**
	 * Re-setting the adapter on the view being shown makes it rebuild its rows, and getView then
	 * inflates them with the row layout that matches the new parity.
	 */
	private void updateLayout() {
		if ((rightClickNum % 2) == 1) {
			if (mGvView == null) {
				mGvView = (OGridView) findViewById(R.id.gv_local_life);
			}
			
			mGvView.setVisibility(View.VISIBLE);
			mGvView.setAdapter(mLocalLifeAdapter);
			
			mLvView.setVisibility(View.GONE);

			imageRight.setBackgroundResource(R.drawable.local_life_list_listview);
		} else {
			if (mLvView == null) {
				mLvView = (OListView) findViewById(R.id.lv_local_life);
			}

			mLvView.setVisibility(View.VISIBLE);
			mLvView.setAdapter(mLocalLifeAdapter);

			mGvView.setVisibility(View.GONE);
			
			imageRight.setBackgroundResource(R.drawable.local_life_list_gridview);
		}
	}

	/**
	 * Loads the page set by pageNum into mList. Callers clear mList first when they want a fresh
	 * list, and the request runs only when the network is up and typeId is non-empty.
	 */
	private void initDate() {
		if (!PublicFunction.isNetworkAvailable(this)) {
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.onFooterRefreshComplete();
			
			// When offline, empties the list and resets to page 1, so both views show no rows and
			// the refresh animations stop.
			mList.clear();
			pageNum = 1;
			if (mLocalLifeAdapter == null) {
				mLocalLifeAdapter = new LocalLifeAdapter(mList);
			}

			mLvView.setAdapter(mLocalLifeAdapter);
			mGvView.setAdapter(mLocalLifeAdapter);

			mLocalLifeAdapter.notifyDataSetChanged();
			showCustomToast("网络连接失败!");
			return;
		}
		// Without a category id no request is sent, and no message is posted either.
		if(PublicFunction.isStringNullOrEmpty(typeId)){
			showCustomToast("暂无数据!");
			return;
		}
		
		showLoadingDialog("数据加载中...");
		load_data_thread();
	}

	/**
	 * Builds the request from the current page and sort fields and sends it asynchronously. Every
	 * outcome ends up as one message to mHandler.
	 */
	private void load_data_thread() {

		String url = "https://service.example/wechat/product/{num}/skuList.do?commId="
				+ PublicFunction.getPrefString("default_project_id", "")
				+ "&id="
				+ typeId
				+ "&priceSort="
				+ priceSort
				+ "&sellout="
				+ sellout
				+ "&isNew="
				+ isNew;

		// The page number goes into the path, not the query. For example, pageNum 2 yields
		// ".../product/2/skuList.do?...".
		if (url.contains("{num}")) {
			url = url.replace("{num}", "" + pageNum);
		}
		
		
		// Clearing the previous page is safe because addAll already copied its element references
		// into mList.
		if(mTempList != null)
			mTempList.clear();
		
		new AsyncUtils(this).get(url, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String result) {
				Log.e("----result--"+result);
				// Accepts the reply only when its code reads "0" and it has a product array.
				// Prefixing "" lets the check work whatever type getCode returns.
				LocalLifeListBean bean = new Gson().fromJson(result, LocalLifeListBean.class);
				if(bean!=null&&"0".equals(""+bean.getCode())&&bean.getData()!=null&&bean.getData().getProducts()!=null){
					
					// A rejected reply leaves mTempList as it was: null before any accepted reply,
					// otherwise the list just cleared, which then reaches the empty-page branch.
					mTempList = (ArrayList<Products>)bean.getData().getProducts();
					
					if(!TextUtils.isEmpty(bean.getData().getYjqTitleName()))
						title.setText(bean.getData().getYjqTitleName());
				}
				if (mTempList == null) {
					mHandler.sendEmptyMessage(GET_LIST_ERROR);
				} else {
					// An empty page adds nothing and only shows the no-more-data toast.
					if (mTempList.size() == 0) {
						mHandler.sendEmptyMessage(GET_NO_MORE_DATA);
					} else {
						// Appends rather than replaces, so footer pages pile up. Reloads from page
						// 1 rely on the caller having cleared mList.
						mList.addAll(mTempList);
						
						mHandler.sendEmptyMessage(GET_LIST_SUCCESS);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				// An HTTP failure uses the same path as an error reply: the page is rolled back
				// and the no-data toast is shown.
				mHandler.sendEmptyMessage(GET_LIST_ERROR);
			}

			@Override
			public void onErr(int code) {
				super.onErr(code);
				// Sends the network-error message, which also rolls back the page.
				mHandler.sendEmptyMessage(NET_ERROR);
			}
		});
	}

	/**
	 * Serves one shared list to both the list and the grid. The row layout is chosen when a row is
	 * inflated.
	 */
	class LocalLifeAdapter extends BaseAdapter {

		private ArrayList<Products> list;

		public LocalLifeAdapter(ArrayList<Products> list) {
			// Keeps the caller's list by reference, so changes to mList show after
			// notifyDataSetChanged.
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

		/**
		 * Recycled rows reuse the holder stored in their tag. A new click listener is set on the
		 * order button for each bind, so it always points at the current product.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				// Even rightClickNum inflates the list row layout and odd inflates the grid row
				// layout, matching updateLayout.
				if ((rightClickNum % 2) == 0) {
					convertView = View.inflate(LocalLifeListActivity.this, R.layout.item_local_life_list_listview, null);
				} else {
					convertView = View.inflate(LocalLifeListActivity.this, R.layout.item_local_life_list_gridview, null);
				}
				holder.bt_go_order = (Button) convertView.findViewById(R.id.bt_go_order);
				holder.tv_item_price = (TextView) convertView.findViewById(R.id.tv_item_price);
				holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
				holder.iv_item_icon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
				holder.tv_item_description = (TextView) convertView.findViewById(R.id.tv_item_description);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Products product = list.get(position);
			
			// Selling-price method "1" shows the plain price. Any other value, null included, adds
			// a suffix after the price.
			if ("1".equals(product.getSellingPriceMethod())) {
				holder.tv_item_price.setText("¥" + mDecimalFormat.format(product.getPrice()));
			} else {
				holder.tv_item_price.setText("¥" + mDecimalFormat.format(product.getPrice()) + "起");
			}

			holder.tv_item_name.setText(product.getName());
			holder.tv_item_description.setText(product.getDescription());
			GlideLoadImageUtil.loadImage(LocalLifeListActivity.this, product.getImgPath(), holder.iv_item_icon, R.drawable.normal_display);
			holder.bt_go_order.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!PublicFunction.isNetworkAvailable(LocalLifeListActivity.this)) {
						showCustomToast(getString(R.string.network_is_anavailable));
						return;
					}
					
					// Pay type 4 sends only the product id to the confirm-order screen. Every
					// other type goes to the appointment screen with the price, pricing method,
					// dealer id and name as well.
					if (product.getProPayType() == 4) {//支付方式为4时进入拉卡拉确认订单页
						Intent intent = new Intent(LocalLifeListActivity.this, LaKaLaConfirmOrderActivity.class);
						intent.putExtra("LaKaLa_ProductId",  "" +product.getProductID());
						startActivity(intent);
					}else{
						Intent intent = new Intent(LocalLifeListActivity.this, LocalLifeAppointmentActivity.class);
						intent.putExtra("Local_Life_ProductId", "" +product.getProductID());
						intent.putExtra("Local_Life_Price", "" +product.getPrice());
						intent.putExtra("Local_Life_PriceMethod", product.getSellingPriceMethod());
						intent.putExtra("Local_Life_DealerId", "" +product.getDealerId());
						intent.putExtra("Local_Life_ProductName", product.getName());
						startActivity(intent);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView tv_item_name;
			TextView tv_item_price,tv_item_description;
			ImageView iv_item_icon;	
			Button bt_go_order;
		}
	}

	/**
	 * Each tab resets to page 1, clears the list and reloads, after its sort fields and highlight
	 * are set.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tv_type_hot:
				
				// Resetting clickNum makes setArrowState return early, so the sellout and isNew
				// values set just below are kept.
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
				
			case R.id.tv_type_new:
				
				clickNum = 0;
				
				pageNum = 1;
				priceSort = "";
				sellout = "";
				// The new tab sends isNew "0" with no sellout filter and no price sort.
				isNew = "0";
				
				setArrowState();
				setTextColorState(mTvNew);
				
				
				mList.clear();
				initDate();
				break;
				
			case R.id.tv_type_price:
				
				// Each price tap flips the direction. The first tap gives 1 (sort "0"), the second
				// gives 2 (sort "1"), the third 3 (sort "0"), and so on.
				clickNum ++;
				
				pageNum = 1;
				
				setArrowState();
				setTextColorState(mTvPrice);
				
				
				mList.clear();
				initDate();
				break;

			default:
				break;
		}
	}

	/**
	 * Highlights the chosen tab's text and underline and greys the other two. The hot arrow is lit
	 * only for the hot tab.
	 */
	public void setTextColorState(View view) {

		switch (view.getId()) {
			case R.id.tv_type_hot:
				mTvHot.setTextColor(getResources().getColor(R.color.me_frag_text_yellow));
				mTvNew.setTextColor(getResources().getColor(R.color.locallife_gray));
				mTvPrice.setTextColor(getResources().getColor(R.color.locallife_gray));

				mViewHot.setBackgroundColor(getResources().getColor(R.color.me_frag_text_yellow));
				mViewNew.setBackgroundColor(getResources().getColor(R.color.coupons_line));
				mViewPrice.setBackgroundColor(getResources().getColor(R.color.coupons_line));
				
				mTvHotArrowDown.setBackgroundResource(R.drawable.arrow_xia_click);
				break;
				
			case R.id.tv_type_new:
				mTvHot.setTextColor(getResources().getColor(R.color.locallife_gray));
				mTvNew.setTextColor(getResources().getColor(R.color.me_frag_text_yellow));
				mTvPrice.setTextColor(getResources().getColor(R.color.locallife_gray));

				mViewNew.setBackgroundColor(getResources().getColor(R.color.me_frag_text_yellow));
				mViewHot.setBackgroundColor(getResources().getColor(R.color.coupons_line));
				mViewPrice.setBackgroundColor(getResources().getColor(R.color.coupons_line));

				mTvHotArrowDown.setBackgroundResource(R.drawable.arrow_xia_nor);
				break;
				
			case R.id.tv_type_price:
				mTvHot.setTextColor(getResources().getColor(R.color.locallife_gray));
				mTvNew.setTextColor(getResources().getColor(R.color.locallife_gray));
				mTvPrice.setTextColor(getResources().getColor(R.color.me_frag_text_yellow));

				mViewPrice.setBackgroundColor(getResources().getColor(R.color.me_frag_text_yellow));
				mViewHot.setBackgroundColor(getResources().getColor(R.color.coupons_line));
				mViewNew.setBackgroundColor(getResources().getColor(R.color.coupons_line));

				mTvHotArrowDown.setBackgroundResource(R.drawable.arrow_xia_nor);
				break;

			default:
				break;
		}
	}

	/**
	 * Sets the price arrows from clickNum and, when a price sort is active, the matching priceSort
	 * value.
	 */
	public void setArrowState() {

		if (clickNum == 0) {
			mTvPriceArrowUp.setBackgroundResource(R.drawable.arrow_shang_nor);
			mTvPriceArrowDown.setBackgroundResource(R.drawable.arrow_xia_nor);
			return;
		} else if (clickNum % 2 == 0) {
			
			mTvPriceArrowUp.setBackgroundResource(R.drawable.arrow_shang_nor);
			mTvPriceArrowDown.setBackgroundResource(R.drawable.arrow_xia_click);
			
			// Even counts above zero light the down arrow and send sort "1". Odd counts light the
			// up arrow and send "0".
			priceSort = "1";
		} else {
			
			mTvPriceArrowUp.setBackgroundResource(R.drawable.arrow_shang_click);
			mTvPriceArrowDown.setBackgroundResource(R.drawable.arrow_xia_nor);
			
			priceSort = "0";
		}
		
		// A price sort drops the sellout and isNew filters.
		sellout = "";
		isNew = "";
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageNum++;
		initDate();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mList.clear();
		pageNum = 1;
		initDate();
	}
	
	/**
	 * 重写onDestroy方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset stop a second unregister call for the receiver registered in
		// initReceiver.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * Listens for the payment-done action so this screen closes along with the payment flow.
	 */
	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("pay_back_home_successed");
		receiver = new FinishBackHomeBroadcastReceiver();
		registerReceiver(receiver, filter);
	}

	/**
	 * Closes the activity on any broadcast that matches the filter, whatever the intent holds.
	 */
	private class FinishBackHomeBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
}
