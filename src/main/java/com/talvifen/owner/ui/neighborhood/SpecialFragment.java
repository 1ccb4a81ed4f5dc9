/*
 * Shows a paged list of goods fetched from the server for the current project, and lets the user
 * open a goods detail page or add an item to the local shopping cart. Loading is lazy: the first
 * LoadTask runs when the fragment first becomes visible, and later ones run on pull-down (restart
 * at page 1), pull-up (next page) or a tap on the retry tip. LoadTask fills the shared mGoodsTemp
 * in the background, and its onPostExecute merges that page into mGoods, which the adapter reads
 * directly. The buy button writes to the shopping-cart content provider and then opens
 * ShoppingCartActivity.
 */
package com.talvifen.owner.ui.neighborhood;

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

import com.welrara.community.R;
import com.talvifen.model.Goods;
import com.talvifen.owner.ui.BaseFrag;
import com.talvifen.owner.ui.homepage.GoodsDetailActivity;
import com.talvifen.owner.ui.homepage.ShoppingCartActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.SquareImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class SpecialFragment extends BaseFrag implements AdapterView.OnItemClickListener,
		RootLoadingLayout.OnTipsClickListener {
	private View rootView;
	private Context mContext;
	private PullToRefreshListView mPListView;
	private ListView mListView;
	private BaseAdapter mAdapter;
	/**
	 * mGoods is the adapter's backing list and is changed only in onPostExecute on the main
	 * thread; mGoodsTemp carries one page from doInBackground to onPostExecute of the same
	 * LoadTask.
	 */
	private List<Goods> mGoods,mGoodsTemp;

	private final int mPageSize = 10;
	/**
	 * Next page to request, starting at 1; it advances only after a non-empty page arrives.
	 */
	private int mCurrPage = 1;

	private View mRootLayout;
	private RootLoadingLayout mLoadingLayout;
	private boolean mIsVisible = false;
	/**
	 * Makes becoming visible trigger a network load only once.
	 */
	private boolean mIsFirstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached across onCreateView calls, so the list and its loaded data
		// survive the fragment's view being recreated.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_near_gather_street_item,
					null);
			initView(rootView);
		}
		// A cached view may still be attached to its previous container; it is detached first
		// because a view can have only one parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void initView(View view) {
		mContext = getActivity();
		mGoods = new ArrayList<Goods>();
		mPListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		// Scroll loading starts enabled; after each non-empty page it is set from that page's
		// hasNext flag.
		mPListView.setScrollLoadEnabled(true);
		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mCurrPage = 1;
				new LoadTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new LoadTask().execute();
			}
		});
		mListView = mPListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(R.color.divider_bg));
		mAdapter = new SpecialAdater(mGoods, mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mRootLayout = view.findViewById(R.id.rootLayout);
		mLoadingLayout = (RootLoadingLayout) view.findViewById(R.id.loadingLayout);
		// The content stays hidden behind the loading layout until a load succeeds.
		mRootLayout.setVisibility(View.INVISIBLE);
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingLayout.setOnTipsClickListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			mIsVisible = true;
			// Only the first change to visible starts a load; later visibility changes just update
			// mIsVisible.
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

	private class LoadTask extends AsyncTask<Void, Void, Integer> {
		public LoadTask() {
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int result = -1;
			ParseTool parseTool = new ParseTool();
			// Cleared first so that a failed request leaves null and onPostExecute skips the
			// merge.
			mGoodsTemp = null;
			try {
				String projectId = PublicFunction.getPrefString("default_project_id", "");
				// moduleType is fixed at 1 and perSize at mPageSize; pageNum carries mCurrPage,
				// e.g. pageNum=2 once the first page has been added.
				String url = "http://app.example/yjqapp/rest/goodsModuleInfo/getGoodsModuleList"
						+ "?projectId=" + projectId + "&moduleType="
						+ 1 + "&pageNum=" + mCurrPage +"&perSize="+mPageSize;
				Log.i("load special url:" + url);
				InputStream is = parseTool.getUrlDataOfGet(url, false);
				mGoodsTemp = parseTool.getGoodsList(is);
				// Result 1 means the request and parse succeeded even if the page is empty; -1
				// marks an I/O failure and 0 a parse or URI error, and each gets its own toast.
				result = 1;
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				result = 0;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = 0;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Both refresh indicators are stopped, whichever gesture started this task.
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			if(mGoodsTemp!=null&&mGoodsTemp.size()>0){
				// The first item of the page carries the hasNext flag for the whole page; when it
				// is false, pull-up loading is switched off.
				Goods g = mGoodsTemp.get(0);
				if(!g.isHasNext()){
					mPListView.setScrollLoadEnabled(false);
				}else{
					mPListView.setScrollLoadEnabled(true);
				}
				// Page 1 replaces the list (pull-down or retry) and later pages append to it; e.g.
				// after pages 1 and 2 of 10 items each, mGoods holds 20 and mCurrPage is 3.
				if(mCurrPage==1){
					mGoods.clear();
				}
				mCurrPage++;
				mGoods.addAll(mGoodsTemp);
				mAdapter.notifyDataSetChanged();
			}
			if (result == 1) {
				mRootLayout.setVisibility(View.VISIBLE);
				mLoadingLayout.setVisible(View.GONE);
			} else if (result == -1) {
				mRootLayout.setVisibility(View.INVISIBLE);
				mLoadingLayout.setVisible(View.VISIBLE);
				mLoadingLayout.setTipsVisible(View.VISIBLE);
				mLoadingLayout.setTipsText(mContext.getString(R.string.load_again_for_fail));
				// The toast is shown only while the fragment is attached, because the task can
				// finish after it has been detached.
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
	 * Binds each Goods to a recycled row. It reads the fragment's mGoods list directly, so the
	 * fragment must call notifyDataSetChanged after changing that list.
	 */
	private class SpecialAdater extends BaseAdapter{

		class ViewHolder {
			private TextView nameText, priceText,descriptionText;
			private SquareImageView pictureImage;
			private Button btnBuy;
		}
		
		private List<Goods> mData;
		private Context mContext;

		public SpecialAdater(List<Goods> data, Context context) {
			mData = data;
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Child views are looked up once per inflated row and kept in its tag, so recycled
			// rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_near_gather_street_list_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.descriptionText = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.pictureImage = (SquareImageView) convertView
						.findViewById(R.id.iv_picture);
				holder.btnBuy = (Button) convertView
						.findViewById(R.id.btn_buy);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Goods good = mData.get(position);
			holder.nameText.setText(good.getGoodsName());
			holder.descriptionText.setText(good.getGoodsDesc());
			holder.priceText.setText(getString(R.string.money_unit,
					good.getSalePrice()));
			// The picture path is passed through PublicFunction.getThumbnailUrl with argument 2
			// and prefixed with the server base before display.
			String url = "http://app.example/yjqapp/"
					+ PublicFunction.getThumbnailUrl(good.getPicUrl(), 2);
			display(url, holder.pictureImage, true);
			// A new listener is set on every bind, so a recycled row's button always adds the
			// goods now shown in that row.
			holder.btnBuy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// executeOnExecutor puts the cart write on the thread pool instead of the
					// default serial executor, so it does not queue behind a running LoadTask.
					new JoinToCardThread(good).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			});
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public int getCount() {
			return mData.size();
		}
		
		private class JoinToCardThread extends AsyncTask<Void, Void, Void> {
			private Goods mGoods;

			public JoinToCardThread(Goods goods) {
				mGoods = goods;
			}

			/**
			 * Adds one unit of a goods to the cart. If a row with the same goods_id exists, its
			 * goods_count is incremented (2 becomes 3). Otherwise a new row is inserted with count
			 * 1 and only the first comma-separated picture URL, e.g. "a.jpg,b.jpg" stores "a.jpg".
			 */
			@Override
			protected Void doInBackground(Void... params) {
				ContentValues values = new ContentValues();
				String selection = "goods_id = ? ";
				String[] selectionArgs = new String[] { String.valueOf(mGoods.getGoodsId()) };
				Cursor cursor = mContext.getContentResolver().query(
						OProvider.SHOPPING_CARD_URI, null, selection, selectionArgs,
						null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					int index = cursor.getInt(cursor
							.getColumnIndex("goods_count"));
					values.put("goods_count",
							index + 1);
					mContext.getContentResolver().update(
							OProvider.SHOPPING_CARD_URI, values, selection,
							selectionArgs);
				} else {
					String userid = PublicFunction.getPrefString("userId", "");
					values.put("goods_id",
							mGoods.getGoodsId());
					values.put("goods_name",
							mGoods.getGoodsName());
					values.put("user_id", userid);
					values.put("goods_price",
							mGoods.getSalePrice());
					String picUrl = mGoods.getPicUrl();
					String[] urls = picUrl == null ? null : picUrl.split(",");
					values.put(
							"goods_url",
							urls == null ? "" : urls.length > 0 ? urls[0] : "");
					values.put("goods_count", 1);
					values.put("seller_id",
							mGoods.getSellerId());
					values.put(
							"support_coupons",
							mGoods.getSupportCoupons());
					values.put("goods_type",
							mGoods.getGoodsType());
					mContext.getContentResolver().insert(
							OProvider.SHOPPING_CARD_URI, values);
				}
				// The cursor is closed after either branch, once the update or insert has run.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("");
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is resolved through the parent's own adapter, and that item's goods id is
		// sent as "extra_prefix" with request code 1.
		Goods goods = (Goods) parent.getAdapter().getItem(position);
		Intent intent = new Intent(mContext, GoodsDetailActivity.class);
		intent.putExtra("extra_prefix", goods.getGoodsId());
		startActivityForResult(intent, 1);
	}

	@Override
	public void onTipsClickListener() {
		// Retry from the failure tip: shows the progress bar and reloads from page 1, which
		// replaces any current list.
		mLoadingLayout.setPbVisible(View.VISIBLE);
		mCurrPage = 1;
		new LoadTask().execute();
	}
}
