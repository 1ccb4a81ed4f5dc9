/*
 * Shows a paged list of featured goods loaded from the server and lets the user open a goods
 * detail screen or add a goods item to the local shopping cart. The first time the fragment
 * becomes visible to the user, and on each pull-down, pull-up or retry tap, a LoadTask runs;
 * onPostExecute replaces or appends mGoods, advances mCurrPage and uses the first item's hasNext
 * flag to turn scroll loading on or off. mGoods is the same list object the adapter reads, so
 * updates show after notifyDataSetChanged. A row's buy button runs JoinToCardThread, which
 * increments or inserts the cart row through the content provider and then opens the cart screen.
 */
package com.lornetro.owner.ui.neighborhood;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.model.Goods;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.homepage.ShoppingCartActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.SquareImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近精品fragment
 */
public class SpecialFragment extends BaseFrag implements AdapterView.OnItemClickListener,
		RootLoadingLayout.OnTipsClickListener {

	/**
	 * Cached across onCreateView calls, so the inflated layout and the goods already loaded
	 * survive when the fragment's view is recreated.
	 */
	private View rootView;
	private Context mContext;
	private ListView mListView;
	private BaseAdapter mAdapter;
	private View mRootLayout;
	private RootLoadingLayout mLoadingLayout;
	private PullToRefreshListView mPListView;
	/**
	 * Sent as perSize; mCurrPage is the next page to request, starting at 1, reset to 1 by
	 * pull-down and retry, and incremented after each successful non-empty load.
	 */
	private final int mPageSize = 10;
	private int mCurrPage = 1;
	/**
	 * The adapter holds this exact list, so it is only changed in place with clear and addAll;
	 * replacing the reference would leave the adapter showing the old list.
	 */
	private List<Goods> mGoods;
	/**
	 * Written by LoadTask on the background thread and read afterwards in onPostExecute.
	 */
	private List<Goods> mGoodsTemp;
	private boolean mIsVisible = false;
	/**
	 * Makes the automatic load happen only the first time the fragment becomes visible to the
	 * user.
	 */
	private boolean mIsFirstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_near_gather_street_item, null);
			initView(rootView);
		}
		// A view can have only one parent, so the cached view is detached from its previous
		// container before being returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void initView(View rootView) {
		mContext = getActivity();
		mGoods = new ArrayList<Goods>();
		mPListView = (PullToRefreshListView) rootView.findViewById(com.yyzh.unifypay.R.id.listview);
		mPListView.setScrollLoadEnabled(true);
		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes onPostExecute clear the list before adding, so the
				// refresh replaces the old rows.
				mCurrPage = 1;
				new LoadTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// No reset here: the request uses the current mCurrPage, and its results are
				// appended.
				new LoadTask().execute();
			}
		});
		mListView = mPListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(R.color.divider_bg));
		mAdapter = new SpecialAdater(mGoods, mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		mRootLayout = rootView.findViewById(R.id.rootLayout);
		mLoadingLayout = (RootLoadingLayout) rootView.findViewById(R.id.loadingLayout);
		mRootLayout.setVisibility(View.INVISIBLE);
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingLayout.setOnTipsClickListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			mIsVisible = true;
			// mIsFirstLoad is cleared before the task starts, so later visibility changes do not
			// trigger another load.
			if (mIsVisible && mIsFirstLoad) {
				mIsFirstLoad = false;
				new LoadTask().execute();
			}
		} else {
			mIsVisible = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Returns without feedback when there is no network.
		if (PublicFunction.netWorkNotAvailabe(mContext)) {
			return;
		}
		Goods goods = (Goods) parent.getAdapter().getItem(position);
		Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
		// The goods id is passed under the "extra_prefix" key; the request code is 1.
		intent.putExtra("extra_prefix", goods.getGoodsId());
		startActivityForResult(intent, 1);
	}

	@Override
	public void onTipsClickListener() {
		mLoadingLayout.setPbVisible(View.VISIBLE);
		mCurrPage = 1;
		new LoadTask().execute();
	}

	/**
	 * 异步请求
	 */
	private class LoadTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// 1 means the request and parse finished (even with an empty list), -1 an IOException,
			// and 0 any other exception.
			int result = 0;
			ParseTool parse = new ParseTool();

			try {
				// Built from the stored default project id ("" when unset), module type 1, the
				// current page and the page size.
				String url = "https://api.example/app/rest/goodsModuleInfo/getGoodsModuleList?projectId=" +
						PublicFunction.getPrefString("default_project_id", "") + "&moduleType=1&pageNum=" + mCurrPage+ "&perSize=" + mPageSize;
				Log.i("load special url:" + url);
				InputStream getTast = parse.getUrlDataOfGet(url, false);
				mGoodsTemp = parse.getGoodsList(getTast);
				result = 1;
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Both completion calls are made so whichever pull indicator started this load is
			// stopped.
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			if (result == 1 && mGoodsTemp != null && mGoodsTemp.size() > 0) {
				// Only the first item's hasNext flag decides whether pull-up loading stays enabled
				// for the next page.
				if (!mGoodsTemp.get(0).isHasNext()) {
					mPListView.setScrollLoadEnabled(false);
				} else {
					mPListView.setScrollLoadEnabled(true);
				}

				// For example after a pull-down, mCurrPage is 1, the list is cleared, 10 items are
				// added and mCurrPage becomes 2; the next pull-up asks for page 2 and appends.
				if (mCurrPage == 1) {
					mGoods.clear();
				}

				// Runs only when the page returned items, so an empty page leaves mCurrPage
				// unchanged and the next pull-up requests the same page again.
				mCurrPage++;
				mGoods.addAll(mGoodsTemp);
				mAdapter.notifyDataSetChanged();
			}

			// A successful load with no items still shows the content layout, with whatever rows
			// mGoods already holds.
			if (result == 1) {
				mRootLayout.setVisibility(View.VISIBLE);
				mLoadingLayout.setVisible(View.GONE);
			} else if (result == -1) {
				mRootLayout.setVisibility(View.INVISIBLE);
				mLoadingLayout.setVisible(View.VISIBLE);
				mLoadingLayout.setTipsVisible(View.VISIBLE);
				mLoadingLayout.setTipsText(mContext.getString(R.string.load_again_for_fail));
				// The toast is shown only while the fragment is attached to its activity.
				if (isAdded()) {
					showCustomToast(getString(R.string.not_connect_to_server));
				}
			} else {
				mRootLayout.setVisibility(View.INVISIBLE);
				mLoadingLayout.setVisible(View.VISIBLE);
				mLoadingLayout.setTipsVisible(View.VISIBLE);
				mLoadingLayout.setTipsText(mContext.getString(R.string.load_again_for_fail));
				if (isAdded()) {
					showCustomToast(getString(R.string.request_fail));
				}
			}
		}
	}

	/**
	 * 精选适配器
	 */
	private class SpecialAdater extends BaseAdapter {
		private List<Goods> mData;
		private Context mContext;

		/**
		 * Keeps the caller's list by reference, so items added to mGoods appear after
		 * notifyDataSetChanged.
		 */
		public SpecialAdater(List<Goods> mData, Context mContext) {
			this.mData = mData;
			this.mContext = mContext;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_near_gather_street_list_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
				holder.descriptionText = (TextView) convertView.findViewById(R.id.tv_content);
				holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
				holder.pictureImage = (SquareImageView) convertView.findViewById(R.id.iv_picture);
				holder.btnBuy = (Button) convertView.findViewById(R.id.btn_buy);
				convertView.setTag(holder);
			} else {
				// Recycled rows reuse the holder stored in the tag instead of looking the child
				// views up again.
				holder = (ViewHolder) convertView.getTag();
			}

			final Goods good = mData.get(position);
			holder.nameText.setText(good.getGoodsName());
			holder.descriptionText.setText(good.getGoodsDesc());
			// The sale price is formatted with the money_unit string resource.
			holder.priceText.setText(getString(R.string.money_unit, good.getSalePrice()));
			display("https://api.example/app/" + PublicFunction.getThumbnailUrl(good.getGoodsUrl(), 2), holder.pictureImage, true);
			// The listener is set again on every bind, so a recycled row's buy button acts on the
			// goods it currently shows.
			holder.btnBuy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Runs on the thread pool executor, so the cart write is not queued behind a
					// LoadTask on AsyncTask's default serial executor.
					new JoinToCardThread(good).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			});
			return convertView;
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			private TextView nameText;
			private TextView descriptionText;
			private TextView priceText;
			private SquareImageView pictureImage;
			private Button btnBuy;
		}
		
		private class JoinToCardThread extends AsyncTask<Void, Void, Void>{
			private Goods mGoods;
			public JoinToCardThread(Goods good){
				mGoods = good;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("");
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				// Looks up the cart row by goods id; if one exists its goods_count is incremented
				// and updated, otherwise a new row is inserted with count 1.
				ContentValues values = new ContentValues();
				String selection = "goods_id = ? ";
				String[] selectionArgs = new String[] { String.valueOf(mGoods.getGoodsId()) };
				Cursor c = mContext.getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, selection, selectionArgs, null);
				if (c != null && c.getCount() > 0) {
					c.moveToFirst();
					// For example a stored count of 2 is written back as 3.
					int count = c.getInt(c.getColumnIndex("goods_count"));
					values.put("goods_count", ++count);
					mContext.getContentResolver().update(OProvider.SHOPPING_CARD_URI, values, selection, selectionArgs);
				} else {
					String userId = PublicFunction.getPrefString("userId", "");
					values.put("goods_id", mGoods.getGoodsId());
					values.put("goods_name", mGoods.getGoodsName());
					values.put("user_id", userId);
					values.put("goods_price", mGoods.getSalePrice());
					String goodsUrl = mGoods.getGoodsUrl();
					String[] goodsUrls = null;
					// The goods URL can hold several comma-separated URLs; only the first is
					// stored, and a null URL stores "".
					if(goodsUrl != null) {
						goodsUrls = goodsUrl.split(",");
					}
					values.put("goods_url", goodsUrls == null || goodsUrls.length <= 0 ? "" : goodsUrls[0]);
					values.put("goods_count", 1);
					values.put("seller_id", mGoods.getSellerId());
					values.put("support_coupons", mGoods.getSupportCoupons());
					values.put("goods_type", "");
					mContext.getContentResolver().insert(OProvider.SHOPPING_CARD_URI, values);
				}
				
				// Closed after either branch, since the cursor is needed in both only to test
				// whether a row exists.
				if(c != null && !c.isClosed()) {
					c.close();
				}
				
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				Intent intent = new Intent(mContext, ShoppingCartActivity.class);
				// The cart screen opens only if the fragment is still attached when the write
				// finishes.
				if (isAdded()) {
					startActivity(intent);
				}
				
			}
			
		}
	}
}
