/*
 * Shows the goods of one seller, named by the sellerId and sellerName extras, in a list that loads
 * on creation and again after an OK result for EDIT_COMMENTS. LoadAroundBusinessTask fetches the
 * seller's goods into mGoodsTemp on a background thread. Its onPostExecute then copies them into
 * mGoods, which GoodsAdapter holds by reference, and notifies the adapter. Tapping a row opens the
 * goods detail screen with that row's goods id.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.Comment;
import com.talvifen.model.GoodsCar;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.ParseTool;
import com.talvifen.view.SquareImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 商家详情页面
 * 显示商家所拥有的商品名称
 */
public class SellerDetailActivity extends BaseActivity implements
		OnItemClickListener {

	private TextView mTvTitle;
	private Context mContext;
	private PullToRefreshListView mPListView;
	private ListView mListView;
	private BaseAdapter mGoodsAdapter;
	private ArrayList<GoodsCar> mGoods;
	/**
	 * Filled by the background task and copied into mGoods on the main thread, so the adapter's
	 * list only changes there.
	 */
	private ArrayList<GoodsCar> mGoodsTemp;
	/**
	 * Request code that triggers a reload in onActivityResult.
	 */
	private final int EDIT_COMMENTS = 257;
	private String sellerId;
	private String sellerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		// Read before init, because init puts sellerName in the title and the task's URL uses
		// sellerId.
		sellerId = getIntent().getStringExtra("sellerId");
		sellerName = getIntent().getStringExtra("sellerName");
		init();
		refreshData();
	}

	private void init() {
		mContext = this;
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(sellerName);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		// 显示列表
		mPListView = (PullToRefreshListView) findViewById(R.id.listView);
		// Pull-down refresh is off, so the list only reloads from onCreate or onActivityResult.
		mPListView.setPullRefreshEnabled(false);
		mListView = mPListView.getRefreshableView();
		mGoods = new ArrayList<GoodsCar>();
		mGoodsTemp = new ArrayList<GoodsCar>();
		// The adapter keeps mGoods itself, not a copy, so later clear and addAll calls show after
		// notifyDataSetChanged.
		mGoodsAdapter = new GoodsAdapter(SellerDetailActivity.this, mGoods);
		mListView.setAdapter(mGoodsAdapter);
		mListView.setOnItemClickListener(this);
	}

	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void refreshData() {
		LoadAroundBusinessTask task = new LoadAroundBusinessTask();
		task.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == EDIT_COMMENTS) {
			refreshData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(SellerDetailActivity.this, GoodsDetailActivity.class);
		// Reads mGoods by position, the same list the adapter draws.
		intent.putExtra("extra_prefix", mGoods.get(position)
				.getGoodsId());
		startActivity(intent);

	}

	/**
	 * Returns 1 for a non-empty goods list, 2 for none, -1 for an IOException and 0 for URI or XML
	 * parse errors.
	 */
	private class LoadAroundBusinessTask extends
			AsyncTask<Void, Void, Integer> {
		private List<Comment> goodsList;
		private List<Comment> serviceList;

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool parseTool = new ParseTool();
			int rs = 1;
			String url = "http://shop.example/app/rest/goodsModuleInfo/getGoodsBySeller?sellerId="
					+ sellerId;

			try {
				InputStream urlDataGet = parseTool.getUrlDataOfGet(
						url, false);
				mGoodsTemp = parseTool.getGoodsCar(urlDataGet);
				if (mGoodsTemp != null && mGoodsTemp.size() > 0) {
					rs = 1;
				} else {
					rs = 2;
				}
			} catch (IOException e) {
				// An IOException gets its own code so onPostExecute can show a no-connection
				// message.
				rs = -1;
				e.printStackTrace();
			} catch (URISyntaxException e) {
				rs = 0;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				rs = 0;
				e.printStackTrace();
			}
			return rs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}

			// Only a non-empty result replaces the rows; 2, -1 and 0 keep what is shown and just
			// show a toast.
			if (result == 1) {
				mGoods.clear();
				if (mGoodsTemp != null) {
					mGoods.addAll(mGoodsTemp);
				}
				mGoodsAdapter.notifyDataSetChanged();
			} else if (result == 2) {
				showCustomToast(getString(R.string.no_data));
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(getString(R.string.select_fail));
			}
		}
	}

	private class GoodsAdapter extends BaseAdapter {

		private Context context;
		private List<GoodsCar> list;

		public GoodsAdapter(Context context, List<GoodsCar> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// Equal to list.size() in every case.
			return list.size() == 0 ? 0 : list.size();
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.house_sales_publish_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.info_name);
				holder.picture = (SquareImageView) convertView.findViewById(R.id.iv_publish);
				holder.content = (TextView) convertView.findViewById(R.id.info_roomtype);
				// The item layout's price, area, time and check views are hidden, and the goods
				// price goes into the info_roomtype view instead.
				convertView.findViewById(R.id.info_price).setVisibility(View.GONE);
				convertView.findViewById(R.id.info_area).setVisibility(View.GONE);
				convertView.findViewById(R.id.info_time).setVisibility(View.GONE);
				convertView.findViewById(R.id.info_check).setVisibility(View.GONE);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			GoodsCar goods = list.get(position);
			holder.name.setText(goods.getGoodsName());
			holder.content.setText(goods.getGoodsPrice()); 
			String url ="";
			if(goods.getGoodsPic()!=null&&!goods.getGoodsPic().equals("")){
				// Several pictures come as one comma-separated string and only the first is shown:
				// "a.jpg,b.jpg" gives a.jpg, loaded under the app base path.
				if(goods.getGoodsPic().contains(",")){
					url =goods. getGoodsPic().split(",")[0];
				}else{
					url = goods.getGoodsPic();
				}
				display("http://shop.example/app/" + url, holder.picture, true);
			}else{
				// A null or empty picture falls back to the placeholder, so recycled rows do not
				// keep an old image.
				holder.picture.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_icon));
			}
			
			
			return convertView;
		}
	}

	/**
	 * Holds the three child views looked up once for each inflated row.
	 */
	private class ViewHolder {
		private TextView name;
		private TextView content;
		private SquareImageView picture;
	}
}
