/*
 * Shows a paged, pull-to-refresh list of the user's unfinished orders and lets the user act on
 * each order according to its state text. A worker thread (LoadThread) builds a GET request from
 * the stored user id and the shared pageNum, parses the reply into ServiceOrder objects and posts
 * them to mHandler. The handler, on the main thread, replaces or extends mServiceOrders, sorts it
 * and refreshes the adapter. ServiceOrderAdapter draws each order's goods from a comma- and
 * colon-separated string and sets up two buttons whose current label picks the action: pay,
 * confirm receipt, track, cancel or after-sales. Confirm and cancel run as AsyncTasks that reload
 * page 1 on success, and pageNum is set by each caller before refreshData and rolled back on
 * failure.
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
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtil;
import com.lornetro.model.Goods;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.lornetro.owner.ui.homepage.OrderAfterSalesActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SortComparator;
import com.lornetro.wheel2.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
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
 * 未完成订单列表
 */
@SuppressLint("ValidFragment")
public class UnfinishedOrderFrag extends BaseFrag implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private PullToRefreshListView mPListView;

	/**
	 * Message codes for mHandler. LoadThread reports its outcome with one of these three codes:
	 * LOAD_SUCCESS carries the parsed list, NOT_CONNECT_TO_SERVER follows an IOException, and
	 * LOAD_FAIL covers a null stream and the other caught exceptions.
	 */
	private final static int LOAD_SUCCESS = 258;
	private final static int LOAD_FAIL = 259;
	private final static int NOT_CONNECT_TO_SERVER = 260;
	/**
	 * Read once in init from preferences and placed into every list request URL.
	 */
	private String mUserId;
	private BaseAdapter mAdapter;

	// 订单数据
	private List<ServiceOrder> mServiceOrders;
	// 临时数据
	private List<ServiceOrder> mTempOrders;
	// 本次请求的时间戳
	private long mRequestTime;
	/**
	 * Request code for FastPaymentActivity. onActivityResult only calls super, so the list is
	 * reloaded on return by onResume, not by this result.
	 */
	private final int REQ_TO_PAY = 261;
	/**
	 * One-based page index sent to the server. Page 1 replaces the list and higher pages append to
	 * it. A pull-up increments it before the request, and a failure message decrements it again,
	 * so the next pull-up asks for the same page. Example: on page 3, a failed pull-up moves it to
	 * 4 and then back to 3.
	 */
	private int pageNum = 1;

	/**
	 * Built with the Looper of the thread that constructs the fragment, so results from LoadThread
	 * are applied there and not on the worker thread that produced them.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message first clears the loading dialog and both pull indicators, so the
			// spinners stop whatever the outcome.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			switch (msg.what) {
			case NOT_CONNECT_TO_SERVER:
				if (pageNum > 1) {
					pageNum--;
				}
				if (UnfinishedOrderFrag.this.isAdded()) {
					showCustomToast(getString(R.string.not_connect_to_server));
				}

				break;
			case LOAD_SUCCESS:
				// Page 1 means a fresh load (from pull-down, onResume, or a successful confirm or
				// cancel), so the old rows are dropped; later pages are added to the end.
				if (pageNum == 1) {
					mServiceOrders.clear();
				}
				// msg.obj is the non-null list built in LoadThread; it is empty when the parser
				// returned null.
				mServiceOrders.addAll((List<ServiceOrder>) msg.obj);
				// The sort runs over the whole merged list, so rows from a newer page can end up
				// between rows of earlier pages.
				Collections.sort(mServiceOrders, new SortComparator());
				for (ServiceOrder s : mServiceOrders) {
					Log.e("---" + s);
				}
				mAdapter.notifyDataSetChanged();
				break;
			case LOAD_FAIL:
				// Undo the pull-up increment so a retry requests the same page. Page 1 is never
				// decremented below 1.
				if (pageNum > 1) {
					pageNum--;
				}
				mAdapter.notifyDataSetChanged();
				if (UnfinishedOrderFrag.this.isAdded()) {
					showCustomToast(getString(R.string.request_fail));
				}

				break;
			default:
				break;
			}
		}

	};
	private PopWindowUtil popWindowUtil;
	private View rootView;
	private Context mContext;

	/**
	 * The fragment is not yet attached here, so mContext may stay null; onCreateView fills it from
	 * getActivity() in that case.
	 */
	public UnfinishedOrderFrag() {
		super();
		this.mContext = getActivity();
	}

	/**
	 * Takes the context directly, so mContext is already set before onCreateView.
	 */
	@SuppressLint("ValidFragment")
	public UnfinishedOrderFrag(Activity acitivty, Context context) {
		super(acitivty, context);
		this.mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mContext == null) {
			mContext = getActivity();
		}
		// The inflated root and its init run once per fragment instance and are reused later. The
		// view is detached from any earlier parent because a view cannot be added to a second
		// parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_order_list, null);
			// This dialog is dismissed by the first handler message, which comes from the load
			// that onResume starts.
			showLoadingDialog(getString(R.string.loading));
			init(rootView);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Creates the list and the adapter that holds the same list object, so handler changes to
	 * mServiceOrders appear after notifyDataSetChanged. It also wires the pull-down and pull-up
	 * listeners to pageNum.
	 */
	private void init(View v) {
		mUserId = PublicFunction.getPrefString("userId", "");
		mServiceOrders = new ArrayList<ServiceOrder>();
		mTempOrders = new ArrayList<ServiceOrder>();
		// 列表
		mPListView = (PullToRefreshListView) v.findViewById(R.id.listView);
		mListView = mPListView.getRefreshableView();
		mPListView.setScrollLoadEnabled(true);

		mAdapter = new ServiceOrderAdapter(getActivity(), mServiceOrders);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(getResources().getDrawable(
				R.color.transparent));
		// The transparent divider and its height leave an 18-pixel gap between order cards.
		mListView.setDividerHeight(18);
		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down always restarts from the first page, while pull-up advances one page
				// before loading.
				pageNum = 1;
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNum++;
				refreshData();
			}

		});
	}

	/**
	 * Each call starts its own thread, which reads pageNum when it builds the URL, so callers must
	 * set pageNum first.
	 */
	public void refreshData() {
		showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
		Thread thread = new Thread(new LoadThread());
		thread.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the first page on every resume, including a return from the detail, payment,
		// tracking and after-sales screens.
		pageNum = 1;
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
		// Dropping queued messages stops handler work from touching the views after destroy; an
		// open confirm popup is closed as well.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		if (popWindowUtil != null && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Orders of type 1, 2, 3 or 7 open the goods detail screen with the extra "physical";
		// every other type opens the service detail screen.
		ServiceOrder order = (ServiceOrder) parent.getAdapter()
				.getItem(position);
		Intent intent = new Intent();
		if (order.getOrderType() == 2 || order.getOrderType() == 3
				|| order.getOrderType() == 1 || order.getOrderType() == 7) {
			// 商品订单（实物类/虚拟类）
			intent.setClass(mContext, GoodsOrderDetailActivity.class);
			// 实物类 虚拟类
			intent.putExtra("extra_prefix2", "physical");
		} else {
			// 服务订单
			intent.setClass(mContext, ServiceOrderDetailActivity.class);
		}
		// Both detail screens receive the order id under "extra_prefix".
		intent.putExtra("extra_prefix", order.getOrderId());
		startActivityForResult(intent, 0);
	}

	public void onBackDown() {
		// Sends a broadcast with action "pay_successed" through the host activity.
		getActivity().sendBroadcast(new Intent("pay_successed"));
	}

	/**
	 * 加载订单列表类
	 * 
	 */
	private class LoadThread implements Runnable {
		@Override
		public void run() {
			ParseTool tool = new ParseTool();

			try {
				// orderType is fixed at 0 and the page size at 10. Example: for user u1 on page 2,
				// the query contains userId=u1&orderType=0&pageNum=2&perSize=10, followed by the
				// version and rst values.
				String url = "https://api.community.example/yjqapp/rest/" + "goodsModuleInfo/getOrderList?userId="
						+ mUserId + "&orderType=" + 0 + "&pageNum" + "=" + pageNum + "&perSize=10&version="
						+ PublicFunction.getVersionName(mContext) + "&rst="
						+ PublicFunction.getManufactureRST(mContext);

				Log.e("load service order url:", url);

				InputStream is = tool.getUrlDataOfGet(url, false);
				// A null stream counts as a failure, so the handler rolls pageNum back.
				if (is == null) {
					mHandler.sendEmptyMessage(LOAD_FAIL);
				} else {
					List<ServiceOrder> orders = tool.getServiceOrderList(is);
					// Copying into a fresh list means the handler always gets a non-null list. A
					// null parse result on page 1 therefore clears the screen, and on a later page
					// it adds nothing.
					List<ServiceOrder> loaded = new ArrayList<ServiceOrder>();
					if (orders != null) {
						loaded.addAll(orders);
					}
					mHandler.sendMessage(mHandler.obtainMessage(LOAD_SUCCESS, loaded));
				}
			} catch (IOException e) {
				// Only IOException is reported as a connection failure with its own toast. URI,
				// parse and security errors all become LOAD_FAIL.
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
	 * Confirms receipt of the order at the row position captured when the button was bound. The
	 * order is looked up in mServiceOrders inside the background step.
	 */
	private class ConfirmOrderTask extends AsyncTask<Void, Void, Integer> {
		private int mPosition;

		public ConfirmOrderTask(int position) {
			mPosition = position;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			// Stays 0 when any exception occurs, and onPostExecute treats 0 like any other unknown
			// code, as a failure.
			int result = 0;
			try {
				ServiceOrder order = mServiceOrders.get(mPosition);
				String url = "https://api.community.example/yjqapp"
						+ "/rest/goodsModuleInfo/confirmOrder?orderId="
						+ order.getOrderId();

				// Shared with CancalOrderTask and used only for timing logs. The integer division
				// truncates, so 1999 ms logs as 1s.
				mRequestTime = System.currentTimeMillis();
				InputStream inputStream = tool.getUrlDataOfGet(url, false);
				Log.i("response time:"
						+ (System.currentTimeMillis() - mRequestTime) / 1000
						+ "s");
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
			// 1 shows a success toast and reloads page 1 so the changed state appears. 2 shows the
			// in-progress message without reloading. Any other value shows the failure toast.
			if (result == 1) {
				// 提交成功
				if (UnfinishedOrderFrag.this.isAdded()) {
					showCustomToast(getString(R.string.request_success));
				}
				pageNum = 1;
				refreshData();
			} else if (result == 2) {
				// 提交受理中
				if (UnfinishedOrderFrag.this.isAdded()) {
					showCustomToast(getString(R.string.request_dealing_with));
				}
			} else {
				// 提交失败
				if (UnfinishedOrderFrag.this.isAdded()) {
					showCustomToast(getString(R.string.request_fail));
				}
			}
		}

	}

	/**
	 * Cancels the order at the captured position by POSTing orderId as a form field. The result
	 * codes and their handling match ConfirmOrderTask.
	 */
	private class CancalOrderTask extends AsyncTask<Void, Void, Integer> {
		private int mPosition;

		public CancalOrderTask(int position) {
			mPosition = position;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			int result = 0;
			try {
				String url = "https://api.community.example/yjqapp"
						+ "/rest/crmServiceInfo/cancelOrder";
				ServiceOrder order = mServiceOrders.get(mPosition);
				// The same type set as onItemClick (1, 2, 3, 7) uses the goods module endpoint;
				// all other types keep the crmServiceInfo endpoint.
				if (order.getOrderType() == 2 || order.getOrderType() == 3
						|| order.getOrderType() == 1
						|| order.getOrderType() == 7) {// 商品订单
					url = "https://api.community.example/yjqapp"
							+ "/rest/goodsModuleInfo/cancelOrder";
				}
				Map<String, String> valuePair = new HashMap<String, String>();
				valuePair.put("orderId", order.getOrderId());
				// The query string here exists only in the log; the request itself sends orderId
				// in the POST body.
				Log.i("url:" + url + "?orderId=" + valuePair.get("orderId"));
				mRequestTime = System.currentTimeMillis();
				InputStream inputStream = tool.getUrlDataOfPost(url, valuePair,
						-1);
				Log.i("response time:"
						+ (System.currentTimeMillis() - mRequestTime) / 1000
						+ "s");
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
				// 提交成功
				if (UnfinishedOrderFrag.this.isAdded()) {
					showCustomToast(getString(R.string.request_success));
				}
				pageNum = 1;
				refreshData();
			} else if (result == 2) {
				// 提交受理中
				if (UnfinishedOrderFrag.this.isAdded()) {
					showCustomToast(getString(R.string.request_dealing_with));
				}
			} else {
				// 提交失败
				if (UnfinishedOrderFrag.this.isAdded()) {
					showCustomToast(getString(R.string.request_fail));
				}
			}
		}

	}

	/**
	 * Holds the same list object as mServiceOrders, and getItemId returns the position.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through the holder. Each call must therefore reset every widget
			// state it uses (goods views, button visibility, text, tags and listeners), or values
			// from another order would show.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.order_infor_item, null);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.code = (TextView) convertView.findViewById(R.id.code);
				holder.orderLayout = (LinearLayout) convertView
						.findViewById(R.id.order_layout);
				holder.total = (TextView) convertView
						.findViewById(R.id.totalPrice);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.tracking = (Button) convertView
						.findViewById(R.id.trackingBtn);
				holder.cancal = (Button) convertView
						.findViewById(R.id.cancelBtn);
				holder.freight = (TextView) convertView
						.findViewById(R.id.tv_freight);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both buttons are first tagged with the position; in the 待发货 branch the cancal tag is
			// replaced with 2, the after-sales type read on click.
			holder.tracking.setTag(position);
			holder.cancal.setTag(position);
			final ServiceOrder serviceOrder = mDatas.get(position);
			holder.time.setText(PublicFunction.string2String(
					serviceOrder.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
			holder.code.setText(serviceOrder.getCode());
			// Goods entries are separated by commas and their fields by colons in the order
			// name:price:number:special price. Example: "Tea:12.5:2:10" gives name Tea, salePrice
			// 12.5, number 2 and specialOfferPrice "10". Missing fields stay unset, and an
			// unparsable number is logged and skipped, so the row still renders.
			String goodsText = serviceOrder.getGoods();
			ArrayList<Goods> tempGoodsList = new ArrayList<Goods>();
			tempGoodsList.clear();
			holder.orderLayout.removeAllViews();
			if (!PublicFunction.isStringNullOrEmpty(goodsText)) {
				String[] infor = goodsText.split(",");
				for (String oi : infor) {
					Log.i("oi:" + oi);
					String[] sons = oi.split(":");
					Log.i("sons.length:" + sons.length);
					// 订单中的物品
					Goods so = new Goods();
					if (sons.length > 0) {
						// 名称
						so.setGoodsName(sons[0]);
					}
					if (sons.length > 1) {
						// 价格
						try {
							so.setSalePrice(Double.valueOf(sons[1]));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					if (sons.length > 2) {
						// 数量
						try {
							so.setNumber(Integer.parseInt(sons[2]));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					if (sons.length > 3) {
						// 优惠价
						try {
							so.setSpecialOfferPrice(sons[3]);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					// 配送方式
					so.setAppointType(serviceOrder.getType());
					// 提货时间
					so.setTime(serviceOrder.getAppointDate());
					// Each Goods also gets order-level values (delivery type, appointment date,
					// order type). It is shown in its own inflated layout and added to
					// tempGoodsList, which becomes the after-sales payload.
					so.setGoodsType(serviceOrder.getOrderType());
					so.setModuleType(serviceOrder.getOrderType()); // lornetro's OrderInforShowLayout reads the type from moduleType
					LayoutInflater inflater = LayoutInflater.from(mContext);
					OrderInforShowLayout layout = (OrderInforShowLayout) inflater
							.inflate(R.layout.order_infor_show_item, null);
					layout.setContent(so);
					tempGoodsList.add(so);
					holder.orderLayout.addView(layout);
				}
			}

			try {
				// The pattern always gives two decimals and at least one integer digit: 5 becomes
				// "5.00" and 0.5 becomes "0.50". If sendMoney does not parse, the catch also skips
				// setting the total.
				DecimalFormat df = new DecimalFormat("######0.00");
				if (!PublicFunction.isStringNullOrEmpty(serviceOrder.getSendMoney())) {
					holder.freight
							.setText("运费: ￥"
									+ df.format(Double.parseDouble(serviceOrder
											.getSendMoney())));
				}
				holder.total
						.setText(getString(R.string.total_with_point)
								+ "￥"
								+ df.format(serviceOrder.getMoney()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			holder.state.setText(serviceOrder.getStateText());
			// Both buttons are hidden first and each state branch shows only what it needs; a
			// state text matching no branch leaves both hidden.
			holder.cancal.setVisibility(View.GONE);
			holder.tracking.setVisibility(View.GONE);

			// The branches match exact state strings. Under 待发货, a 16-character code (marked as a
			// redeem code) makes the refund button INVISIBLE, so it keeps its space without being
			// clickable.
			if (serviceOrder.getStateText().equals("待发货")) {
				// 显示申请退款，退货/订单跟踪
				holder.cancal.setVisibility(View.VISIBLE);
				holder.tracking.setVisibility(View.VISIBLE);
				holder.tracking.setBackgroundResource(R.color.btn_bg_color_yellow);
				holder.tracking.setText("订单跟踪");
				// 兑换码
				if (!TextUtil.isEmpty(serviceOrder.getCode())
						&& serviceOrder.getCode().length() == 16) {
					holder.cancal.setVisibility(View.INVISIBLE);
				}
				holder.cancal.setText("退货退款");
				// The goods list travels on the button under key -1, and the plain tag 2 is read
				// as mAfterSalesType on click.
				holder.cancal.setTag(-1, tempGoodsList);
				holder.cancal.setTag(2);
			} else if (serviceOrder.getStateText().equals("待收货")) {
				// 显示确认收货，退货/订单跟踪
				holder.cancal.setText("订单跟踪");
				holder.cancal.setVisibility(View.VISIBLE);
				// Under 待收货, the left button becomes tracking and is made invisible when
				// orderVirtualType is "2"; the right button becomes confirm receipt.
				if (!TextUtil.isEmpty(serviceOrder.getOrderVirtualType())
						&& "2".equals(serviceOrder.getOrderVirtualType())) {
					holder.cancal.setVisibility(View.INVISIBLE);
				}
				holder.tracking.setVisibility(View.VISIBLE);
				holder.tracking.setText("确认收货");
				holder.tracking.setBackgroundResource(R.color.btn_bg_color_green);
				holder.cancal.setText("订单跟踪");
			} else if (serviceOrder.getStateText().equals("待付款")) {
				// 显示 去支付 取消订单
				holder.cancal.setVisibility(View.VISIBLE);
				holder.tracking.setVisibility(View.VISIBLE);
				holder.tracking.setText("去支付");
				holder.tracking
						.setBackgroundResource(R.color.btn_bg_color_green);
				holder.cancal.setText("取消订单");
			} else if (serviceOrder.getStateText().equals("待收款")) {
				// Under 待收款, only the tracking button is shown.
				holder.tracking.setVisibility(View.VISIBLE);
				holder.tracking.setText("订单跟踪");
				holder.tracking
						.setBackgroundResource(R.color.btn_bg_color_yellow);
			}

			// The action is chosen by the button's current label text, not by the order state, so
			// the labels set above also act as commands; changing a label string changes the
			// action.
			holder.tracking.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textview = (TextView) v;
					if ("去支付".equals(textview.getText().toString())) {
						// Payment is blocked when any goods entry has "0" as its third colon
						// field. Example: "A:5:1,B:3:0" collects ["1","0"] and shows the
						// undercarriage toast.
						boolean goods_input_type = true;
						String goodStr = mServiceOrders.get(position)
								.getGoods();
						List<String> aList = new ArrayList<String>();
						String[] goodsItems = goodStr.split(",");
						for (int i = 0; i < goodsItems.length; i++) {
							// 是否下架 0下架
							String[] sons = goodsItems[i].split(":");
							if (sons.length > 2) {
								aList.add(sons[2]);
							}
						}

						for (int j = 0; j < aList.size(); j++) {
							if ("0".equals(aList.get(j))) {
								goods_input_type = false;
							}
						}
						if (goods_input_type) {
							Intent intent = new Intent(mContext,
									FastPaymentActivity.class);
							// 代表订单列表进入
							intent.putExtra("come_from", 4);
							List<ServiceOrder> orders = new ArrayList<ServiceOrder>();
							// The code is copied into orderNo, and the order is sent as a one-item
							// Serializable list with come_from 4.
							serviceOrder.setOrderNo(serviceOrder.getCode());
							orders.add(serviceOrder);
							intent.putExtra("extra_prefix",
									(Serializable) orders);
							startActivityForResult(intent,
									REQ_TO_PAY);
						} else {
							Toast.makeText(getActivity(),
									getResources().getString(R.string.goods_undercarriage),
									Toast.LENGTH_SHORT).show();
						}
					} else if (textview.getText().toString()
							.equals("确认收货")) {
						View popupWindow_view = ((Activity) mContext)
								.getLayoutInflater().inflate(
										R.layout.common_dialog_generic, null,
										false);
						// The popup is kept in the shared field so onDestroy can close it.
						// Confirming starts ConfirmOrderTask for this row's position and then
						// closes the popup.
						popWindowUtil = new PopWindowUtil(mContext,
								popupWindow_view, false);

						HandyTextView dialog_title = (HandyTextView) popupWindow_view
								.findViewById(R.id.dialog_generic_htv_title);
						HandyTextView dialog_des = (HandyTextView) popupWindow_view
								.findViewById(R.id.dialog_generic_htv_message);
						Button btn_ok = (Button) popupWindow_view
								.findViewById(R.id.dialog_generic_btn_button2);
						Button btn_cancel = (Button) popupWindow_view
								.findViewById(R.id.dialog_generic_btn_button1);

						btn_ok.setVisibility(View.VISIBLE);
						btn_cancel.setVisibility(View.VISIBLE);
						dialog_title.setText(R.string.tips);
						dialog_des.setText(R.string.confirm_getgoods_order);
						btn_ok.setText(R.string.text_confirm);
						btn_cancel.setText(R.string.cancel);

						btn_ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ConfirmOrderTask task = new ConfirmOrderTask(
										position);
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
					} else if (textview.getText().toString().equals("订单跟踪")) {
						// Tracking opens OrderTrackingActivity with the whole order under
						// "mServiceOrder", using request code 1.
						Intent intent = new Intent(mContext,
								OrderTrackingActivity.class);
						intent.putExtra("mServiceOrder", serviceOrder);
						startActivityForResult(intent, 1);
					}
				}
			});
			holder.cancal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every action on this button first requires a network connection.
					if (!PublicFunction
							.isNetworkAvailable(UnfinishedOrderFrag.this
									.getActivity())) {
						showCustomToast("网络异常");
					} else {
						// Any label other than the cancel_order string resource leads to tracking
						// or after-sales; a label equal to it opens the cancel confirmation.
						if (!((TextView) v).getText().equals(
								getString(R.string.cancel_order))) {
							// 订单跟踪
							if (((TextView) v).getText().equals("订单跟踪")) {
								Intent intent = new Intent(mContext,
										OrderTrackingActivity.class);
								intent.putExtra("mServiceOrder", serviceOrder);
								startActivityForResult(intent, 1);
								// 退款
							} else if (((TextView) v).getText().equals("退货退款")) {
								if (!PublicFunction
										.isNetworkAvailable(UnfinishedOrderFrag.this
												.getActivity())) {
									showCustomToast("网络异常");
								} else {
									// The after-sales screen receives the order id, the type
									// "physical", the goods list from tag -1, the order money, and
									// the after-sales type from the plain tag.
									ArrayList<Goods> tempGoodsList = (ArrayList<Goods>) v
											.getTag(-1);
									Intent intent = new Intent();
									intent.setClass(mContext,
											OrderAfterSalesActivity.class);
									intent.putExtra(
											"extra_prefix",
											serviceOrder.getOrderId());
									intent.putExtra("type",
											"physical");
									intent.putExtra(
											"extra_prefix2",
											tempGoodsList);
									intent.putExtra(
											"extra_prefix3",
											serviceOrder.getMoney());
									int type = (Integer) v.getTag();
									intent.putExtra(
											"mAfterSalesType",
											type);
									startActivity(intent);
								}
							}
						} else {
							// Builds the same generic dialog as confirm receipt, but with the
							// cancel-order message.
							View popupWindow_view = ((Activity) mContext)
									.getLayoutInflater().inflate(
											R.layout.common_dialog_generic,
											null, false);
							popWindowUtil = new PopWindowUtil(mContext,
									popupWindow_view, false);

							HandyTextView dialog_title = (HandyTextView) popupWindow_view
									.findViewById(R.id.dialog_generic_htv_title);
							HandyTextView dialog_des = (HandyTextView) popupWindow_view
									.findViewById(R.id.dialog_generic_htv_message);
							Button btn_ok = (Button) popupWindow_view
									.findViewById(R.id.dialog_generic_btn_button2);
							Button btn_cancel = (Button) popupWindow_view
									.findViewById(R.id.dialog_generic_btn_button1);

							btn_ok.setVisibility(View.VISIBLE);
							btn_cancel.setVisibility(View.VISIBLE);
							dialog_title.setText(R.string.tips);
							dialog_des.setText(R.string.confirm_cancal_order);
							btn_ok.setText(R.string.text_confirm);
							btn_cancel.setText(R.string.cancel);

							btn_ok.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The network is checked again on confirm. When offline, the
									// popup stays open and no task starts.
									if (!PublicFunction
											.isNetworkAvailable(getActivity())) {
										showCustomToast("网络异常");
									} else {
										CancalOrderTask task = new CancalOrderTask(
												position);
										task.execute();
										popWindowUtil.dismiss();
									}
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
				}
			});

			return convertView;
		}

		/**
		 * Caches one row's child views so recycled rows skip repeated findViewById lookups.
		 */
		private class ViewHolder {
			private TextView time;
			private TextView code;
			private LinearLayout orderLayout;
			private TextView total;
			private TextView state;
			private Button tracking;
			private Button cancal;
			private TextView freight;
		}
	}

}
