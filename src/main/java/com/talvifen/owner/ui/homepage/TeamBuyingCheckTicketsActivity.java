/*
 * Shows a paged, pull-to-refresh list of the user's group-buy orders, filtered by paid or unpaid
 * status, along with the tickets attached to each order. Each load runs LoadTicketsThread on the
 * thread pool. It builds a request from type and mCurrentPage, fetches and parses the orders, and
 * on the main thread either replaces mGoods (page 1) or appends to it before notifying the
 * adapter. onResume, pull-down and the two status buttons reset mCurrentPage to 1, while pull-up
 * advances it and a failed load steps it back. The adapter renders each order with one row per
 * ticket parsed from the order's JSON ticket string, and its detail area opens
 * TeamBuyingTicketDetailActivity.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.model.GroupBuyOrderBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.JsonUtil;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class TeamBuyingCheckTicketsActivity extends BaseActivity implements
	AdapterView.OnItemClickListener,View.OnClickListener{

	private PullToRefreshListView mPListView;

	private ListView mListView;

	private BaseAdapter mAdapter;

	/**
	 * Backing list shared with TicketsAdater, which holds this same reference, so orders are
	 * cleared and added in place rather than the field being reassigned.
	 */
	private List<GroupBuyOrderBean> mGoods;

	private int mCurrPage = 1;
	
	private String userId;
	
	private Button ticketsNoPay,ticketsPayed;
	
	/**
	 * payStatus value sent with every load: 1 for the paid tab, which is selected at start, and 0
	 * for the unpaid tab.
	 */
	private int type = 1;
	private String orderId;
	
	/**
	 * Page number requested by the next load, starting at 1; each request asks for 8 orders per
	 * page.
	 */
	private int mCurrentPage=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuyingchecktickets);
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to page 1 makes every return to this screen reload from the start, and a
		// successful load then clears the old rows before adding the new ones.
		mCurrentPage=1;
		refereshData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@SuppressLint("NewApi") private void refereshData() {
		showLoadingDialog(getString(R.string.loading));
		LoadTicketsThread task = new LoadTicketsThread();
		// The shared thread pool lets loads started close together run at once, so they can finish
		// in any order, and each one applies its result to mGoods when it completes.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	
	private void init() {
		userId=getIntent().getStringExtra("userId");
		ticketsPayed = (Button) findViewById(R.id.tickets_pay);
		ticketsPayed.setSelected(true); // 默认选中状态为已付款
		ticketsPayed.setOnClickListener(this);
		ticketsNoPay = (Button) findViewById(R.id.tickets_nopay);
		ticketsNoPay.setOnClickListener(this);
		TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.teambuyingchecktickets));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		// Created before the adapter below so that the activity and the adapter share this one
		// list instance.
		mGoods = new ArrayList<GroupBuyOrderBean>();
		mPListView = (PullToRefreshListView) findViewById(R.id.listView);
		mPListView.setScrollLoadEnabled(true);
		mPListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@SuppressLint("NewApi") @Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						showLoadingDialog(getString(R.string.loading));
						mCurrentPage=1;
						LoadTicketsThread task = new LoadTicketsThread();
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}

					@SuppressLint("NewApi") @Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						showLoadingDialog(getString(R.string.loading));
						// Advances to the next page; if that load returns null, onPostExecute
						// steps the page back so the next pull-up asks for the same page again.
						mCurrentPage=mCurrentPage+1;
						LoadTicketsThread task = new LoadTicketsThread();
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				});
		mListView = mPListView.getRefreshableView();
		mListView.setAdapter(mAdapter = new TicketsAdater(mGoods,
				TeamBuyingCheckTicketsActivity.this));
		mListView.setDividerHeight(20);
		mListView.setDivider(getResources().getDrawable(
				R.color.transparent));
		mListView.setOnItemClickListener(TeamBuyingCheckTicketsActivity.this);

	}

	public void onLeftClicked(View v) {
		this.finish();
	}

	/**
	 * Adapter over the shared order list; each row shows title, expiry date, order number, a
	 * status label and a ticket area built anew on every bind.
	 */
	private class TicketsAdater extends BaseAdapter {
		private List<GroupBuyOrderBean> mData;
		private Context mContext;
		public TicketsAdater(List<GroupBuyOrderBean> data, Context context) {
			super();
			mData = data;
			this.mContext = context;
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.teambuying_tickets_item, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.teambuyticketname);
				holder.endTimeText= (TextView) convertView.findViewById(R.id.teambuyticketendtime);
				holder.DetailText = (LinearLayout) convertView.findViewById(R.id.teambuyticketdetail);
				holder.ticketLayout = (LinearLayout) convertView.findViewById(R.id.teambuyticketlayout);
				holder.orderNumText = (TextView) convertView.findViewById(R.id.TeamBuyingOrderNum);
				holder.orderstatuText = (TextView) convertView.findViewById(R.id.TeamBuyingOrderState);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.nameText.setText(mData.get(position).getGbTitle());
			holder.endTimeText.setText(mData.get(position).getExpDate());
			Log.e("团购订单号", mData.get(position).getOrderNum()+"");
			holder.orderNumText.setText(mData.get(position).getOrderNum());
			
			// Maps order status codes to labels: 1 pending, 2 processing, 3 completed, 4
			// cancelled, 5 awaiting payment; any other code leaves whatever label the recycled row
			// last showed.
			if(mData.get(position).getOrderStatus().equals("1")){
				holder.orderstatuText.setText("待处理");
			}else if(mData.get(position).getOrderStatus().equals("2")){
				holder.orderstatuText.setText("处理中");
			}else if(mData.get(position).getOrderStatus().equals("3")){
				holder.orderstatuText.setText("已完成");
			}else if(mData.get(position).getOrderStatus().equals("4")){
				holder.orderstatuText.setText("已取消");
			}else if(mData.get(position).getOrderStatus().equals("5")){
				holder.orderstatuText.setText("待付款");
			}
			
			// Rows are recycled, so ticket rows left from the order previously bound to this view
			// are removed before the current order's tickets are added.
			holder.ticketLayout.removeAllViews();
			LinearLayout childLayout = null;
			//判断是否有团购券
			Log.e("ticketsCount", "mData数量"+mData.size());
			Log.e("ticketsCount", "mData数量0是的个数"+mData.get(0).getGbTickets().length());
			try {
				// getGbTickets holds a JSON list that parseJsonList turns into one map per ticket;
				// a JSONException lands in the catch below, leaving the ticket area empty.
				int ticketsCount = JsonUtil.parseJsonList(mData.get(position).getGbTickets()).size();
				Log.e("ticketsCount", "团购券数量"+ticketsCount);
				if (ticketsCount == 0) {
					holder.ticketLayout.setVisibility(View.GONE); // 如果团购券布局包含集合的数量为0，则隐藏
				} else {
					if (mData.get(position).getGbTickets()!=null) {
						holder.ticketLayout.setVisibility(View.VISIBLE);
						// i numbers the ticket rows from 1, so the third ticket is labelled "团购券"
						// followed by 3.
						int i = 0;
						for (Map<String, String> orders : JsonUtil
								.parseJsonList(mData.get(position).getGbTickets())) {
							
							 childLayout = (LinearLayout) LayoutInflater
										.from(mContext).inflate(
												R.layout.teambuying_tickets_item_no,
												null);
							TextView item_ticketsNo = (TextView) childLayout
									.findViewById(R.id.ticketsNo);
							TextView item_statis = (TextView) childLayout
									.findViewById(R.id.ticketsStatus);
							TextView item_ticketsId=(TextView) childLayout
									.findViewById(R.id.ticketsId);
							item_ticketsId.setText("团购券"+ (i + 1));
							item_ticketsNo.setText(orders.get("ticketNo"));
							// The raw status code is shown first and then replaced by a label for
							// codes 0 to 4 (unused, used, expired, refunding, refunded); any other
							// integer keeps the raw text.
							item_statis.setText(orders.get("ticketStatus"));
							switch (Integer.valueOf(orders.get("ticketStatus"))) {
							case 0:
								item_statis.setText("未使用");
								break;
							case 1:
								item_statis.setText("已使用");
								break;
							case 2:
								item_statis.setText("已过期");
								break;
							case 3:
								item_statis.setText("退款中");
								break;
							case 4:
								item_statis.setText("已退款");
								break;
							}
							holder.ticketLayout.addView(childLayout);
							i += 1;
						}
					}
				}

			}catch (JSONException e) {
							e.printStackTrace();
			}
			
			// The listener captures this position and reads mData only when clicked, passing the
			// order id and raw status code to the detail screen and also storing the id in the
			// orderId field.
			holder.DetailText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					orderId = mData.get(position).getOrderId();
					String aa=mData.get(position).getOrderStatus();
					Log.e("aa", "111"+aa);
					Intent it = new Intent(mContext,
							TeamBuyingTicketDetailActivity.class);
					it.putExtra("orderId", orderId);
					it.putExtra("orderStatus", aa);
					startActivity(it);
				}
			});
			
			return convertView;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		/**
		 * Child views of one inflated row, kept in the row's tag so that recycled rows skip the
		 * findViewById lookups.
		 */
		class ViewHolder {
			private TextView nameText;
			private TextView endTimeText;
			private LinearLayout DetailText;
			private LinearLayout ticketLayout;
			private TextView orderNumText;
			private TextView orderstatuText;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row clicks only log the position; opening an order's details is handled by the
		// detail-area listener set in getView.
		Log.e("点击了", "=="+position+"个");
	}
	
	// 加载后台数据的异步线程
		private class LoadTicketsThread extends AsyncTask<Void, Void, List<GroupBuyOrderBean>> {

			@Override
			protected List<GroupBuyOrderBean> doInBackground(Void... params) {
				ParseTool parseTool = new ParseTool();
				// userId here is read from saved preferences, not from the intent extra stored in
				// init, and it is empty when no preference is saved.
				String userId = PublicFunction.getPrefString("userId", "");
				Log.e("mCurrentPage", "mCurrentPage=="+mCurrentPage);
				// With type 1 and page 2, for example, the query ends in
				// payStatus=1&pageNum=2&perSize=8.
				String url = "http://wx.community.example/app/rest/"
						+ "goodsModuleInfo/getOrderListForGroupBuy" + "?userId="
						+ userId + "&payStatus=" + type+"&pageNum="+mCurrentPage+"&perSize="+8;
				com.talvifen.util.Log.i("load buying goods url:" + url);
				try {
					InputStream tickets = parseTool
							.getUrlDataOfGet(url, false);
					List<GroupBuyOrderBean> mgoods=parseTool.getTicketsList(tickets);
					Log.e("GroupBuyOrderBean", "个数"+mgoods.size());
					return mgoods;
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				// Any request or parse failure caught above returns null, which onPostExecute
				// treats as a failed load.
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<GroupBuyOrderBean> goods) {
				super.onPostExecute(goods);
				dismissLoadingDialog();
				 // On a null result, a page above 1 is rolled back and a failure toast is shown;
				 // for example, a failed pull-up from page 2 to page 3 leaves mCurrentPage at 2.
				 if(goods==null){
				 if(mCurrentPage>1){
				 mCurrentPage=mCurrentPage-1;
				 }
				 Toast.makeText(TeamBuyingCheckTicketsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				 }
				 // Page 1 replaces the list only when the load succeeded, so a failed refresh
				 // keeps the previous orders on screen.
				 if(mCurrentPage==1&&goods!=null){
				 mGoods.clear();
				 }
				 // An empty page adds nothing, so pulling past the last page leaves the list
				 // unchanged even though mCurrentPage stays advanced.
				 if (goods!=null&&goods.size() > 0) {
				 mGoods.addAll(goods);
				 Log.e("mGoods", "mgoods个数"+mGoods.size());
				 }
				// Both refresh indicators are closed whatever started the load, since the same
				// task serves pull-down, pull-up, resume and tab switches.
				mPListView.onPullDownRefreshComplete();
				mPListView.onPullUpRefreshComplete();
				com.talvifen.util.Log.i("mGoods.size():" + mGoods.size());
				mAdapter.notifyDataSetChanged();
			}

		}

		/**
		 * Swaps the selected state and text colors between the two buttons and sets type to match
		 * the tapped button before reloading.
		 */
		@SuppressLint("NewApi") 
		@Override
		public void onClick(View v) {
			// 判断点击的是已付款还是未付款
			if (v == ticketsNoPay) {
				type = 0;
				ticketsNoPay.setTextColor(getResources().getColor(R.color.white));
				ticketsPayed.setTextColor(getResources().getColor(R.color.black));
				ticketsNoPay.setSelected(true);
				ticketsPayed.setSelected(false);
			}
			if (v == ticketsPayed) {
				type = 1;
				
				ticketsPayed.setTextColor(getResources().getColor(R.color.white));
				ticketsNoPay.setTextColor(getResources().getColor(R.color.black));
				ticketsPayed.setSelected(true);
				ticketsNoPay.setSelected(false);
			}
			//重新加载列表
			mCurrentPage=1;
			// The list is cleared and the adapter notified before the request starts, so rows from
			// the other tab are not shown while the new page loads.
			mGoods.clear();
			mAdapter.notifyDataSetChanged();
			showLoadingDialog(getString(R.string.loading));
			LoadTicketsThread task = new LoadTicketsThread();
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

}
