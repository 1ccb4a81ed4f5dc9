/*
 * Shows the current user's group-buy orders in a pull-to-refresh list, one page of up to eight
 * orders at a time, with two buttons that switch the payStatus filter between 1 and 0. Every load
 * comes from onResume, a pull down, a pull up or a tab click, and runs LoadTicketsThread. That
 * task reads mCurrentPage and type on a pool thread, fetches and parses one page, then in
 * onPostExecute replaces or extends mGoods. mGoods is the same list object the adapter holds, so
 * filling it and calling notifyDataSetChanged is enough to redraw. Each row expands its order's
 * ticket JSON into one sub-view per ticket, and its detail area opens the ticket detail screen.
 */
package com.lornetro.owner.ui.homepage;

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

import com.welrara.community.R;
import com.lornetro.model.GroupBuyOrderBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class TeamBuyingCheckTicketsActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
    private int mCurrPage = 1;
    /**
     * Sent as payStatus in the request; it starts at 1 to match the tickets_pay button selected in
     * init, and onClick sets it to 0 for tickets_nopay or 1 for tickets_pay.
     */
    private int type = 1;
    private ListView mListView;
    // 商品集合
    private List<GroupBuyOrderBean> mGoods;
    /**
     * Set from the tapped row just before the detail screen starts, and only used to fill that
     * Intent.
     */
    private String orderId;
    // 下拉刷新安卓库
    private PullToRefreshListView mPListView;
    // 当前页数
    private int mCurrentPage = 1;
    /**
     * Read from the launching Intent in init; the request URL instead takes userId from the saved
     * preferences.
     */
    private String userId;
    private Button ticketsPayed;
    private Button ticketsNoPay;
    //商品适配器
    private BaseAdapter mAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuyingchecktickets);
		init();
    }

    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and each return from the
        // detail page. It reloads from page 1.
        mCurrentPage = 1;
        refereshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 请求接口 刷新数据
    private void refereshData() {
        showLoadingDialog(getString(com.chad.library.R.string.loading));
        // Runs on the shared thread pool rather than the default serial executor; onPostExecute
        // dismisses the dialog shown just before.
        new LoadTicketsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 初始化方法
     */
    private void init() {
    	this.userId=getIntent().getStringExtra("userId");
    	ticketsPayed = (Button) findViewById(R.id.tickets_pay);
    	// The paid tab starts selected, matching the initial type of 1.
    	ticketsPayed.setSelected(true);
    	ticketsPayed.setOnClickListener(this);
    	ticketsNoPay = (Button) findViewById(R.id.tickets_nopay);
    	ticketsNoPay.setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.teambuyingchecktickets));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mGoods = new ArrayList<GroupBuyOrderBean>();
        mPListView = (PullToRefreshListView) findViewById(R.id.listView);
        mPListView.setScrollLoadEnabled(true);
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                showLoadingDialog(getString(com.chad.library.R.string.loading));
                // Resetting to page 1 makes onPostExecute clear mGoods before adding the result.
                mCurrentPage = 1;
                new LoadTicketsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                showLoadingDialog(getString(com.chad.library.R.string.loading));
                // Asks for the next page; onPostExecute steps the counter back if that page turns
                // out empty, so the next pull up asks for the same page again.
                mCurrentPage ++;
                new LoadTicketsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        mListView = mPListView.getRefreshableView();
        // The adapter keeps a reference to mGoods itself, so the loader changes that list in place
        // and never hands the adapter a new one.
        mAdapter = new TicketsAdater(mGoods, this);
        mListView.setAdapter(mAdapter);
        // With the transparent divider set below, the 20 pixel divider shows only as spacing
        // between order cards.
        mListView.setDividerHeight(20);
        mListView.setDivider(getResources().getDrawable(com.yyzh.unifypay.R.color.transparent));
        mListView.setOnItemClickListener(this);
    }

    public void onLeftClicked(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
    	// Only logs the position; opening an order goes through each row's detail area, set up in
    	// getView.
    	Log.e("点击了", "=="+position+"个");
    }

    /**
     * Binds each GroupBuyOrderBean to a card row, reusing an inflated card through a ViewHolder
     * kept in the view's tag.
     */
    private class TicketsAdater extends BaseAdapter{
        /**
         * 数据
         */
        private List<GroupBuyOrderBean> mData;
        /**
         * 上下文
         */
        private Context mContext;

        /**
         * 获取数据
         * @param data
         * @param context
         */
        public TicketsAdater(List<GroupBuyOrderBean> data, Context context)
        {
            super();
            this.mData = data;
            this.mContext = context;
        }

        @Override
        public int getCount()
        {
            return mData.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

		@Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View view = null;
            ViewHolder holder = null;
           
            // A new row is inflated only when there is no recycled view; a recycled one already
            // carries the ViewHolder that this branch put in its tag.
            if(convertView == null){
            	holder = new ViewHolder();
            	view = LayoutInflater.from(mContext).inflate(R.layout.teambuying_tickets_item, null);
                holder.nameText = (TextView) view.findViewById(R.id.teambuyticketname);
                holder.endTimeText = (TextView) view.findViewById(R.id.teambuyticketendtime);
                holder.DetailText = (LinearLayout) view.findViewById(R.id.teambuyticketdetail);
                holder.ticketLayout = (LinearLayout) view.findViewById(R.id.teambuyticketlayout);
                holder.orderNumText = (TextView) view.findViewById(R.id.TeamBuyingOrderNum);
                holder.orderstatuText = (TextView) view.findViewById(R.id.TeamBuyingOrderState);
                view.setTag(holder);
            }else{
            	holder = (ViewHolder)convertView.getTag();
            	view = convertView;
            }
            
            holder.nameText.setText(mData.get(position).getGbTitle());
            holder.endTimeText.setText(mData.get(position).getExpDate());
            Log.e("团购订单号", ""+mData.get(position).getOrderNum());
            holder.orderNumText.setText(mData.get(position).getOrderNum());
            // Maps order status codes 1 to 5 to their labels; any other code leaves the label text
            // unchanged.
            if (mData.get(position).getOrderStatus().equals("1")) {
				holder.orderstatuText.setText("待处理");
            }else if (mData.get(position).getOrderStatus().equals("2")) {
				holder.orderstatuText.setText("处理中");
			}else if (mData.get(position).getOrderStatus().equals("3")) {
				holder.orderstatuText.setText("已完成");
			}else if (mData.get(position).getOrderStatus().equals("4")) {
                holder.orderstatuText.setText("已取消");
            }else if (mData.get(position).getOrderStatus().equals("5")) {
                holder.orderstatuText.setText("待付款");
            }
            //适配器中View公用所以需要先移除所有在添加否则会出现布局重叠的bug
            holder.ticketLayout.removeAllViews();
            Log.e("ticketsCount", "mData数量"+mData.size());
            Log.e("ticketsCount", "mData数量0是的个数"+(mData.get(0).getGbTickets() == null ? 0 : mData.get(0).getGbTickets().length()));
           
            try {
            	
				// gbTickets is a JSON string parsed into a list of string maps; null counts as no
				// tickets. A JSONException from parsing skips the rest of the ticket section, so
				// the row keeps no ticket sub-views because removeAllViews has already run.
				int ticketsCount = mData.get(position).getGbTickets() == null ? 0 : JsonUtil.parseJsonList(mData.get(position).getGbTickets()).size();
				Log.e("ticketsCount", "团购券数量"+ticketsCount);
				// With no tickets the container is hidden; otherwise it is shown again, since a
				// recycled row may have been hidden before.
				if (ticketsCount==0) {
					holder.ticketLayout.setVisibility(View.GONE);
				}else {
					if (mData.get(position).getGbTickets()!=null) {
						holder.ticketLayout.setVisibility(View.VISIBLE);
						// Each map is one ticket read by the keys ticketNo and ticketStatus; every
						// ticket gets its own inflated sub-view, appended in list order.
						List<Map<String, String>> list = JsonUtil.parseJsonList(mData.get(position).getGbTickets());
						int i=0;
						for (Map<String, String> ticket : list) {
			                LinearLayout noTicketLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
			                        R.layout.teambuying_tickets_item_no, null);
			                TextView noText = (TextView) noTicketLayout.findViewById(R.id.ticketsNo);
			                TextView statusText = (TextView) noTicketLayout.findViewById(R.id.ticketsStatus);
			                TextView idText = (TextView) noTicketLayout.findViewById(R.id.ticketsId);
			                // Numbered from 1 within each order, so an order's second ticket reads
			                // 团购券2.
			                i++;
			                idText.setText("团购券"+i);
			                noText.setText(ticket.get("ticketNo"));
			                // The raw status is shown first and then replaced by a label for codes
			                // 0 to 4; any other number, such as "7", stays shown as the raw value.
			                statusText.setText(ticket.get("ticketStatus"));
			                int status = Integer.valueOf(ticket.get("ticketStatus"));
			                switch (status) {
			                    case 0:
			                        statusText.setText("未使用");
			                        break;
			                    case 1:
			                        statusText.setText("已使用");
			                        break;
			                    case 2:
			                        statusText.setText("已过期");
			                        break;
			                    case 3:
			                        statusText.setText("退款中");
			                        break;
			                    case 4:
			                        statusText.setText("已退款");
			                        break;
			                    default:
			                        break;
			                }
			                holder.ticketLayout.addView(noTicketLayout);
			            }
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
            
            // A fresh listener is set on every bind, so a recycled row opens the order at its
            // current position, not the one it was first built for.
            holder.DetailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the order id and the order status string to the detail screen;
                    // startActivity is the enclosing activity's method.
                    orderId = mData.get(position).getOrderId();
                    //跳转到团购券详情页面
                    String s=mData.get(position).getOrderStatus();
                    Log.e("aa", "111"+s);
                    Intent intent =new Intent(mContext, TeamBuyingTicketDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderStatus", s);
                    startActivity(intent);
                }
            });
            return view;
        }

		class ViewHolder{
			private TextView nameText;
			private TextView endTimeText;
			private TextView orderNumText;
			private TextView orderstatuText;
			private LinearLayout DetailText;
			private LinearLayout ticketLayout;
		}
    }


    /**
     * Loads one page of orders for the current type and mCurrentPage; a network or parse failure
     * is logged and comes back as null.
     */
    private class LoadTicketsThread extends AsyncTask<Void, Void, List<GroupBuyOrderBean>> {
        @Override
        protected java.util.List<GroupBuyOrderBean> doInBackground(Void... params) {
            ParseTool parseTool = new ParseTool();
            // userId comes from saved preferences, defaulting to an empty string, not from the
            // Intent extra stored in init.
            String userId = PublicFunction.getPrefString("userId", "");
        	Log.e("mCurrentPage", "mCurrentPage=="+mCurrentPage+"");
            // perSize fixes the page size at 8; pageNum is the 1-based mCurrentPage as read when
            // the task runs.
            String url = "https://api.community.example/app/rest/goodsModuleInfo/getOrderListForGroupBuy" + "?userId=" + userId + "&payStatus="	+ type 
                    + "&pageNum=" +  mCurrentPage + "&perSize=" + 8;
            com.lornetro.util.Log.i("load buying goods url:" + url);
            java.util.List<GroupBuyOrderBean> list = null;
            try {
                InputStream in = parseTool.getUrlDataOfGet(url, false);
                // If getTicketsList returns null, list.size() throws, the catch logs it, and null
                // is returned all the same.
                list = parseTool.getTicketsList(in);
                Log.e("GroupBuyOrderBean", "个数"+list.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(java.util.List<GroupBuyOrderBean> list) {
            super.onPostExecute(list);
            dismissLoadingDialog();
            // Page 1 replaces the list, so a refresh or tab switch drops the old rows; later pages
            // append.
            if (mCurrentPage == 1) {
                mGoods.clear();
            }
            // A null or empty result on page 1 leaves the list empty; on a later page it undoes
            // the pull-up increment, so a failed page 3 sets mCurrentPage back to 2.
            if(list != null && list.size() > 0) {
                mGoods.addAll(list);
            	Log.e("mGoods", "mgoods个数"+mGoods.size());
            } else if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            // Both headers are finished whichever direction started the load, since the task does
            // not record which one did.
            mPListView.onPullDownRefreshComplete( );
            mPListView.onPullUpRefreshComplete( );
            com.lornetro.util.Log.i("mGoods.size():" + mGoods.size());
            mAdapter.notifyDataSetChanged();
        }
    }


	@Override
	public void onClick(View v) {
		// The tapped button gets white text and the selected state, the other black text and no
		// selection.
		if (v==ticketsNoPay) {
			type = 0;
			ticketsNoPay.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
			ticketsPayed.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.black));
			ticketsNoPay.setSelected(true);
			ticketsPayed.setSelected(false);
		}
		if (v==ticketsPayed) {
			type = 1;
			ticketsPayed.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
			ticketsNoPay.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.black));
			ticketsPayed.setSelected(true);
			ticketsNoPay.setSelected(false);
		}
		// Switching tabs changes type and goes back to page 1, so the result replaces the old
		// rows.
		mCurrentPage = 1;
		showLoadingDialog(getString(com.chad.library.R.string.loading));
		LoadTicketsThread loadTicketThread =new LoadTicketsThread();
		loadTicketThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
