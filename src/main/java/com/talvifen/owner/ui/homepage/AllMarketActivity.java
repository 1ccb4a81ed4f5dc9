/*
 * Shows the shops tied to one goods id in a pull-to-refresh list, and gives each row a button that
 * opens the dialer with that shop's phone number. onCreate stores the goodsId extra from the
 * launching Intent in preferences, builds the list over the shared mMarkets list, and then starts
 * a LoadMarketsThread. Pulling down or up starts another identical load. Each load reads the goods
 * id back from preferences on a pool thread and fetches and parses the shop list. Then, on the UI
 * thread, it refills mMarkets and tells the adapter to redraw.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.AroundBusiness;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class AllMarketActivity extends BaseActivity {
	private Context mContext = this;
	private ListView mListView;
	private PullToRefreshListView mPListView;
	private BaseAdapter mAdapter;
	private List<AroundBusiness> mMarkets;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_choice_layout);
		Intent intent = getIntent();
		Log.e("mGoodsId", "=="+intent.getStringExtra("goodsId"));
		// The id goes to preferences rather than to the task because doInBackground reads it back
		// under this same key.
		PublicFunction.setPrefString("user_goods_id", intent.getStringExtra("goodsId"));
		initView();
		refreshData();
	}
	@SuppressLint("NewApi")
	private void refreshData() {
		// Only this first load shows the dialog; loads started by pulling do not, which is why
		// onPostExecute checks before dismissing.
		showLoadingDialog(getString(R.string.loading));
		LoadMarketsThread task = new LoadMarketsThread();
		// THREAD_POOL_EXECUTOR runs loads in parallel instead of queuing them on AsyncTask's
		// serial executor, so a pull during a running load starts a second request.
		task.executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR,
				new Void[] {});
	}
	public void onLeftClicked(View v){
		finish();
	}
	private void initView() {
		// The adapter reads this same list object, so later clear and addAll calls followed by
		// notifyDataSetChanged update the rows.
		mMarkets = new ArrayList<AroundBusiness>();
		mPListView = (PullToRefreshListView) findViewById(R.id.list_category);
		mListView = mPListView.getRefreshableView();
		mListView.setDividerHeight(0);
		mAdapter = new MarketAdater(mMarkets, this);
		mListView.setAdapter(mAdapter);
		mPListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@SuppressLint("NewApi")
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						LoadMarketsThread task = new LoadMarketsThread();
						task.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new Void[] {});
					}
					@SuppressLint("NewApi")
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pulling up runs the same full reload as pulling down; no page number is
						// kept here.
						LoadMarketsThread task = new LoadMarketsThread();
						task.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new Void[] {});
					}
				});
	}
	private class MarketAdater extends BaseAdapter{
		private List<AroundBusiness> mData;
		private Context mContext;
		public MarketAdater(List<AroundBusiness> data,Context context){
		this.mData = data;
		this.mContext = context;
		}
		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated once and its child views are cached in a ViewHolder tag; a
			// recycled row reuses that holder and only gets new text and a new click listener.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.adapter_market_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.descriptionText = (TextView) convertView
						.findViewById(R.id.tv_address);
				holder.btnBuy=(Button) convertView.findViewById(R.id.phone);
				holder.telnumText=(TextView) convertView.findViewById(R.id.telNum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final AroundBusiness market = mData.get(position);
			holder.nameText.setText(market.getBusinessName());
			holder.descriptionText.setText(market.getAddress());
			holder.telnumText.setText(market.getPhone());
			// The listener is replaced on every bind, so a recycled row dials the shop now at this
			// position, captured through the final market.
			holder.btnBuy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_DIAL only fills the dialer with the number, so a phone of 5551234
					// becomes tel:5551234; it does not place the call.
					Intent intentTel = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+market.getPhone()));
					intentTel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
					startActivity(intentTel);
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
		class ViewHolder {
			private Button btnBuy;
			private TextView nameText;
			private TextView descriptionText,telnumText;
		}
	}
	private class LoadMarketsThread extends
	AsyncTask<Void, Void, List<AroundBusiness>> {
		/**
		 * Holds the parsed list for onPostExecute; it stays null when any of the caught exceptions
		 * occurs.
		 */
		private List<AroundBusiness> serviceList;
		@Override
		protected List<AroundBusiness> doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			String goodsId = PublicFunction.getPrefString("user_goods_id", "");
			String url = "http://api.example/yjqapp/rest/goodsModuleInfo/getGbShops?goodsId="+goodsId;
			Log.e("url:",  "地址"+url);
			try {
				
				InputStream input = tool.getUrlDataOfGet(url, false);
				serviceList = tool.getAdapterSellerList(input);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return serviceList;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		@Override
		protected void onPostExecute(List<AroundBusiness> result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// Both pull indicators are reset whichever direction started the load.
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			if (result != null) {
				// result and serviceList are the same object here, so an empty list keeps the rows
				// already shown instead of clearing them.
				if (serviceList != null && serviceList.size() > 0) {
					mMarkets.clear();
					mMarkets.addAll(serviceList);
				}
			} else {
				// A null result, which comes from any caught exception, shows the no-data toast
				// and leaves the current rows in place.
				showCustomToast(getString(R.string.no_data));
			}
			mAdapter.notifyDataSetChanged();
		}
	}

}
