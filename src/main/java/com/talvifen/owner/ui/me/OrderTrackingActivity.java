/*
 * Shows the tracking history of one service order, passed in through the intent as
 * "mServiceOrder". onCreate fills the header with the order's state and code, shows a loading
 * dialog and starts LoadThread on a background thread. The thread fetches and parses the track
 * list into mOrderTrackingTemp, then posts a status code to mHandler. mHandler runs on the main
 * thread, closes the dialog and, on success, copies the parsed list into mOrderTrackings.
 * OrderAdapter holds that same list object, so notifyDataSetChanged is enough to redraw it.
 */
package com.talvifen.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class OrderTrackingActivity extends BaseActivity implements OnClickListener {

	/**
	 * Message codes sent from LoadThread to mHandler; each one selects a branch in handleMessage.
	 */
	private static final int LOAD_SUCCESS = 0x100;
	private static final int LOAD_FAIL = 0x101;
	private static final int NOT_CONNECT_TO_SERVER = 0x104;
	
	private TextView mTvTitle;
	private OListView mListView;
	private BaseAdapter mAdapter;
	private LinearLayout mPriceLayout;
	private LinearLayout mOrderLayout;
	private TextView mTvState, mTvCode;
	
	/**
	 * The shown list, shared by reference with OrderAdapter, so it is cleared and refilled in
	 * place rather than replaced.
	 */
	private List<OrderTracking> mOrderTrackings;
	/**
	 * Written by the loader thread before it sends LOAD_SUCCESS and read by mHandler after that
	 * message, which checks it for null before copying.
	 */
	private List<OrderTracking> mOrderTrackingTemp;
	
	private ServiceOrder mServiceOrder;
	private long mRequestTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_tracking);
		mServiceOrder = (ServiceOrder) getIntent().getSerializableExtra("mServiceOrder");
		init();
		// With no order in the intent the URL stays empty, and the request is still started.
		String url = "";
		if(mServiceOrder!=null) {
			url = "http://community.example/yjqapp/rest/goodsModuleInfo/getOrderTrack?orderId=" + (mServiceOrder==null ? "" : mServiceOrder.getOrderId());
		}
		Log.i("url:" + url);
		// Marks the start of the request so LoadThread can log the elapsed time.
		mRequestTime = System.currentTimeMillis();
		showLoadingDialog(getString(R.string.loading));
		new Thread(new LoadThread(url)).start();
	}
	
	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.order_tracking));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		mOrderTrackings = new ArrayList<OrderTracking>();
		mTvState = (TextView) findViewById(R.id.state);
		mTvCode = (TextView) findViewById(R.id.code);
		
		mListView = (OListView) findViewById(R.id.listView);
		// Created after mOrderTrackings exists, so the adapter holds the very list that mHandler
		// later refills.
		mAdapter = new OrderAdapter(this, mOrderTrackings);
		mListView.setAdapter(mAdapter);
		
		if(mServiceOrder != null) {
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
	
	public void onLeftClicked(View view) {
		finish();
	}

	public void onClick(View v) {
		if (v == mOrderLayout) {
			Intent intent = new Intent(this, ServiceDetailActivity.class);
			startActivityForResult(intent, 0);
		}
	}
	
	private static class ViewHolder {
		private TextView time;
		private TextView text;
	}

	/**
	 * Created as a field while the activity is constructed, so its messages are handled on the
	 * main thread, where views may be touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The dialog is closed first, whatever the outcome, so it goes away on success and on
			// both failure codes.
			if(isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			switch(msg.what) {
			case LOAD_FAIL:
				showCustomToast(getString(R.string.load_fail));
				break;
			case LOAD_SUCCESS:
				mOrderTrackings.clear();
				if(mOrderTrackingTemp != null) {
					mOrderTrackings.addAll(mOrderTrackingTemp);
				}
				mAdapter.notifyDataSetChanged();
				break;
			case NOT_CONNECT_TO_SERVER:
				showCustomToast(getString(R.string.not_connect_to_server));
				break;
			default:
				break;
			}
		}
	};
	
	private class OrderAdapter extends BaseAdapter {

		private Context mContext;
		private List<OrderTracking> mDatas;
		
		public OrderAdapter(Context context, List<OrderTracking> datas) {
			this.mContext = context;
			this.mDatas = datas;
		}
		
		public int getCount() {
			return mDatas.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the tag, so the two child lookups happen only
			// once per row view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.order_tracking_item, null);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.text = (TextView) convertView.findViewById(R.id.detailDescription);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrderTracking order = mDatas.get(position);
			holder.text.setText(order.getText());
			holder.time.setText(order.getTime());
			return convertView;
		}

	}
	
	private class LoadThread implements Runnable {
		private String mUrl;
		
		public LoadThread(String url) {
			mUrl = url;
		}
		
		@Override
		public void run() {
			ParseTool p = new ParseTool();
			try {
				InputStream in = p.getUrlDataOfGet(mUrl, false);
				// Elapsed milliseconds are divided by 1000 as integers, so 2500 ms logs as 2s.
				Log.i("response time:" + (System.currentTimeMillis() - mRequestTime)/1000 + "s");
				if (in == null) { //服务器没响应
					mHandler.sendEmptyMessage(LOAD_FAIL);
				} else {
					mOrderTrackingTemp = p.getOrderTrackingList(in);
					mHandler.sendEmptyMessage(LOAD_SUCCESS);
				}
			} catch (IOException e) {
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
}
