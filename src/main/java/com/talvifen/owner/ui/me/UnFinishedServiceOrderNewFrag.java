/*
 * Shows a paged, pull-to-refresh list of the member's service orders fetched with order status
 * "0", and lets the user pay for or cancel orders that are awaiting payment. Loading runs
 * LoadThread on a new background thread, which posts a result code to mHandler. On the main thread
 * the handler closes the loading dialog, ends both refresh indicators and merges the page into
 * mServiceOrderList, which the adapter reads directly. currentPage is shared state: callers set it
 * before refreshData, and the handler steps it back when a later page fails or comes back empty. A
 * cancel runs CancalOrderTask, whose outcome goes through the same handler and, on success,
 * reloads from page 1.
 */
package com.talvifen.owner.ui.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.lornetro.dialog.PopWindowUtil;
import com.lornetro.model.ServiceListNewBean;
import com.lornetro.model.ServiceListNewBean.Data.OrderListVOs;
import com.lornetro.model.ServiceOrder;
import com.lornetro.model.ServiceOrderNewCancelBean;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.lornetro.owner.ui.bhservice.LocalLifeFastPaymentActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.GeneralSecurityException;

@SuppressLint("ValidFragment")
public class UnFinishedServiceOrderNewFrag extends BaseFrag implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private PullToRefreshListView mPListView;
	private BaseAdapter mAdapter;
	private Context mContext;

	private View rootView;

	/**
	 * mServiceOrderList is the same instance handed to the adapter, so it is changed in place with
	 * clear and addAll and never reassigned.
	 */
	private ArrayList<ServiceListNewBean.Data.OrderListVOs> mServiceOrderList,
			mServiceOrderTempList;

	/**
	 * Pages are 1-based and sent to the server as strings.
	 */
	private int currentPage = 1;
	private int pageSize = 10;

	/**
	 * These codes only need to be distinct from one another, because mHandler alone sends and
	 * reads them.
	 */
	private static final int LOAD_SUCCESS = 258;
	private static final int LOAD_FAIL = 259;
	private static final int NOT_CONNECT_TO_SERVER = 260;
	private static final int NO_MORE_DATA = 261;
	private static final int CANCEL_ORDER_SUCCESS = 262;
	private static final int CANCEL_ORDER_FAIL = 263;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, so
	 * handleMessage can touch views even when LoadThread posts from a worker thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// Both indicators are closed on every message because the handler cannot tell whether
			// a pull-down or a pull-up started the load.
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();

			switch (msg.what) {
			case LOAD_SUCCESS:
				// Page 1 replaces the list and later pages append to it. For example, page 1 gives
				// 10 rows and page 2 gives 4, so the list holds 14.
				if (currentPage == 1) {
					mServiceOrderList.clear();
				}
				mServiceOrderList.addAll((ArrayList<OrderListVOs>) msg.obj);
				mAdapter.notifyDataSetChanged();
				break;
			case LOAD_FAIL:
				// This rolls back the increment made by the pull-up so the next pull-up asks for
				// the same page again. For example, page 3 fails, currentPage returns to 2, and
				// the next pull-up requests 3.
				if (currentPage > 1) {
					currentPage -= 1;
				}
				mAdapter.notifyDataSetChanged();
				// getString needs an attached fragment, so the toast is skipped once the fragment
				// is detached.
				if (isAdded()) {
					showCustomToast(getString(R.string.request_fail));
				}
				break;
			case NOT_CONNECT_TO_SERVER:
				if (currentPage > 1) {
					currentPage -= 1;
				}
				if (isAdded()) {
					showCustomToast(getString(R.string.not_connect_to_server));
				}
				break;
			case NO_MORE_DATA:
				// An empty first page means there are no orders at all, so stale rows are cleared.
				// An empty later page only steps currentPage back.
				if (currentPage == 1) {
					mServiceOrderList.clear();
				} else {
					currentPage -= 1;
				}
				mAdapter.notifyDataSetChanged();
				if (isAdded()) {
					showCustomToast("没有更多数据");
				}
				break;
			case CANCEL_ORDER_SUCCESS:
				if (isAdded()) {
					showCustomToast("取消订单成功");
				}
				// The list is reloaded from the first page because removing an order shifts every
				// later page.
				currentPage = 1;
				refreshData();
				break;
			case CANCEL_ORDER_FAIL:
				if (isAdded()) {
					showCustomToast("取消订单失败");
				}
				break;
			}

		}
	};

	private ServiceOrder mServiceOrder;

	private PopWindowUtil popWindowUtil;

	public UnFinishedServiceOrderNewFrag() {
		mContext = getActivity();
	}

	@SuppressLint("ValidFragment")
	public UnFinishedServiceOrderNewFrag(Activity activity, Context context) {
		super(activity, context);
		this.mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The root view is kept across view recreation, so init runs once and the adapter,
		// listeners and list survive. The dialog shown here is dismissed by the first handler
		// message.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_order_list, null);

			showLoadingDialog(getString(R.string.loading));
			init(rootView);
		}

		// Detach the cached root view from its previous parent before reuse
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mContext is refreshed here because a constructor may have run before the fragment was
		// attached.
		mContext = getActivity();
	}

	private void init(View view) {

		mServiceOrderList = new ArrayList<OrderListVOs>();
		mServiceOrderTempList = new ArrayList<OrderListVOs>();

		mPListView = (PullToRefreshListView) view
				.findViewById(R.id.listView);
		mListView = mPListView.getRefreshableView();
		mPListView.setScrollLoadEnabled(true);

		// The adapter shares mServiceOrderList, so notifyDataSetChanged after any handler change
		// is enough to redraw.
		mAdapter = new ServiceOrderAdapter(getActivity(), mServiceOrderList);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(this);
		mListView.setDivider(getResources().getDrawable(R.color.transparent));
		mListView.setDividerHeight(18);

		mPListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down always reloads from page 1, so LOAD_SUCCESS clears the old
						// rows.
						currentPage = 1;
						refreshData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is advanced before loading and stepped back by the handler if
						// the load fails or returns nothing.
						currentPage += 1;
						refreshData();
					}
				});

	}

	/**
	 * Each call starts a new thread, and LoadThread reads currentPage when it runs, so currentPage
	 * must be set before this call.
	 */
	public void refreshData() {
		showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
		new Thread(new LoadThread()).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the foreground rebuilds the list from page 1.
		currentPage = 1;
		refreshData();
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
		if (mHandler != null) {
			// Pending messages are dropped so that no handler code touches views after
			// destruction.
			mHandler.removeCallbacksAndMessages(null);
		}
		if (null != popWindowUtil && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the shared list directly, and only the order code is passed to the
		// detail screen.
		OrderListVOs obeanListVOs = mServiceOrderList.get(position);
		Intent intent = new Intent(mContext, ServiceOrderDetailNewActivity.class);
		intent.putExtra("service_order_code", obeanListVOs.getCode());
		startActivity(intent);

	}

	private class ServiceOrderAdapter extends BaseAdapter {

		private List<ServiceListNewBean.Data.OrderListVOs> mDatas;
		private Context mContext;

		public ServiceOrderAdapter(Context context,
				List<ServiceListNewBean.Data.OrderListVOs> datas) {
			this.mContext = context;
			this.mDatas = datas;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. The ViewHolder stored in the tag avoids repeated findViewById,
			// but every field must be set again on each bind.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.service_order_infor_new_item, null);

				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_code = (TextView) convertView
						.findViewById(R.id.tv_code);
				holder.ll_item = (LinearLayout) convertView
						.findViewById(R.id.ll_item);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_num = (TextView) convertView
						.findViewById(R.id.tv_num);
				holder.tv_state = (TextView) convertView
						.findViewById(R.id.tv_state);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.tv_data = (TextView) convertView
						.findViewById(R.id.tv_data);
				holder.bt_left = (Button) convertView
						.findViewById(R.id.bt_left);
				holder.bt_right = (Button) convertView
						.findViewById(R.id.bt_right);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final OrderListVOs oBean = mDatas.get(position);
			Log.e("---" + oBean);

			holder.tv_time.setText(oBean.getInsertTimeString());
			holder.tv_code.setText(oBean.getCode());
			holder.tv_name.setText(oBean.getOrderProductInfo());
			holder.tv_data.setText(oBean.getDate() + "  " + oBean.getHour());
			// The status-name literal is checked first and hides both buttons. Otherwise the
			// pay-status name is shown, and both buttons appear only when it equals the
			// pending-payment literal.
			if ("取消".equals(oBean.getStatuName())) {
				holder.bt_left.setVisibility(View.GONE);
				holder.bt_right.setVisibility(View.GONE);
				holder.tv_state.setText(oBean.getStatuName());
			} else {
				holder.tv_state.setText(oBean.getPayStatuName());
				if ("待支付".equals(oBean.getPayStatuName())) {
					holder.bt_left.setVisibility(View.VISIBLE);
					holder.bt_left.setText("去支付");
					holder.bt_right.setVisibility(View.VISIBLE);
					holder.bt_right.setText("取消订单");
				} else {
					holder.bt_left.setVisibility(View.GONE);
					holder.bt_right.setVisibility(View.GONE);
				}
			}

			// A selling-price method of "1" shows the plain total, and "2" shows the total with a
			// suffix.
			if ("1".equals(oBean.getSellingPriceMethod())) {
				holder.tv_price.setText("￥" + oBean.getTotal());
			} else if ("2".equals(oBean.getSellingPriceMethod())) {
				holder.tv_price.setText("￥" + oBean.getTotal() + "起");
			}

			// Listeners are reassigned on every bind, so a recycled row acts on its current order
			// through the captured oBean.
			holder.bt_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!PublicFunction.isNetworkAvailable(mContext)) {
						showCustomToast(getString(R.string.toast_message));
					} else {
						// mServiceOrder carries the code and total to the payment screen. Method
						// "1" opens FastPaymentActivity. Method "2" first sets a preference flag
						// and then opens LocalLifeFastPaymentActivity. Both use come_from 9. Any
						// other method starts nothing.
						if ("1".equals(oBean.getSellingPriceMethod())) {
							mServiceOrder = new ServiceOrder();
							mServiceOrder.setmOrderNum(oBean.getCode());
							mServiceOrder.setMoney(oBean.getTotal());
						} else if ("2".equals(oBean.getSellingPriceMethod())) {
							mServiceOrder = new ServiceOrder();
							mServiceOrder.setmOrderNum(oBean.getCode());
							mServiceOrder.setMoney(oBean.getTotal());
						}

						if ("1".equals(oBean.getSellingPriceMethod())) {
							Intent intent = new Intent();
							intent.setClass(mContext, FastPaymentActivity.class);
							intent.putExtra("come_from", 9);
							intent.putExtra("extra_prefix", mServiceOrder);
							startActivity(intent);
						} else if ("2".equals(oBean.getSellingPriceMethod())) {
							PublicFunction.setPrefBoolean("WX_PAY_LOCAL_LIFE", true);
							Intent intent = new Intent();
							intent.setClass(mContext,
									LocalLifeFastPaymentActivity.class);
							intent.putExtra("come_from", 9);
							intent.putExtra("extra_prefix", mServiceOrder);
							startActivity(intent);
						}

					}
				}
			});

			holder.bt_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!PublicFunction.isNetworkAvailable(mContext)) {
						showCustomToast(getString(R.string.toast_message));
					} else {
						CancalOrderTask task = new CancalOrderTask(
								oBean.getCode());
						// The thread-pool executor lets cancel tasks run in parallel instead of
						// queueing on AsyncTask's default serial executor.
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}
			});

			return convertView;
		}

		private class ViewHolder {
			private TextView tv_time, tv_code, tv_name, tv_num, tv_state,
					tv_price, tv_data;
			private LinearLayout ll_item;
			private Button bt_left, bt_right;
		}
	}

	/**
	 * This builds a POST form with the stored userId (empty if none is stored), status "0", the
	 * current page and the page size. It parses the JSON reply and reduces the outcome to one
	 * handler message.
	 */
	private class LoadThread implements Runnable {

		@Override
		public void run() {
			ParseTool tool = new ParseTool();
			try {
				String userId = PublicFunction.getPrefString("userId",
						"");
				String url = "https://service.example/app/wechat/skuOrder/serviceOrderList.do";
				Map<String, String> values = new HashMap<String, String>();
				values.put("memberId", userId);
				values.put("orderStatus", "0");
				values.put("currentPage", currentPage + "");
				values.put("pageSize", pageSize + "");
				InputStream in = tool.getUrlDataOfPost(url, values, -1);
				String inString = tool.InputStreamTOString(in);
				Gson gson = new Gson();
				ServiceListNewBean bean = gson.fromJson(inString,
                        ServiceListNewBean.class);
				ArrayList<OrderListVOs> tempList;
				// Only a non-null bean with code "0" and non-null data counts as an answer. An
				// empty list is reported as NO_MORE_DATA rather than as a failure.
				if (bean != null && "0".equals(bean.getCode()) && bean.getData() != null) {
					tempList = (ArrayList<OrderListVOs>) bean
							.getData().getOrderListVOs();
					if (tempList.size() > 0) {
						mHandler.obtainMessage(LOAD_SUCCESS, tempList).sendToTarget();
					} else {
						mHandler.sendEmptyMessage(NO_MORE_DATA);
					}
				} else {
					mHandler.sendEmptyMessage(LOAD_FAIL);
				}
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(NOT_CONNECT_TO_SERVER);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (JsonParseException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			}
		}
	}

	/**
	 * Sends a broadcast with the action "pay_successed" through the hosting activity.
	 */
	public void onBackDown() {
		Intent intent = new Intent("pay_successed");
		getActivity().sendBroadcast(intent);
	}

	/**
	 * The order code is passed in a GET query. The result is an Integer flag: 1 means the server
	 * answered with code "0", and 0 means any other reply or any exception.
	 */
	private class CancalOrderTask extends AsyncTask<Void, Void, Integer> {
		private String mOrderCode;

		public CancalOrderTask(String orderCode) {
			this.mOrderCode = orderCode;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			int result = 0;
			try {
				String url = "http://service.example/app/"
						+ "wechat/skuOrder/cancelOrder.do?orderCode="
						+ mOrderCode;
				InputStream inputStream = tool.getUrlDataOfGet(url, false);
				String inputStr = tool.InputStreamTOString(inputStream);
				Gson gson = new Gson();
				ServiceOrderNewCancelBean bean = gson.fromJson(inputStr,
                        ServiceOrderNewCancelBean.class);
				if (null != bean && "0".equals(bean.getCode())) {
					result = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = 0;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the main thread before doInBackground, so the dialog is visible
			// while the request is in flight.
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The dialog is closed here before the result is forwarded, and the handler checks
			// again and closes it only if it is still showing.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result == 1) {
				mHandler.sendEmptyMessage(CANCEL_ORDER_SUCCESS);
			} else {
				mHandler.sendEmptyMessage(CANCEL_ORDER_FAIL);
			}
		}
	}
}
