/*
 * Shows the tracking history of one feedback order. The ServiceOrder from the launching intent
 * fills the state and code labels and supplies the orderId for a GET request. LoadThread downloads
 * and parses the response off the main thread, then sends the parsed list to mHandler inside the
 * message. On the main thread, mHandler replaces the contents of mOrderTrackings and notifies
 * OrderAdapter, which renders the entries in the order they were parsed, unsorted. Failures
 * produce a toast. The loading dialog opened before the thread starts is dismissed on any message.
 */
package com.talvifen.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.OrderTracking;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseActivity;
import com.talvifen.owner.ui.homepage.ServiceDetailActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.view.OListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

public class FeedbackTrackingActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView mTvTitle;
	private TextView mTvState;
	private TextView mTvCode;
	private OListView mListView;
		
	private List<OrderTracking> mOrderTrackings;
	private BaseAdapter mAdapter;
	
	private LinearLayout mOrderLayout;
	private LinearLayout mPriceLayout;
	
	private ServiceOrder mServiceOrder;
	
	private long mRequestTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_tracking);
		// A missing extra leaves this null; the request then goes out with an empty orderId and
		// the labels keep their layout text.
		mServiceOrder = (ServiceOrder) getIntent().getSerializableExtra("mServiceOrder");
		// init has to come before the thread starts, since mHandler needs the list and adapter
		// built there.
		init();
		String serviceUrl = "http://api.service.example/yjqapp/rest/crmFeedBackInfo/feedBackTrack?orderId="+(mServiceOrder == null ? "" : mServiceOrder.getOrderId());
		Log.i("url:"+serviceUrl);
		// Read by LoadThread to log how long the request took.
		mRequestTime = System.currentTimeMillis();
		showLoadingDialog(getString(R.string.loading));
		new Thread(new LoadThread(serviceUrl)).start();

	}

	private void init(){
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.feedback_tracking));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		// Shared with OrderAdapter, which reads it directly; it must be updated in place, never
		// reassigned.
		mOrderTrackings = new ArrayList<OrderTracking>();
		mTvState = (TextView) findViewById(R.id.state);
		mTvCode = (TextView) findViewById(R.id.code);
		mListView = (OListView) findViewById(R.id.listView);
		mAdapter = new OrderAdapter(this,mOrderTrackings);
		mListView.setAdapter(mAdapter);
		if(mServiceOrder!=null){
			mTvState.setText(mServiceOrder.getStateText());
			mTvCode.setText(mServiceOrder.getCode());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Codes LoadThread posts to mHandler. IOException maps to NOT_CONNECT_TO_SERVER; a null stream
	 * and the other caught exceptions map to LOAD_FAIL.
	 */
	private static final int LOAD_SUCCESS = 0x100;
	private static final int LOAD_FAIL = 0X101;
	private static final int NOT_CONNECT_TO_SERVER = 0x104;
	
	/**
	 * On success, refills mOrderTrackings from the parsed list carried by the message and
	 * refreshes the view. The loading dialog is dismissed for every outcome.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			switch (msg.what) {
				case LOAD_SUCCESS:
					// Removing the list from itself empties it. The parsed entries then replace it
					// in place, so the adapter keeps the same list reference.
					mOrderTrackings.removeAll(mOrderTrackings);
					// The unchecked cast holds because LoadThread is this class's only sender of
					// LOAD_SUCCESS, and it always puts the parsed List<OrderTracking> in obj.
					mOrderTrackings.addAll((List<OrderTracking>) msg.obj);
					mAdapter.notifyDataSetChanged();
					break;
				case LOAD_FAIL:
					showCustomToast(getString(R.string.load_fail));
					break;
				case NOT_CONNECT_TO_SERVER:
					showCustomToast(getString(R.string.not_connect_to_server));
					break;
			}
		};
	};
	
	private class LoadThread implements Runnable{
		
		private String mUrl;
		public LoadThread(String url) {
			mUrl = url;
		}
		
		@Override
		public void run() {
			ParseTool tool = new ParseTool();
			try {
				InputStream in = tool.getUrlDataOfGet(mUrl,false);
				// Elapsed milliseconds are divided as longs, so 1999 ms logs as 1s.
				Log.i("response time:"+(System.currentTimeMillis() - mRequestTime)/1000
						+"s");
				// A null stream from getUrlDataOfGet is reported as a load failure.
				if (in == null) {
					mHandler.sendEmptyMessage(LOAD_FAIL);
				} else {
					List<OrderTracking> orderTrackings = tool.getOrderTrackingList(in);
					Log.i("orderTrackings.size():"+orderTrackings.size());
					// The parsed entries are handed to the main thread, which refills the list.
					mHandler.obtainMessage(LOAD_SUCCESS, orderTrackings).sendToTarget();
				}
			} catch (IOException e) {
				// Network and I/O errors get the server-connection toast; parse, URI and security
				// errors get the generic load-fail toast.
				e.printStackTrace();
				mHandler.sendEmptyMessage(NOT_CONNECT_TO_SERVER);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			}
		}
	}

	public void onLeftClicked(View v) {
		finish();
	}
	
	/**
	 * Keeps each row's time and description views in the row's tag, avoiding repeated lookups when
	 * rows are recycled.
	 */
	private static class ViewHolder{
		private TextView time;
		private TextView text;
	}
	
	@Override
	public void onClick(View v) {
		// Opens ServiceDetailActivity with request code 0 when the clicked view is mOrderLayout;
		// onActivityResult just forwards to super.
		if(v==mOrderLayout){
			Intent intent = new Intent(this,ServiceDetailActivity.class);
			startActivityForResult(intent, 0);
		}
	}
	

	
	/**
	 * Displays the list it was constructed with. mHandler mutates that list and then calls
	 * notifyDataSetChanged.
	 */
	private class OrderAdapter extends BaseAdapter{
		
		private Context mContext;
		private List<OrderTracking> mDatas;
		
		public OrderAdapter(Context context,List<OrderTracking> datas) {
			mContext = context;
			mDatas = datas;
		}
		
		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			// Hands back the position number itself rather than the OrderTracking stored there.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated and get a holder; recycled rows reuse the holder from their
			// tag. Either way the text is overwritten below.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.order_tracking_item, null);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.text = (TextView) convertView.findViewById(R.id.detailDescription);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			OrderTracking tracking = mDatas.get(position);
			holder.text.setText(tracking.getText());
			holder.time.setText(tracking.getTime());
			
			return convertView;
		}
	}
}
