/*
 * Shows the tracking history of one order: onCreate reads the order number, id, state, creation
 * date and a source flag from the launching Intent, fills the header views, attaches an empty list
 * adapter and then fetches the trace records over HTTP. The orderFromTab flag decides the title,
 * whether the creation-date row is hidden, which endpoint is queried and in what order rows are
 * listed. The success callback stores the parsed records in resultTrace and refreshes
 * TraceDetailAdapter, which reads that shared field. Until a non-empty result arrives, getCount
 * returns 0.
 */
package com.lornetro.owner.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.application.OApplication;
import com.lornetro.model.OrderDetailTrace;
import com.lornetro.model.RepairBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * TraceDetailActivity
 * 订单跟踪
 *
 */
public class TraceDetailActivity extends BaseActivity{

	// 订单号
	private TextView mRepairProcessOrderid;
	// 订单状态
	private TextView mRepairProcessState;
	// 订单时间
	private TextView mTvOrdertime;
	// 订单时间
	private LinearLayout mOrderCreateDate;
	// 跟踪列表
	private ListView mRepairProcessLv;

	// 报修
	private  ArrayList<RepairBean> mRepairList = new ArrayList<RepairBean>();

	/**
	 * Created in onCreate before initData runs, so the request callback can always call
	 * notifyDataSetChanged on it.
	 */
	private TraceDetailAdapter processAdapter;
	private Gson gson;

	/**
	 * Null until a response carries at least one record; an empty or null result never replaces
	 * it.
	 */
	private List<OrderDetailTrace.Result> resultTrace;
	private String orderNum;
	private String state;
	private String orderId; //orderId用于请求数据时请求具体哪个订单
	/**
	 * Read with a default of false, so a launch without this extra takes the property-module path.
	 */
	private Boolean orderFromTab; //表示从哪里进入的订单详情页面，true表示从商品订单详情进入，false表示从物管模块

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, whose findViewById lookups search this layout.
		setContentView(R.layout.order_activity_history_trace);
		initView();

		// Created before initData because the success callback parses with it.
		gson = new Gson();
		orderNum=getIntent().getStringExtra("orderNum");
		orderId=getIntent().getStringExtra("orderID");
		state=getIntent().getStringExtra("state");
		orderFromTab=getIntent().getBooleanExtra("orderFromTab",false);
		String createDate=getIntent().getStringExtra("createDate");
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		// Coming from the goods order tab, the creation-date row is hidden and that date is not
		// shown.
		if(orderFromTab){
			tvTitle.setText("订单跟踪");
			mOrderCreateDate.setVisibility(View.GONE);
		}else{
			tvTitle.setText("处理进度");
		}

		mRepairProcessOrderid.setText(orderNum);
		mTvOrdertime.setText(createDate);
		mRepairProcessState.setText(state);

		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		// Same view as mRepairProcessLv; the adapter is attached before the request, so the list
		// starts empty.
		ListView listView = (ListView) findViewById(R.id.repair_process_lv);
		processAdapter = new TraceDetailAdapter();
		listView.setAdapter(processAdapter);
		initData();
	}
	private void initData() {
		// Dismissed in both onSuccess and onFailure.
		showLoadingDialog("");
		// 获取订单跟踪记录
		AsyncUtils asyncUtils = new AsyncUtils(this);
		String url;
		// Both endpoints take orderId as a query parameter; the property endpoint also appends an
		// empty client parameter.
		if(orderFromTab){
			url="https://service.example/app/rest/"
					+ "goodsModuleInfo/getOrderTrackJson?orderId="+orderId;
		}else{
			url="https://service.example/app/rest/"
					+ "crmFeedBackInfo/questionOrderTrack?orderId="+orderId + "&client=";
		}
		asyncUtils.get(url, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String response) {
				dismissLoadingDialog();
				// The dialog is already dismissed, so a parse error is only printed and the list
				// keeps its current rows.
				try {
					if (!TextUtils.isEmpty(response)) {
						OrderDetailTrace orderDetailTrace = gson.fromJson(response, OrderDetailTrace.class);
						if(orderDetailTrace.result!=null&&orderDetailTrace.result.size()>0){
							resultTrace = orderDetailTrace.result;
							processAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Failure only closes the dialog and shows no message.
				dismissLoadingDialog();
			}
		});
	}

	private void initView() {
		mRepairProcessOrderid = (TextView) findViewById(R.id.repair_process_orderid);
		mRepairProcessState = (TextView) findViewById(R.id.repair_process_state);
		mTvOrdertime = (TextView) findViewById(R.id.tv_ordertime);
		mOrderCreateDate = (LinearLayout) findViewById(R.id.order_create_date);
		mRepairProcessLv = (ListView) findViewById(R.id.repair_process_lv);
	}

	class TraceDetailAdapter extends BaseAdapter {

		@Override
		public int getCount(){
			return resultTrace==null?0:resultTrace.size();
		}

		@Override
		public Object getItem(int position) {
			// Only reached while getCount is above 0, which means resultTrace is non-null.
			return resultTrace.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Goods orders list records in received order, while property orders reverse them:
			// with 3 records, row 0 shows record 2 and row 2 shows record 0.
			int pos=position;
			if(!orderFromTab){
				pos=resultTrace.size()-1-position;
			}
			OrderDetailTrace.Result item = resultTrace.get(pos);

			TraceDetailActivity.ViewHolder holder;

			// New rows are inflated with the application context; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView = View
						.inflate(OApplication.context, R.layout.order_history_trace_item, null);
				holder = new TraceDetailActivity.ViewHolder();
				holder.mOrderHistoryTraceItemIv= (ImageView) convertView
						.findViewById(R.id.order_history_trace_item_iv);
				holder.mOrderHistoryTraceItemDes = (TextView) convertView
						.findViewById(R.id.order_history_trace_item_des);
				holder.mOrderHistoryTraceItemTime = (TextView) convertView
						.findViewById(R.id.order_history_trace_item_time);
				convertView.setTag(holder);
			} else {
				holder = (TraceDetailActivity.ViewHolder) convertView.getTag();
			}


			// The highlight follows the row position rather than pos, so the top row is
			// highlighted in both orders. Every branch sets all three styles, so a recycled row
			// drops its old highlight.
			if (position == 0) {
				holder.mOrderHistoryTraceItemIv.setBackgroundResource(R.drawable.order_item_status_selected);
				holder.mOrderHistoryTraceItemDes.setTextColor(Color.parseColor("#ec6c00"));
				holder.mOrderHistoryTraceItemTime.setTextColor(Color.parseColor("#ec6c00"));
			} else {
				holder.mOrderHistoryTraceItemIv.setBackgroundResource(R.drawable.order_item_status);
				holder.mOrderHistoryTraceItemDes.setTextColor(Color.parseColor("#999999"));
				holder.mOrderHistoryTraceItemTime.setTextColor(Color.parseColor("#999999"));
			}

			// Concatenation turns each field into text, so a null field shows as the word null.
			holder.mOrderHistoryTraceItemDes.setText(""+item.trackDesc);
			holder.mOrderHistoryTraceItemTime.setText(""+item.submitDate);

			return convertView;
		}

	}
	/**
	 * Holds one trace row's views so getView looks them up only once per inflated row.
	 */
	public class ViewHolder{
		public TextView mOrderHistoryTraceItemDes;
		public ImageView mOrderHistoryTraceItemIv;
		public TextView mOrderHistoryTraceItemTime;
		public View rootView;
	}

	// 返回
	public void onLeftClicked(View v) {
		// Closes this screen and returns to the previous one on the back stack.
		finish();
	}
}
