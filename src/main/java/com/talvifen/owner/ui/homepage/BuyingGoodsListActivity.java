/*
 * Shows a pull-to-refresh list of goods fetched from a shop web service and lets the user add an
 * item to a local shopping cart. onCreate builds the views and starts LoadGoodsThread. That task's
 * result replaces the contents of mGoods, the same list object the adapter reads, before the
 * adapter is told to redraw. A row's buy button starts a JoinToCardThread, which raises or inserts
 * the cart row through the content provider and then opens ShoppingCartActivity. Tapping a row
 * opens GoodsDetailActivity with that item's goods id.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.SquareImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class BuyingGoodsListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private PullToRefreshListView mPListView;
	private ListView mListView;
	/**
	 * Backing list shared with GoodsAdater, which holds a reference to this same object, so the
	 * list is cleared and refilled in place rather than reassigned.
	 */
	private List<Goods> mGoods;
	/**
	 * Page number sent as pageNum on the next load, starting at 1 and raised after each non-empty
	 * result.
	 */
	private int mCurrPage = 1;
	private BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buying_goods_list);
		initView();
		refreshData();
	}

	private void initView() {
		TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.buying));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mGoods = new ArrayList<Goods>();
		mPListView = (PullToRefreshListView) findViewById(R.id.listView);
		mPListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@SuppressLint("NewApi")
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pulling down always reloads from page 1, whatever page the last load
						// reached.
						mCurrPage = 1;
						LoadGoodsThread task = new LoadGoodsThread();
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}
				});
		// The ListView inside the pull-to-refresh wrapper; the divider, click listener and adapter
		// are set on it.
		mListView = mPListView.getRefreshableView();
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter = new GoodsAdater(mGoods, this));
	}

	@SuppressLint("NewApi")
	private void refreshData() {
		showLoadingDialog(getString(R.string.loading));
		LoadGoodsThread task = new LoadGoodsThread();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void onLeftClicked(View view) {
		finish();
	}

	/**
	 * Runs the network fetch and parsing on a pool thread, then applies the result to mGoods on
	 * the UI thread.
	 */
	private class LoadGoodsThread extends AsyncTask<Void, Void, List<Goods>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<Goods> doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			// Requests up to 10 goods of module type 3 for the stored project, with the page taken
			// from mCurrPage at the moment the task runs.
			String url = "http://shop.example/mobile/rest/goodsModuleInfo/getGoodsModuleList?projectId=" + projectId + "&moduleType=3&pageNum="+ mCurrPage +"&perSize=10";
				com.talvifen.util.Log.i("load buying goods url:" + url);
				try {
					InputStream is = tool.getUrlDataOfGet(url, false);
					return tool.getGoodsList(is);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
			// Any of the caught fetch or parse exceptions ends up here, so onPostExecute receives
			// null.
			return null;
		}

		@Override
		protected void onPostExecute(List<Goods> goods) {
			super.onPostExecute(goods);
			dismissLoadingDialog();
			// The list is cleared before the check, so a null or empty result leaves the screen
			// with no goods instead of the old ones.
			mGoods.clear();
			if (goods != null && goods.size() > 0) {
				// For example, after a non-empty load of page 1, mCurrPage becomes 2. A null or
				// empty result leaves it unchanged.
				mCurrPage++;
				mGoods.addAll(goods);
			}
			// The pull-to-refresh indicator is reset on every outcome, including failures.
			mPListView.onPullDownRefreshComplete();
			com.talvifen.util.Log.i("mGoods.size():" + mGoods.size());
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Reads the item through the AdapterView's own adapter and position rather than from
		// mGoods directly.
		Goods goods = (Goods) parent.getAdapter().getItem(position);
		Intent intent = new Intent(this, GoodsDetailActivity.class);
		Log.e("AAA",goods.getGoodsId()+"");
		// The goods id goes to GoodsDetailActivity under the extra key "extra_prefix".
		intent.putExtra("extra_prefix", goods.getGoodsId());
		startActivity(intent);
	}

	/**
	 * Binds each Goods to a row showing its name, description, price, thumbnail and a buy button.
	 */
	private class GoodsAdater extends BaseAdapter {

		private List<Goods> mData;
		private Context mContext;

		public GoodsAdater(List<Goods> data, Context ctx) {
			this.mData = data;
			this.mContext = ctx;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated and its child views are cached in a ViewHolder on the tag. A
			// recycled row reuses the cached holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.buying_goods_list_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.descriptionText = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.pictureImage = (SquareImageView) convertView
						.findViewById(R.id.iv_picture);
				holder.btnBuy = (Button) convertView.findViewById(R.id.btn_buy);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Goods good = mData.get(position);
			holder.nameText.setText(good.getGoodsName());
			holder.descriptionText.setText(good.getGoodsDesc());
			// The sale price is formatted into the money_unit string resource.
			holder.priceText.setText(getString(R.string.money_unit,
					good.getSalePrice()));
			// The thumbnail address joins a fixed base URL with the result of getThumbnailUrl for
			// the item's picUrl and the argument 2.
			display("http://shop.example/mobile/"
					+ PublicFunction.getThumbnailUrl(good.getPicUrl(), 2),
					holder.pictureImage, true);
			// The listener is set again on every bind, because a recycled row must act on the
			// goods it now shows, not on the item it was first built for.
			holder.btnBuy.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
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

		/**
		 * Adds one unit of a goods item to the current user's cart row through OProvider, then
		 * opens the cart screen.
		 */
		private class JoinToCardThread extends AsyncTask<Void, Void, Void> {
			private Goods mGoods;

			public JoinToCardThread(Goods goods) {
				this.mGoods = goods;
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				ContentValues values = new ContentValues();
				// The same selection and arguments serve both the lookup and the update, so the
				// update affects only the rows the query matched.
				String selection = "goods_id = ? and user_id = ? ";
				String[] selectionArgs = new String[] { String
						.valueOf(mGoods.getGoodsId()),
						PublicFunction.getPrefString("userId", "") };
				Cursor cursor = getContentResolver().query(
						OProvider.SHOPPING_CARD_URI, null, selection, selectionArgs,
						null);
				// A row matched on goods_id and user_id has its count raised by one, for example from 2
				// to 3. Otherwise a new row is inserted with a count of 1.
				if (cursor != null && cursor.getCount() > 0) {
					// update count
					cursor.moveToFirst();
					int count = cursor.getInt(cursor
							.getColumnIndex("goods_count"));
					values.put("goods_count", count + 1);
					getContentResolver().update(OProvider.SHOPPING_CARD_URI,
							values, selection, selectionArgs);
				} else {
					// add to card
					String userid = PublicFunction
							.getPrefString(
									"userId", "");
					String projectid = PublicFunction
							.getPrefString("default_project_id",
									"");
					values.put("goods_id", mGoods.getGoodsId());
					values.put("goods_name", mGoods.getGoodsName());
					values.put("user_id", userid);
					values.put("goods_price", mGoods.getSalePrice());
					String pic = mGoods.getPicUrl();
					// Only the first comma-separated picture is stored. For example, "a.jpg,b.jpg"
					// stores "a.jpg", and a null picUrl stores "".
					String[] picArr = pic == null ? null : pic.split(",");
					values.put("goods_url",
							picArr == null ? "" : picArr.length > 0 ? picArr[0]
									: "");
					values.put("goods_count", 1);
					values.put("seller_id", mGoods.getSellerId());
					values.put("support_coupons",
							mGoods.getSupportCoupons());
					values.put("goods_type", mGoods.getGoodsType());
					values.put("project_id", projectid);
					getContentResolver().insert(OProvider.SHOPPING_CARD_URI,
							values);
				}
				// The cursor is closed after both the update and the insert path.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The loading dialog is shown on the UI thread before the provider work starts and
				// is dismissed in onPostExecute.
				showLoadingDialog("");
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				// The cart screen opens once the write has finished.
				Intent intent = new Intent(BuyingGoodsListActivity.this,
						ShoppingCartActivity.class);
				startActivity(intent);
			}

		}

		/**
		 * Holds a row's child views so getView skips findViewById when a row is recycled.
		 */
		class ViewHolder {
			private TextView nameText, descriptionText, priceText;

			private SquareImageView pictureImage;

			private Button btnBuy;
		}
	}
}
