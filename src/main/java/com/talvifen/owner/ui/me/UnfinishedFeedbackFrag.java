/*
 * Shows the signed-in user's feedback work orders as a paged pull-to-refresh list, and lets the
 * user open an order's details, track it, or cancel it. A LoadThread fetches and parses one page
 * on a background thread, then posts a message to mHandler, which updates mServiceOrders on that
 * handler's thread and refreshes the adapter. pageNum is shared state: pull-down sets it to 1,
 * pull-up increments it before a load, and the handler steps it back when a later page fails.
 * Cancelling shows a confirmation popup, then runs CancalFeedbackTask, which reloads page 1 when
 * the server returns 1.
 */
package com.talvifen.owner.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtil;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseFrag;
import com.talvifen.owner.ui.property.MaintainContentDetailActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

public class UnfinishedFeedbackFrag extends BaseFrag implements View.OnClickListener, AdapterView.OnItemClickListener {
	private PullToRefreshListView mPListView;
	private ListView mListView;

	private View rootView;

	/**
	 * Message codes that LoadThread sends to mHandler; only their distinctness matters.
	 */
	private static final int LOAD_SUCCESS = 0x102;
	private static final int LOAD_FAIL = 0x103;
	private static final int NOT_CONNECT_TO_SERVER = 0x104;

	private List<ServiceOrder> mServiceOrders;// 反馈工单数据
	/**
	 * Last page list delivered by LOAD_SUCCESS; a failed page-1 load rebuilds the list from it.
	 */
	private List<ServiceOrder> mServiceOrdersTemp;
	private BaseAdapter mAdapter;

	private String mUserId;

	/**
	 * One-based page index sent as the pageNum query parameter.
	 */
	private int pageNum = 1;
	
	private PopWindowUtil popWindowUtil;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * list and adapter changes happen there rather than on the loader thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			switch (msg.what) {

			case LOAD_SUCCESS:// 加载数据成功
				mPListView.onPullDownRefreshComplete();
				mPListView.onPullUpRefreshComplete();
				mServiceOrdersTemp = (List<ServiceOrder>) msg.obj;
				// arg1 is the page the loader requested; page 1 replaces the list, while later
				// pages append, e.g. 10 rows plus a 10-row page 2 gives 20.
				if (msg.arg1 == 1) {
					mServiceOrders.clear();
				}
				mServiceOrders.addAll(mServiceOrdersTemp);
				mAdapter.notifyDataSetChanged();
				break;
			case LOAD_FAIL:// 加载数据失败
				mPListView.onPullDownRefreshComplete();
				mPListView.onPullUpRefreshComplete();
				// Undo the pull-up increment so the next pull-up asks for the same page again,
				// e.g. a failed page 3 leaves pageNum at 2.
				if (pageNum > 1) {
					pageNum--;
				} else {
					mServiceOrders.clear();
					if (mServiceOrdersTemp != null) {
						mServiceOrders.addAll(mServiceOrdersTemp);
					}
				}
				mAdapter.notifyDataSetChanged();
				// getString needs the fragment attached to an activity, so the toast is skipped if
				// it was detached during the load.
				if (UnfinishedFeedbackFrag.this.isAdded())
				{
					showCustomToast(getString(R.string.request_fail));
				}
				break;
			case NOT_CONNECT_TO_SERVER:// 无法连接到服务器
				mPListView.onPullDownRefreshComplete();
				mPListView.onPullUpRefreshComplete();
				// A connection failure rolls back the page but keeps the rows already shown,
				// unlike LOAD_FAIL on page 1.
				if (pageNum > 1) {
					pageNum--;
				}
				if (UnfinishedFeedbackFrag.this.isAdded())
				{
					showCustomToast(getString(R.string.not_connect_to_server));
				}
				break;
			}
		}
	};

	public UnfinishedFeedbackFrag() {
		super();
	}

	public UnfinishedFeedbackFrag(Activity activity, Context context) {
		super(activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// rootView is kept across onCreateView calls, so inflation, init and the loading dialog
		// happen only the first time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_order_list, null);

			showLoadingDialog(getString(R.string.loading));
			init(rootView);

		}
		// Every view creation reloads from page 1, including when the cached view is reused.
		pageNum = 1;
		refreshData();
		// A reused rootView may still belong to the previous container and must be detached before
		// it is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	/**
	 * 初始化UI
	 * 
	 * @param view
	 */
	private void init(View view) {
		// Read once here; an empty default puts an empty userId in every request URL.
		mUserId = PublicFunction.getPrefString("userId", "");

		mServiceOrders = new ArrayList<ServiceOrder>();
		mPListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		mListView = mPListView.getRefreshableView();

		// The adapter is given the same list instance that mHandler mutates, so
		// notifyDataSetChanged is enough to show new rows.
		mAdapter = new ServiceOrderAdapter(getActivity(), mServiceOrders);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(getResources().getDrawable(R.color.transparent));
		mListView.setDividerHeight(18);
		
		
		
		mPListView.setScrollLoadEnabled(true);
		// Set a listener to be invoked when the list should be refreshed.
		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum = 1;
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Incremented before the load starts; mHandler decrements it again if that page
				// fails.
				pageNum++;
				refreshData();
			}
		});
	}

	/**
	 * 刷新数据
	 */
	public void refreshData() {
		// Each call starts a separate thread; results reach mHandler in the order the threads
		// finish.
		new Thread(new LoadThread()).start();
	}

	/**
	 * Api:加载线程
	 * 
	 */
	private class LoadThread implements Runnable {
		/**
		 * Snapshot of pageNum taken on the calling thread, so later changes do not alter which
		 * page this run fetches or the arg1 it reports.
		 */
		private final int mPage = pageNum;

		@Override
		public void run() {

			ParseTool tool = new ParseTool();
			try {
				// Requests pages of 10 orders with orderType 1.
				String url = "http://service.example/app/rest/crmFeedBackInfo/feedBackOrderList?userId=" + mUserId + "&orderType=1&perSize=10&pageNum=" + mPage;
				Log.i("url:", "" + url);
				InputStream is = tool.getUrlDataOfGet(url, false);

				// A null stream is treated as a failed request rather than a connection error.
				if (is == null) {
					mHandler.sendEmptyMessage(LOAD_FAIL);
				} else {
					List<ServiceOrder> orders = tool.getMainTainRecordList(is);
					Log.e("--orders-" + orders);
					mHandler.obtainMessage(LOAD_SUCCESS, mPage, 0, orders).sendToTarget();
				}
			} catch (IOException e) {
				// Only I/O errors map to NOT_CONNECT_TO_SERVER, which keeps the current rows;
				// parse, URI and security errors go to LOAD_FAIL.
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

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onDestroy() {
		// Closes a cancel-confirmation popup that is still open so it does not outlive the
		// fragment.
		if (popWindowUtil != null && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}
		super.onDestroy();
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's order supplies the orderId extra for the detail screen; request code 0 gets no
		// special handling in onActivityResult.
		ServiceOrder serviceOrder = (ServiceOrder) parent.getAdapter().getItem(position);
		Intent intent = new Intent(mContext, MaintainContentDetailActivity.class);
		String orderId = serviceOrder.getOrderId();
		intent.putExtra("orderId", orderId);
		startActivityForResult(intent, 0);

	}

	/**
	 * 
	 * 反馈工单适配器
	 * 
	 */
	private class ServiceOrderAdapter extends BaseAdapter {

		private Context mContext;
		private List<ServiceOrder> mDatas;

		public ServiceOrderAdapter(Context context, List<ServiceOrder> datas) {
			mContext = context;
			mDatas = datas;
		}

		@Override
		public int getCount() {
			// Reads the outer list, which is the same instance passed in as mDatas, so the count
			// and the bound rows match.
			return mServiceOrders.size();
		}

		@Override
		public Object getItem(int position) {
			return mServiceOrders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_item, null);

				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.code = (TextView) convertView.findViewById(R.id.code);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.tracking = (Button) convertView.findViewById(R.id.trackingBtn);
				// The listener is attached once per inflated row; the position comes from the tag
				// refreshed on every bind.
				holder.tracking.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 行视图会被复用，位置取自当前标签
						int clickedPosition = (Integer) v.getTag();
						Intent intent= new Intent(mContext,FeedbackTrackingActivity.class);
						// Passes the whole order as a Serializable extra; request code 1
						// distinguishes this launch from the detail screen.
						intent.putExtra("mServiceOrder", (Serializable)mDatas.get(clickedPosition));
						startActivityForResult(intent, 1);
					}
				});
				
				holder.cancal = (Button) convertView.findViewById(R.id.cancelBtn);
				
				
				
				holder.cancal.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final int clickedPosition = (Integer) v.getTag();
						// mContext is the activity passed in from init, so the cast holds.
						View popupWindow_view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
						// Stored in the fragment field so onDestroy can dismiss it; each tap
						// creates a new popup and replaces the reference.
						popWindowUtil = new PopWindowUtil(mContext, popupWindow_view, false);

						HandyTextView dialog_title = (HandyTextView) popupWindow_view.findViewById(R.id.dialog_generic_htv_title);
						HandyTextView dialog_des = (HandyTextView) popupWindow_view.findViewById(R.id.dialog_generic_htv_message);
						Button btn_ok = (Button) popupWindow_view.findViewById(R.id.dialog_generic_btn_button2);
						Button btn_cancel = (Button) popupWindow_view.findViewById(R.id.dialog_generic_btn_button1);
						btn_ok.setVisibility(View.VISIBLE);
						btn_cancel.setVisibility(View.VISIBLE);

						dialog_title.setText(R.string.tips);
						dialog_des.setText(R.string.confirm_cancal_order);

						btn_ok.setText(R.string.text_confirm);
						btn_cancel.setText(R.string.cancel);

						btn_ok.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								popWindowUtil.dismiss();
								// The position read when the cancel button was tapped is what the
								// task uses to pick the order.
								CancalFeedbackTask task =new CancalFeedbackTask(clickedPosition);
								task.execute();
							}
						});

						btn_cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								popWindowUtil.dismiss();
							}
						});

					}
				});
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Tags are reset on every bind because recycled rows would otherwise keep a previous
			// position.
			holder.tracking.setTag(position);
			holder.cancal.setTag(position);

			ServiceOrder serviceOrder = mDatas.get(position);
			String ctime = serviceOrder.getCreateDate();
			// Drops everything from the last colon onward, e.g. "12:30:45" becomes "12:30"; a date
			// with no colon makes lastIndexOf return -1 and substring throw.
			holder.time.setText(ctime.substring(0, ctime.lastIndexOf(":")));
			holder.code.setText(serviceOrder.getCode());
			holder.name.setText(serviceOrder.getServiceName());
			holder.state.setText(serviceOrder.getStateText());

			// Only orders with stateId 1 can be cancelled; both branches set visibility because
			// recycled rows keep the last value.
			if (1 == serviceOrder.getStateId())
			{
				holder.cancal.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.cancal.setVisibility(View.GONE);
			}
			
			return convertView;
		}

		private class ViewHolder {
			private TextView time;
			private TextView code;
			private TextView name;
			private TextView state;
			private Button tracking;
			private Button cancal;
		}
	}

	private class CancalFeedbackTask extends AsyncTask<Void, Void, Integer>{

		
		private int mPosition;
		
		public CancalFeedbackTask(int position){
			mPosition=position;
		}
		
		@Override
		protected Integer doInBackground(Void... params) {

			// Any exception leaves the result 0, which onPostExecute reports as a failed request.
			int result = 0;
			ParseTool tool = new ParseTool();
			try {

				String url = "http://service.example/app/rest/crmFeedBackInfo/cancelOrder";
				Map<String, String> valuePair = new HashMap<String, String>();
				// Looks up the order in the background at the captured index, so it reads whatever
				// row occupies that position when the task runs.
				valuePair.put("orderId",mServiceOrders.get(mPosition).getOrderId());
				Log.i("url:" + url + "?" + "orderId=" + valuePair.get("orderId"));
				InputStream is = tool.getUrlDataOfPost(url, valuePair, -1);

				result = tool.getResult(is);
				Log.i("result=" + result);

			} catch (Exception e) {
				e.printStackTrace();
				result = 0;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if(isLoadingDialogShow())
			{
				dismissLoadingDialog();
			}
			
			// 1 means cancelled, 2 is shown as the request still being processed, and every other
			// value as failure.
			if (result == 1)
			{
				if (UnfinishedFeedbackFrag.this.isAdded()) 
				{
					showCustomToast(getString(R.string.request_success));
				}
				
				// After a cancel the list is reloaded from page 1, replacing any later pages
				// already loaded.
				pageNum = 1;
				new Thread(new LoadThread()).start();
			}
			else if (result == 2)
			{
				if (UnfinishedFeedbackFrag.this.isAdded())
				{
					showCustomToast(getString(R.string.request_dealing_with));
				}
			}
			else
			{
				if (UnfinishedFeedbackFrag.this.isAdded())
				{
					showCustomToast(getString(R.string.request_fail));
				}
			}
		}
	}
	
}
