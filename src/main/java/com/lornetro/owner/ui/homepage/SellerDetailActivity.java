/*
 * Shows the goods sold by one seller, whose id and display name arrive as intent extras.
 * refreshData starts LoadAroundBusinessTask, which fetches the seller's goods over HTTP into
 * mGoodsTemp off the main thread. Its onPostExecute then copies them into mGoods, the same list
 * GoodsAdapter draws from, and notifies the adapter. Tapping a row opens
 * ShoppingMallGoodsDetailActivity for that goods id, and a RESULT_OK reply under EDIT_COMMENTS
 * reloads the list.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.Comment;
import com.lornetro.model.GoodsCar;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.SquareImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SellerDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView mListView;
	private TextView mTvTitle;
	private ArrayList<GoodsCar> mGoods;
	/**
	 * Holds the background result; mGoods, which the adapter reads, changes only in onPostExecute
	 * on the main thread.
	 */
	private ArrayList<GoodsCar> mGoodsTemp;
	private BaseAdapter mGoodsAdapter;
	private Context mContext;
	private PullToRefreshListView mPListView;
	private String sellerId;
	private String sellerName;
	/**
	 * Request code checked in onActivityResult; a RESULT_OK reply under it triggers a reload.
	 */
	private final int EDIT_COMMENTS = 0x101;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		sellerId = getIntent().getStringExtra("sellerId");
		sellerName = getIntent().getStringExtra("sellerName");
		init();
		refreshData();
	}

	private void init() {
		mContext = this;
		mTvTitle = (TextView) this.findViewById(R.id.tvTitle);
		mTvTitle.setText(sellerName);

		// 通用控制
		View left = findViewById(R.id.leftLayout);
		left.setVisibility(View.VISIBLE);
		mPListView = (PullToRefreshListView) findViewById(R.id.listView);
		// Pull-to-refresh is turned off, so the list reloads only through refreshData.
		mPListView.setPullRefreshEnabled(false);
		mListView = mPListView.getRefreshableView();
		mGoods = new ArrayList<GoodsCar>();
		mGoodsTemp = new ArrayList<GoodsCar>();
		// The adapter keeps a reference to mGoods itself, so a later clear/addAll followed by
		// notifyDataSetChanged updates the rows without creating a new adapter.
		mGoodsAdapter = new GoodsAdapter(this, mGoods);
		mListView.setAdapter(mGoodsAdapter);
		mListView.setOnItemClickListener(this);
	}

	public void onLeftClicked(View v) {
		finish();
	}

	protected void onResume() {

		super.onResume();

	}

	protected void onDestroy() {
		super.onDestroy();
	}

	private class LoadAroundBusinessTask extends AsyncTask<Void, Void, Integer> {

		private List<Comment> goodsList;
		private List<Comment> serviceList;

		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		protected Integer doInBackground(Void... arg0) {
			// Result codes read by onPostExecute: 1 means goods were found, 2 means a null or
			// empty result, and -1 means an IOException. Any other exception keeps 0, which shows
			// the generic failure toast.
			int code = 0;
			ParseTool tool = new ParseTool();
			StringBuffer url = new StringBuffer();
			// With sellerId "42" the request ends in getGoodsBySeller?sellerId=42; a null id is
			// appended as the text null.
			url.append("https://wx.provider.example/yjqapp/").append("rest/goodsModuleInfo/getGoodsBySeller")
					.append("?").append("sellerId=").append(sellerId);
			try {
				InputStream in = tool.getUrlDataOfGet(url.toString(), false);
				mGoodsTemp = tool.getGoodsCar(in);
				if (mGoodsTemp != null && mGoodsTemp.size() > 0) {
					code = 1;
				} else
					code = 2;
			} catch (IOException e) {
				code = -1;
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return code;
		}

		protected void onPostExecute(Integer code) {
			super.onPostExecute(code);
			// Checked first so dismissing is skipped when the dialog is already gone.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}

			if (code == 1) {
				// Clearing before addAll replaces the rows rather than appending, so a reload
				// after an edit does not duplicate them; codes 2, -1 and 0 leave the old rows in
				// place.
				mGoods.clear();
				if (mGoodsTemp != null)
					mGoods.addAll(mGoodsTemp);
				mGoodsAdapter.notifyDataSetChanged();
			} else if (code == 2) {
				showCustomToast(getString(R.string.no_data));
			} else if (code == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(getString(R.string.select_fail));
			}

		}
	}

	private class GoodsAdapter extends BaseAdapter {

		private List<GoodsCar> list;

		private Context context;

		public GoodsAdapter(Context context, List<GoodsCar> data) {

			this.context = context;

			this.list = data;
		}

		public int getCount() {

			return list.size() == 0 ? 0 : list.size();
		}

		public Object getItem(int position) {

			return list.get(position);
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {

				holder = new ViewHolder();

				convertView = LayoutInflater.from(context).inflate(R.layout.house_sales_publish_item, null);

				holder.name = (TextView) convertView.findViewById(R.id.info_name);

				holder.picture = (SquareImageView) convertView.findViewById(R.id.iv_publish);

				holder.content = (TextView) convertView.findViewById(R.id.info_roomtype);
				// The shared row layout carries extra fields; these four are hidden once when the
				// row is inflated, and recycled rows keep them hidden.
				convertView.findViewById(R.id.info_price).setVisibility(View.GONE);
				convertView.findViewById(R.id.info_area).setVisibility(View.GONE);
				convertView.findViewById(R.id.info_time).setVisibility(View.GONE);
				convertView.findViewById(R.id.info_check).setVisibility(View.GONE);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			GoodsCar car = list.get(position);
			holder.name.setText(car.getGoodsName());
			// The price string is shown in the view the layout names info_roomtype.
			holder.content.setText(car.getGoodsPrice());
			if (car.getGoodsPic() != null && !car.getGoodsPic().equals("")) {
				String pic = "";
				// Only the first of several comma-separated pictures is shown; for example
				// "a.jpg,b.jpg" loads the base URL plus "a.jpg".
				if (car.getGoodsPic().contains(",")) {
					pic = car.getGoodsPic().split(",")[0];
				} else
					pic = car.getGoodsPic();
				display("https://wx.provider.example/yjqapp/" + pic, holder.picture, true);
			} else
				holder.picture.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.picture_icon));

			return convertView;
		}

		private class ViewHolder {
			private TextView name;
			private TextView content;
			private SquareImageView picture;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, or any request code except EDIT_COMMENTS, is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case EDIT_COMMENTS:
				refreshData();
				break;
			}
		}
	}

	private void refreshData() {
		new LoadAroundBusinessTask().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
		// When PublicFunction reports no network, the tap is dropped without opening the detail
		// page.
		if (PublicFunction.netWorkNotAvailabe(mContext)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, ShoppingMallGoodsDetailActivity.class);
		// The position indexes mGoods, the same list the adapter draws from, so the tapped row and
		// the goods id match.
		intent.putExtra("extra_prefix", mGoods.get(postion).getGoodsId());
		startActivity(intent);
	}
}
