/*
 * Shows a paged, pull-to-refresh list of the current user's unfinished service orders, each row
 * offering pay, track or cancel actions. On resume or pull-down, pageNum goes back to 1 and
 * refreshData starts a LoadThread, which fetches one page over HTTP and posts the outcome to
 * mHandler on the main thread. The handler ignores replies for a page other than pageNum, replaces
 * or extends mServiceOrders, sorts it and notifies the adapter. The adapter reads that same list
 * object, so the list is changed in place and never reassigned. Cancelling goes through a confirm
 * popup and CancalOrderTask, which reloads page 1 when the request succeeds.
 */
package com.talvifen.owner.ui.me;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtil;
import com.lornetro.model.Goods;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SortComparator;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.me.GoodsOrderDetailActivity;
import com.lornetro.owner.ui.me.OrderInforShowLayout;
import java.security.GeneralSecurityException;

/**
 * 未完成入口
 */

@SuppressLint("ValidFragment")
public class UnfinishedServiceOrderFrag extends BaseFrag implements View.OnClickListener, AdapterView.OnItemClickListener {

	private PullToRefreshListView mPListView;
	private ListView mListView;
	private BaseAdapter mAdapter;

	private String mUserId;
	/**
	 * mServiceOrders is the list the adapter displays; mTempOrders is a scratch buffer that holds
	 * one received page before it is merged in.
	 */
	private List<ServiceOrder> mServiceOrders, mTempOrders;
	/**
	 * Used only to log how long the cancel request took.
	 */
	private long mRequestTime;

	/**
	 * Message codes passed from LoadThread to mHandler in msg.what.
	 */
	private static final int LOAD_SUCCESS = 258;
	private static final int LOAD_FAIL = 259;
	private static final int NOT_CONNECT_TO_SERVER = 260;
	private final int REQ_TO_PAY = 0X105;
	/**
	 * The next page to request: reset to 1 to reload from the top, and increased by one after each
	 * accepted page.
	 */
	private int pageNum = 1;
	/**
	 * Holds the most recently opened cancel popup, so that onDestroy can dismiss it; each cancel
	 * click replaces it.
	 */
	private PopWindowUtil popWindowUtil;

	private Context mContext;

	public UnfinishedServiceOrderFrag() {
		mContext = getActivity();
	}

	/**
	 * mContext is used to inflate rows, start activities and build the popup; the cancel path
	 * casts it to Activity.
	 */
	public UnfinishedServiceOrderFrag(Activity activity,Context context) {
		super(activity,context);
		mContext = context;
	}

	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated and initialised once and then reused, so init never runs twice
		// and never creates a second set of lists or listeners.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_order_list, null);
			init(rootView);
		}
		// A cached view may still be attached to its previous container, and Android refuses to
		// add a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void init(View view) {
		mUserId = PublicFunction.getPrefString("userId", "");
		mServiceOrders = new ArrayList<ServiceOrder>();
		mTempOrders = new ArrayList<ServiceOrder>();

		mPListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		mListView = mPListView.getRefreshableView();
		// The adapter gets the same list instance, so later clear/addAll calls on mServiceOrders
		// appear after notifyDataSetChanged.
		mAdapter = new ServiceOrderAdapter(getActivity(), mServiceOrders);
		mListView.setDivider(getResources().getDrawable(R.color.transparent));
		// A transparent divider 18 pixels high acts as blank space between the order cards.
		mListView.setDividerHeight(18);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// Scrolling to the end then triggers onPullUpToRefresh, which loads the next page.
		mPListView.setScrollLoadEnabled(true);

		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down restarts at page 1, so the handler clears the list; a pull-up leaves
				// pageNum alone because it already points at the next page.
				pageNum = 1;
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				refreshData();
			}

		});

	}

	/**
	 * Each call starts its own thread; if loads overlap, mHandler drops every reply whose page no
	 * longer equals pageNum.
	 */
	public void refreshData() {
		showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
		new Thread(new LoadThread()).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to this screen, for example after paying or tracking, reloads the list from
		// the first page.
		pageNum = 1;
		refreshData();
	}

	private class LoadThread implements Runnable {

		/**
		 * The page is captured when the runnable is built on the main thread. Example: page 1
		 * loaded, so pageNum is 2 and a pull-up starts a fetch for page 2. A pull-down then sets
		 * pageNum to 1, so the late page-2 reply has arg1 2 and is dropped.
		 */
		private final int mPage = pageNum;

		@Override
		public void run() {
			ParseTool tool = new ParseTool();
			try {

				// Requests orders with orderStatu=0 and moduleType=6, ten per page.
				String url = "http://app.example/rest/goodsModuleInfo/getServiceOrderList?userId=" + mUserId
						+ "&orderStatu=0&moduleType=6&pageNum=" + mPage + "&perSize=10";
				Log.i("load goods order url:" + url);
				// A null stream is reported as LOAD_FAIL rather than parsed.
				InputStream is = tool.getUrlDataOfGet(url, false);

				if (is == null) {
					mHandler.sendEmptyMessage(LOAD_FAIL);
				} else {
					List<ServiceOrder> orders = tool.getServiceOrderList(is);
					// The page number travels in arg1 so the handler can detect stale replies; the
					// parsed list travels in obj.
					mHandler.obtainMessage(LOAD_SUCCESS, mPage, 0, orders).sendToTarget();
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

	/**
	 * The handler is bound to the looper of the thread that creates the fragment, so handleMessage
	 * runs on the UI thread, where the adapter may be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog and both refresh indicators are reset for every message, stale replies
			// included, so the spinner never stays on.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			switch (msg.what) {
			case LOAD_SUCCESS:
				if (msg.arg1 != pageNum) {
					break;
				}
				mTempOrders.clear();
				if (msg.obj != null) {
					mTempOrders.addAll((List<ServiceOrder>) msg.obj);
				}
				// A first-page reply replaces the list; later pages append. Example: page 1
				// returns 10 orders, so the list becomes those 10 and pageNum becomes 2. Even an
				// empty page advances pageNum.
				if (pageNum == 1) {
					mServiceOrders.clear();
				}
				pageNum++;
				mServiceOrders.addAll(mTempOrders);
				// The whole merged list is re-sorted after each page, so the order on screen
				// follows SortComparator, not the server's paging.
				Collections.sort(mServiceOrders, new SortComparator());
				mAdapter.notifyDataSetChanged();
				break;
			case LOAD_FAIL:
				// On failure the current rows stay; only a toast is added.
				mAdapter.notifyDataSetChanged();
				// getString needs the fragment attached, so the toast is skipped once it is
				// detached.
				if (isAdded()) {
					showCustomToast(getString(R.string.request_fail));
				}
				break;
			case NOT_CONNECT_TO_SERVER:
				if (isAdded()) {
					showCustomToast(getString(R.string.not_connect_to_server));
				}
				break;
			default:
				break;
			}
		}
	};

	private class ServiceOrderAdapter extends BaseAdapter {

		private List<ServiceOrder> mDatas;
		private Context mContext;

		public ServiceOrderAdapter(Context context, List<ServiceOrder> datas) {
			mContext = context;
			mDatas = datas;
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
			// Rows have no stable id; the position itself is returned.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when none can be recycled; its child views are cached in
			// a ViewHolder held as the row's tag.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.order_infor_item, null);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.code = (TextView) convertView.findViewById(R.id.code);
				holder.orderLayout = (LinearLayout) convertView.findViewById(R.id.order_layout);
				holder.total = (TextView) convertView.findViewById(R.id.totalPrice);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.tracking = (Button) convertView.findViewById(R.id.trackingBtn);
				holder.cancal = (Button) convertView.findViewById(R.id.cancelBtn);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Recycled rows reuse their buttons, so each bind stores the current position in the
			// tags, and the click handlers read it back.
			holder.tracking.setTag(position);
			holder.cancal.setTag(position);

			final ServiceOrder serviceOrder = mDatas.get(position);
			holder.time.setText(PublicFunction.string2String(serviceOrder.getCreateDate(), "yyyy-MM-dd HH:mm"));
			holder.code.setText(serviceOrder.getCode());

			// 在线支付
			if (serviceOrder.getPayment() == 0) {
				holder.total.setText("合计：" + serviceOrder.getMoney());
				holder.orderLayout.removeAllViews();
				Goods goods = new Goods();
				goods.setGoodsName(serviceOrder.getGoods());
				goods.setSalePrice(serviceOrder.getMoney());
				goods.setNumber(1);
				goods.setAppointType(serviceOrder.getType());
				goods.setTime(serviceOrder.getAppointDate());
				goods.setGoodsType(6);
				goods.setModuleType(6); // lornetro's OrderInforShowLayout reads the type from moduleType
				OrderInforShowLayout layout = (OrderInforShowLayout) LayoutInflater.from(mContext).inflate(R.layout.order_infor_show_item, null);
				layout.setContent(goods);
				holder.orderLayout.addView(layout);
			}

			// 后付费
			if (serviceOrder.getPayment() == 1) {
				holder.total.setText("");
				holder.orderLayout.removeAllViews();
				OrderInforShowLayout layout = (OrderInforShowLayout) LayoutInflater.from(mContext).inflate(R.layout.order_infor_show_item, null);
				TextView name = (TextView) layout.findViewById(R.id.name);
				TextView type = (TextView) layout.findViewById(R.id.type);
				TextView price = (TextView) layout.findViewById(R.id.price);
				TextView number = (TextView) layout.findViewById(R.id.number);
				name.setText(serviceOrder.getGoods());
				type.setVisibility(View.VISIBLE);
				type.setText(PublicFunction.string2String(serviceOrder.getAppointDate(), "yyyy-MM-dd HH:mm"));
				price.setText("后付费服务");
				number.setText("");

				holder.orderLayout.addView(layout);
			}

			holder.state.setText(serviceOrder.getStateText());
			// Both buttons are hidden first and shown again only by the cases below, so a recycled
			// row never keeps the buttons of an earlier order.
			holder.cancal.setVisibility(View.GONE);
			holder.tracking.setVisibility(View.GONE);
			// 暂不支付
			if (serviceOrder.getPayment() == 0 && serviceOrder.getIfPay() == 0) {
				holder.state.setText("待付款");
				holder.cancal.setVisibility(View.VISIBLE);
				holder.tracking.setVisibility(View.VISIBLE);
				holder.tracking.setText(getString(R.string.to_pay));
				holder.tracking.setBackgroundResource(R.color.btn_bg_color_green);
				holder.cancal.setText("取消订单");
			}
			// 待处理
			if ("待处理".equals(serviceOrder.getStateText())) {

				holder.cancal.setVisibility(View.VISIBLE);
				holder.cancal.setText("取消订单");
			}
			// 后付费
			Log.i("serviceOrder.getMoney()=" + serviceOrder.getMoney());
			// A post-paid order awaiting payment with a non-zero amount is labelled '已完成' and
			// given a pay button and its total; otherwise an order in '处理中' gets a tracking
			// button.
			if ("待付款".equals(serviceOrder.getStateText()) && serviceOrder.getPayment() == 1 && serviceOrder.getIfPay() == 0 && serviceOrder.getMoney() != 0) {
				holder.state.setText("已完成");
				holder.tracking.setVisibility(View.VISIBLE);
				holder.total.setText("合计：" + serviceOrder.getMoney());
				holder.tracking.setText(getString(R.string.to_pay));
				holder.tracking.setBackgroundResource(R.color.btn_bg_color_green);
			} else if ("处理中".equals(serviceOrder.getStateText())) {
				holder.tracking.setVisibility(View.VISIBLE);
				holder.tracking.setText("订单跟踪");
			}
			// The action is chosen from the button's displayed text, so the labels set above must
			// match these literals exactly; the payment branch runs only when the to_pay string
			// reads '去支付'.
			holder.tracking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					int position = (Integer) v.getTag();
					TextView view = (TextView) v;
					String tracking = "订单跟踪";
					String payment = "去支付";
					if (tracking.equals(view.getText().toString().trim())) {
						Intent intent = new Intent(mContext, OrderTrackingActivity.class);
						intent.putExtra("mServiceOrder", (Serializable) mDatas.get(position));
						startActivityForResult(intent, 1);
					} else if (payment.equals(view.getText().toString().trim())) {
						Intent intent = new Intent(mContext, FastPaymentActivity.class);
						ArrayList<ServiceOrder> orders = new ArrayList<ServiceOrder>();
						// FastPaymentActivity receives a one-element order list, with orderNo
						// copied from the order code, and come_from 7.
						serviceOrder.setOrderNo(serviceOrder.getCode());
						orders.add(serviceOrder);
						intent.putExtra("extra_prefix", (Serializable) orders);
						intent.putExtra("come_from", 7);
						startActivityForResult(intent, REQ_TO_PAY);
					}
				}
			});

			holder.cancal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a button labelled '取消订单' opens the popup, and only the cases above set
					// that label.
					if ("取消订单".equals(((TextView) v).getText().toString())) {
						View popupWindow_view = ((Activity) mContext).getLayoutInflater().inflate(
								R.layout.common_dialog_generic, null, false);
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
								// The task stores the position and looks up the order in
								// mServiceOrders when it runs, not at the time of the click.
								CancalOrderTask task = new CancalOrderTask(position);
								task.execute();
								popWindowUtil.dismiss();
							}
						});

						btn_cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								popWindowUtil.dismiss();
							}
						});
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			private TextView time, code, total, state;
			private LinearLayout orderLayout;
			private Button tracking, cancal;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posts a cancel request for one order. A result of 1 shows success and reloads page 1, 2
	 * reports that the request is still being handled, and anything else reports failure.
	 */
	private class CancalOrderTask extends AsyncTask<Void, Void, Integer> {

		private int mPosition;

		public CancalOrderTask(int position) {
			mPosition = position;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			// The result stays 0 when any exception occurs, so every error ends in the failure
			// toast.
			int result = 0;
			try {
				ServiceOrder order = mServiceOrders.get(mPosition);
				String url = "http://app.example/rest/goodsModuleInfo/cancelOrder";
				Map<String, String> valuePair = new HashMap<String, String>();
				valuePair.put("orderId", order.getOrderId());
				Log.i("url:" + url + "?orderId=" + valuePair.get("orderId"));
				mRequestTime = System.currentTimeMillis();
				InputStream inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
				// Integer division truncates the time: a 2500 ms response is logged as 2s.
				Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");
				result = tool.getResult(inputStream);
				Log.i("result=" + result);
			} catch (Exception e) {
				e.printStackTrace();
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
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result == 1) {
				if (isAdded()) {
					showCustomToast(getString(R.string.request_success));
				}
				pageNum = 1;
				refreshData();
			} else if (result == 2) {
				if (isAdded()) {
					showCustomToast(getString(R.string.request_dealing_with));
				}
			} else {
				if (isAdded()) {
					showCustomToast(getString(R.string.request_fail));
				}
			}
		}

	}

	@Override
	public void onDestroy() {
		// A cancel popup still on screen is dismissed so that it does not outlive the fragment.
		if (popWindowUtil != null && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The order is read through the list view's own adapter, not taken from mServiceOrders by
		// index.
		ServiceOrder serviceOrder = (ServiceOrder) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		// the no-argument constructor runs before the fragment is attached, so mContext may be null
		Context context = mContext != null ? mContext : getActivity();
		intent.setClass(context, GoodsOrderDetailActivity.class);
		// The detail screen receives the order id together with the marker "service".
		intent.putExtra("extra_prefix", serviceOrder.getOrderId());
		intent.putExtra("extra_prefix2", "service");
		startActivityForResult(intent, 0);
	}		
}
