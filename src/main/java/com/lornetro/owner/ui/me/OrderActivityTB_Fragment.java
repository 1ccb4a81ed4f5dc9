/*
 * Shows one tab of the user's goods orders as a paged list, fetching 10 orders per request from an
 * order-list service filtered by the order type in mParam1. Loads start when the tab becomes
 * visible after its view exists, on resume while this tab is the selected one, on pull-to-refresh,
 * on scrolling near the end, on an OK result from the order detail screen, and after a
 * confirm-receipt or cancel succeeds. mPage is shared by all of these paths: page 0 replaces
 * mOrderList, later pages append, and empty or failed later pages step mPage back. The adapter
 * reads the same mOrderList object, turns each order's option codes into labelled buttons, and
 * each tap sends its label through editOrder to pay, cancel, return, rebuy, confirm receipt,
 * track, view after-sales detail or delete.
 */
package com.lornetro.owner.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.Goods;
import com.lornetro.model.GoodsOrderList;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.lornetro.owner.ui.homepage.OrderAfterSalesActivity;
import com.lornetro.owner.ui.homepage.ShoppingCartActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSellerActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveShoppingCarUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OrderActivityTB_Fragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link OrderActivityTB_Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderActivityTB_Fragment extends BaseFrag implements View.OnClickListener {
	/**
	 * Bundle keys under which newInstance stores the order type and the second argument; onCreate
	 * reads them back with the same keys.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Holds the same list object as mOrderList, so every change to that list must be followed by a
	 * notify call on this adapter.
	 */
	private MyRecycleViewAdapter mMyAdapter;
	/**
	 * Order type sent to the server as orderType, and also compared with mCountFragSelected to
	 * decide whether this fragment is the tab the host has selected.
	 */
	private int mParam1;
	private String mParam2;
	private OnFragmentInteractionListener mListener;
	private DecimalFormat mDecimalFormat;
	private Gson gson;
	private SimpleDateFormat simpleDateFormat;
	private RecyclerView orderFragmentRecycleView;
	private LinearLayout mNoNetView;
	/**
	 * Zero-based page index; the request sends mPage + 1, so mPage 0 asks for page 1. Page 0
	 * replaces the list and any higher page appends to it.
	 */
	private int mPage = 0;
	private int lastVisibleItem = 0;
	/**
	 * False while a scroll-triggered request is in flight; both callbacks of getOrderList set it
	 * back to true.
	 */
	private boolean onScrolledStatus = true;
	private LinearLayoutManager layoutManager;
	private static final int REQ_TO_PAY = 0x105;
	/**
	 * Index of the host's selected tab, read once in onAttach and not changed anywhere else in
	 * this class; toasts are shown only when it equals mParam1.
	 */
	private int mCountFragSelected;
	private SwipeRefreshLayout orderFragmentSwipwRefresh;
	private ImageView mNoNetImageView;
	private TextView mNoNetTextView;
	private TextView tv_nodata;
	private PopWindowUtilNew popWindowUtil;
	/**
	 * Created in initView through initData and handed to the adapter by reference, so the fragment
	 * and adapter always see the same rows.
	 */
	private ArrayList<GoodsOrderList.Response.OrderList> mOrderList;
	private String mProjectId;
	private String mUserId;
	private String titleName;
	public OrderActivityTB_Fragment() {
		// Required empty public constructor
	}
	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment OrderActivityTB_Fragment.
	 */
	public static OrderActivityTB_Fragment newInstance(int param1, String param2) {
		// Arguments go into a Bundle because the framework recreates fragments through the empty
		// constructor and then restores the arguments.
		OrderActivityTB_Fragment fragment = new OrderActivityTB_Fragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment was built with the plain constructor; mParam1 then
		// stays 0 and mParam2 stays null.
		if (getArguments() != null) {
			mParam1 = getArguments().getInt(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before onCreateView has run; onVisible then returns early on
		// isPrepared, and initView calls onVisible itself once the views exist.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
		}
	}

	/**
	 * Loads only when the view has been built and the tab is visible, so a hidden or
	 * not-yet-inflated tab sends no request from here.
	 */
	private void onVisible(){
		if (!isPrepared || !isVisible){
			return;
		}

		getOrderList();
	}

	/**
	 * Set once in onCreateView and never cleared in this class.
	 */
	private boolean isPrepared;
	protected boolean isVisible;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_order_activity_tb_, container, false);
		// Must be set before initView, because initView ends with onVisible, which returns without
		// loading while this is false.
		isPrepared = true;

		initView(view);

		return view;
	}

	private void initView(View view) {
		// initData has to run first: it creates mOrderList, which the adapter below is built on,
		// and it sets gson and mUserId, which every request and response needs.
		initData();
		layoutManager = new LinearLayoutManager(getActivity());
		orderFragmentRecycleView = (RecyclerView) view.findViewById(R.id.order_fragment_recycle_view);
		orderFragmentRecycleView.setLayoutManager(layoutManager);
		mMyAdapter = new MyRecycleViewAdapter(getActivity(), mOrderList);
		orderFragmentRecycleView.setAdapter(mMyAdapter);

		mNoNetView = (LinearLayout)view.findViewById(R.id.no_data_page);
		mNoNetImageView = (ImageView)view.findViewById(R.id.no_data_page_image);
		mNoNetTextView = (TextView)view.findViewById(R.id.no_data_page_text);
		mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_image_about_order);
		mNoNetTextView.setText(PublicFunction.getResourceString(getActivity(), R.string.no_data_page_text_tab_order));

		orderFragmentSwipwRefresh = (SwipeRefreshLayout) view.findViewById(R.id.order_fragment_swipw_refresh);
		orderFragmentSwipwRefresh.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
		// The spinner's end offset is 48dp converted to pixels for the current screen density.
		orderFragmentSwipwRefresh.setProgressViewOffset(false, 0, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources()
						.getDisplayMetrics()));
		orderFragmentSwipwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull restarts at the first page, so the response clears the list instead of
				// appending to it.
				mPage = 0;
				// Because the spinner is switched off on the line above, the isRefreshing check
				// passes, and every pull starts a reload with no spinner shown during it.
				orderFragmentSwipwRefresh.setRefreshing(false);
				if (!orderFragmentSwipwRefresh.isRefreshing()){
					getOrderList();
				}
			}
		});

		orderFragmentRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = layoutManager.findLastVisibleItemPosition();

				// Fires when the last visible position is two below the item count or closer, e.g. position
				// 8 or 9 of 10 items. onScrolled repeats at the same position, so onScrolledStatus
				// stops that from sending duplicate requests.
				if (lastVisibleItem + 2 >= mMyAdapter.getItemCount()){
					// The spinner is shown whenever the list is near its end; the success or
					// failure callback of the request in flight turns it off again.
					orderFragmentSwipwRefresh.setRefreshing(true);
					if (onScrolledStatus) {
						onScrolledStatus = false;
						// 此处调用网络请求更新数据
						mPage++;
						// mPage has already been advanced, so this asks for the next page: after
						// the first page mPage becomes 1 and the request sends pageNum 2.
						getOrderList();
					}

				}
			}
		});
		// Covers the case where the visibility hint came before the view existed; if the tab is
		// already visible, its first load starts here.
		onVisible();
	}

	private void getOrderList() {
		// The body is a map holding the service name and a nested request map with userId,
		// orderType, a one-based pageNum and a page size of 10.
		AsyncUtils au = new AsyncUtils(getActivity());
		Map<String, Object> params = new HashMap<>();
		params.put("service", "searchOrderList");
		Map<String, Object> request = new HashMap<>();
		request.put("userId", mUserId);
		request.put("orderType", mParam1);
		request.put("pageNum", mPage + 1);
		request.put("perSize", 10);
		params.put("request", request);
		au.getJson("https://app.example/yjqapp/rest/orderInfo/searchOrderList", params, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String response) {
				LogUtils.i("getOrderList:==" + response);
				// The scroll flag and spinner are reset before parsing, so a response that fails
				// to parse still lets the next scroll load.
				onScrolledStatus =true;
				orderFragmentSwipwRefresh.setRefreshing(false);
				if (!TextUtils.isEmpty(response)) {
					try{
						GoodsOrderList result = gson.fromJson(response, GoodsOrderList.class);
						// Status "0" counts as success; any other status shows the server's errMsg
						// and leaves the list and mPage unchanged.
						if ("0".equals(result.status)){
							orderFragmentRecycleView.setVisibility(View.VISIBLE);
							mNoNetView.setVisibility(View.GONE);
							// A non-empty page replaces the list on page 0 and is appended
							// otherwise; for example, mPage 1 returning 10 rows grows a 10-row
							// list to 20.
							if (result.response.orderList.size() > 0){
								if (mPage == 0){
									mOrderList.clear();
								}
								mOrderList.addAll(result.response.orderList);
								mMyAdapter.notifyDataSetChanged();
							} else {
								// An empty later page steps mPage back, so the next scroll asks
								// for the same page again; for example, mPage 2 returns nothing,
								// mPage goes back to 1, and the next scroll sends pageNum 3 again.
								if (mPage > 0){
									--mPage;
									// Toasts appear only for the selected tab, so tabs loading in
									// the background stay quiet.
									if (mCountFragSelected == mParam1){
										ToastUtil.show(mContext, "没有更多数据!");
									}

								} else {
									// An empty first page clears the old rows and swaps the list
									// for the no-data view.
									if (mCountFragSelected == mParam1){
										showCustomToast("暂无数据!");
									}
									mOrderList.clear();
									mMyAdapter.notifyDataSetChanged();
									orderFragmentRecycleView.setVisibility(View.GONE);
									mNoNetView.setVisibility(View.VISIBLE);
								}
							}
						} else {
							ToastUtil.show(getActivity(), result.errMsg);
						}
					}catch(Exception e) {
						// On a parse error or missing fields, only the no-data view is made
						// visible; mPage and the list are left as they were.
						e.printStackTrace();
						mNoNetView.setVisibility(View.VISIBLE);
					}
				} else {
					// An empty body is handled like an empty page: later pages step mPage back,
					// and the first page shows the no-data view. Unlike the empty-list branch, the
					// list is not cleared here.
					if (mPage > 0){
						if (mCountFragSelected == mParam1){
							showCustomToast("没有更多数据!");
						}
						--mPage;
					} else {
						if (mCountFragSelected == mParam1){
							showCustomToast("暂无数据!");
						}
						orderFragmentRecycleView.setVisibility(View.GONE);
						mNoNetView.setVisibility(View.VISIBLE);
					}
				}


			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Failure follows the empty-body rules after resetting the scroll flag and
				// spinner, so a failed later page can be retried by scrolling.
				onScrolledStatus = true;
				orderFragmentSwipwRefresh.setRefreshing(false);
				if (mPage > 0){
					--mPage;
					if (mCountFragSelected == mParam1){
						showCustomToast("没有更多数据!");
					}
				} else {
					if (mCountFragSelected == mParam1){
						showCustomToast("暂无数据!");
					}
					orderFragmentRecycleView.setVisibility(View.GONE);
					mNoNetView.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	private void editOrder(String string, int position) {
		// Every action first checks the network and stops with a toast when no connection is
		// available.
		if (!PublicFunction.isNetworkAvailable(mContext)){
			ToastUtil.show(mContext,"网络连接失败!" );
			return;
		}
		// Dispatch is by the visible button text, which comes from the order_tablayout_item_status
		// array in onBindViewHolder; the case labels must match those array texts, and a label
		// that matches no case does nothing.
		switch (string){
			case "去支付":
				orderToPay(position);
				break;
			case "取消订单":
				orderToCancel(position);
				break;
			case "退货退款":
				orderToReturnGoods(position);
				break;
			case "再次购买":
				orderToReBuy(position);
				break;
			case "确认收货":
				orderToTakeDeliveryGoods(position);
				break;
			case "订单跟踪":
				orderToTraceOrder(position);
				break;
			case "申请详情":
				orderToReturnDetail(position);
				break;
			case "删除订单":
				orderToDelete(position);
				break;
		}
	}

	/**
	 * 订单详情--跳转
	 */
	public void orderTrace(int position) {
		// Opens the order detail with request code 0; onActivityResult reloads from page 1 when
		// that screen returns RESULT_OK. The second putExtra with "extra_prefix2" replaces the
		// first, so the detail screen receives the order id under that key.
		Intent intent = new Intent();
		intent.setClass(mContext, GoodsOrderDetailActivity.class);
		intent.putExtra("extra_prefix2", "physical");
		intent.putExtra("extra_prefix", mOrderList.get(position).orderNum);
		intent.putExtra("extra_prefix2", mOrderList.get(position).orderId);
		startActivityForResult(intent, 0);
	}

	/**
	 * 确认收货--请求
	 */
	private void orderToTakeDeliveryGoods(final int position) {
		// Builds a two-button dialog from a generic layout. Confirm starts ConfirmOrderTask for
		// this row and closes the dialog; cancel only closes it. The dialog is kept in
		// popWindowUtil so onPause can dismiss it.
		View view = getActivity().getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
		popWindowUtil = new PopWindowUtilNew(mContext, view, false);
		HandyTextView htvTitle = (HandyTextView) view.findViewById(R.id.dialog_generic_htv_title);
		HandyTextView htvMessage = (HandyTextView) view.findViewById(R.id.dialog_generic_htv_message);
		Button buttonConfirm = (Button) view.findViewById(R.id.dialog_generic_btn_button2);
		Button buttonCancel = (Button) view.findViewById(R.id.dialog_generic_btn_button1);
		buttonConfirm.setVisibility(View.VISIBLE);
		buttonCancel.setVisibility(View.VISIBLE);
		htvTitle.setText(R.string.tips);
		htvMessage.setText(R.string.confirm_getgoods_order);
		buttonConfirm.setText(com.welrara.util.R.string.text_confirm);
		buttonCancel.setText(com.yyzh.unifypay.R.string.cancel);
		buttonConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the row index captured when the dialog was built; the task reads
				// that row's order id in its constructor.
				new ConfirmOrderTask(position).execute();
				popWindowUtil.dismiss();
			}
		});
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindowUtil.dismiss();
			}
		});
	}

	/**
	 * 再次购买--请求
	 */
	private int addTocartCount = 0;
	/**
	 * An order whose only item has moduleType "3" goes to the main screen instead. Otherwise each
	 * item is saved to the cart with count 1, and addTocartCount counts the results down; the cart
	 * opens once it reaches 0 on a successful result. For example, 3 items give a count of 3, and
	 * the third onResult brings it to 0.
	 */
	private void orderToReBuy(final int position) {
		GoodsOrderList.Response.OrderList orderList = mOrderList.get(position);
		addTocartCount = orderList.goodsAmounts.size();
		if (orderList.goodsAmounts.size()==1){
			if (orderList.goodsAmounts.get(0).moduleType.equals("3")){
				PublicFunction.startMainActivity(mContext,0);
				return;
			}
		}
		for (int i=0;i<orderList.goodsAmounts.size();i++){
			GoodsOrderList.Response.OrderList.GoodsAmounts goodsAmounts = orderList.goodsAmounts.get(i);
				SaveShoppingCarUtil.saveGoodsCount(mContext,goodsAmounts.goodsId+"",1,1,goodsAmounts.goodsSpec,true);
			SaveShoppingCarUtil.setSaveShoppingCarListener(new SaveShoppingCarUtil.SaveShoppingCarListener() {
				@Override
				public void onResult(boolean goodsAmounts, boolean isSuccess, String msg) {
					addTocartCount--;
					if (addTocartCount==0 && isSuccess){
						Intent intent = new Intent(mContext, ShoppingCartActivity.class);
						startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * 申请退货--跳转
	 */
	private void orderToReturnGoods(int position) {
		if (!PublicFunction.isNetworkAvailable(getActivity())) {
			showCustomToast("网络连接失败!");
			return;
		}
		Intent intent = new Intent();
		intent.setClass(mContext, OrderAfterSalesActivity.class);
		intent.putExtra("extra_prefix", mOrderList.get(position).orderId);
		intent.putExtra("type", "physical");
		intent.putExtra("extra_prefix2", mOrderList.get(position).sellerId);
		intent.putExtra("extra_prefix3", mOrderList.get(position).paymentAmount);
		intent.putExtra("extra_prefix4", mOrderList.get(position).totalGoodsCnt);
		// The after-sales type is 3 when payStatus is "1", otherwise 2.
		intent.putExtra("mAfterSalesType", ("1".equals(mOrderList.get(position).payStatus)) ? 3 : 2);
		startActivity(intent);
	}

	/**
	 * 订单跟踪--跳转
	 */
	private void orderToTraceOrder(int position) {
		// Uses request code 1, which onActivityResult ignores, so returning from tracking does not
		// reload the list.
		Intent intent = new Intent(mContext, TraceDetailActivity.class);
		intent.putExtra("orderID", mOrderList.get(position).orderId);
		intent.putExtra("state", mOrderList.get(position).orderStatusDesc);
		intent.putExtra("orderNum",mOrderList.get(position).orderNum );
		intent.putExtra("orderFromTab", true);
		startActivityForResult(intent, 1);
	}

	/**
	 * 申请详情--跳转
	 */
	private void orderToReturnDetail(int position) {

		Intent intent = new Intent();
		intent.setClass(mContext, AfterSalesDetailActivity.class);
		intent.putExtra("extra_prefix", mOrderList.get(position).orderId);
		// Passes a freshly built Goods with no fields set here, alongside the order id.
		intent.putExtra("extra_prefix2", new Goods());
		startActivity(intent);
	}

	/**
	 * 删除订单
	 */
	private void orderToDelete(final int position) {
		// Sends a one-element orderInfos list whose entry carries only the order number. On
		// success the row is removed locally instead of reloading.
		AsyncUtils au = new AsyncUtils(getActivity());
		Map<String, Object> params = new HashMap<>();
		params.put("service", "orderDelete");
		Map<String, Object> request = new HashMap<>();
		ArrayList<GoodsOrderList.Response.OrderList> orderInfos = new ArrayList<>();
		GoodsOrderList.Response.OrderList orderInfo = new GoodsOrderList.Response.OrderList();
		orderInfo.orderNum = mOrderList.get(position).orderNum;
		orderInfos.add(orderInfo);
		request.put("orderInfos", orderInfos);
		params.put("request", request);
		au.postJson("https://app.example/yjqapp/rest/orderInfo/orderDelete", params, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String response) {
				if (!TextUtils.isEmpty(response)) {
					GoodsOrderList result = gson.fromJson(response, GoodsOrderList.class);
					if ("0".equals(result.status)){
						// Removing shifts every later row up by one; the full notifyDataSetChanged
						// rebinds all rows, so the positions their click listeners captured are
						// refreshed.
						mOrderList.remove(position);
						if (mOrderList.size() > 0){
							mMyAdapter.notifyDataSetChanged();
						} else {
							mMyAdapter.notifyDataSetChanged();
							if (mCountFragSelected == mParam1){
								showCustomToast("暂无数据!");
							}
							orderFragmentRecycleView.setVisibility(View.GONE);
							mNoNetView.setVisibility(View.VISIBLE);
						}
					} else {
						ToastUtil.show(getActivity(), result.errMsg);
					}
				} else {
					// An empty body reuses the list-loading messages and does not touch the rows;
					// the no-data view is shown only while mPage is 0.
					if (mPage > 0){
						if (mCountFragSelected == mParam1) {
							showCustomToast("没有更多数据!");
						}
					} else {
						if (mCountFragSelected == mParam1){
							showCustomToast("暂无数据!");
						}
						orderFragmentRecycleView.setVisibility(View.GONE);
						mNoNetView.setVisibility(View.VISIBLE);
					}
				}


			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On failure, the no-data view is shown only when on the first page with an
				// already empty list; otherwise at most a toast is shown.
				if (mPage > 0){
					if (mCountFragSelected == mParam1) {
						showCustomToast("没有更多数据!");
					}
				} else if (mOrderList.isEmpty()) {
					showCustomToast("暂无数据!");
					orderFragmentRecycleView.setVisibility(View.GONE);
					mNoNetView.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * 取消订单--请求
	 */
	private void orderToCancel(final int position) {
		// The task shows a loading dialog, posts the cancel request, and reloads from page 1 on
		// success.
		new CancalOrderTask(position).execute();
	}

	/**
	 * 去支付--跳转
	 */
	private void orderToPay(int position) {
		Intent intent = new Intent(mContext, FastPaymentActivity.class);
		intent.putExtra("come_from", 4);
		ServiceOrder serviceOrder = new ServiceOrder();
		List<ServiceOrder> orderlist = new ArrayList<>();
		serviceOrder.setOrderNo(mOrderList.get(position).orderNum);
		// paymentAmount must be a numeric string, since Double.parseDouble throws on anything
		// else, including null.
		serviceOrder.setMoney(Double.parseDouble(mOrderList.get(position).paymentAmount));
		orderlist.add(serviceOrder);
		// putExtra needs a Serializable here, and ArrayList is Serializable, so the cast holds.
		intent.putExtra("extra_prefix", (Serializable) orderlist);
		startActivity(intent);
		((OrderActivityTabLayout)mContext).finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the order detail (request code 0) with RESULT_OK reloads from the
		// first page.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			mPage = 0;
			getOrderList();
		}
	}

	@Override
	public void onClick(View v) {

	}

	private void initData() {
		// mContext is set to the host activity here and used for toasts, dialogs and intents
		// throughout the fragment.
		mContext = getActivity();
		// Missing preferences fall back to an empty string, which is then sent as userId.
		mUserId = PublicFunction.getPrefString("userId", "");
		mProjectId = PublicFunction.getPrefString("default_project_id", "");
		// The pattern always prints two decimals, for example 12.5 becomes "12.50".
		mDecimalFormat = new DecimalFormat("######0.00");
		gson = new Gson();
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mOrderList = new ArrayList<>();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement OnFragmentInteractionListener, or attaching throws a
		// RuntimeException.
		if (context instanceof OnFragmentInteractionListener) {
			mListener = (OnFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
		// The host must also be an OrderActivityTabLayout, or this cast throws. The selected index
		// is taken once at attach time.
		mCountFragSelected = ((OrderActivityTabLayout)context).getSelected();
		// The selected index must be within the order_tablayout_item array, or this lookup throws.
		titleName = getResources().getStringArray(R.array.order_tablayout_item)[mCountFragSelected];
	}

	@Override
	public void onResume() {
		super.onResume();
		// A resume reloads from page 1 only for the tab that was selected when this fragment was
		// attached.
		if (mParam1 == mCountFragSelected) {
			mPage = 0;
			getOrderList();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes a still-open confirm-receipt dialog when the fragment pauses.
		if (popWindowUtil != null && popWindowUtil.isShowing()) {
			popWindowUtil.dismiss();
		}
	}

	public void onButtonPressed(Uri uri) {
		// mListener is null after onDetach, so calls made after detaching are ignored.
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 */
	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}

	/**
	 * Confirms receipt of one order in the background. getResult turns the response into a code: 1
	 * is success, which reloads from page 1; 2 shows a processing message; any other value shows a
	 * failure message.
	 */
	private class ConfirmOrderTask extends AsyncTask<Void, Void, Integer> {
		private int mPosition;
		private String mOrderId;
		public ConfirmOrderTask(int position) {
			mPosition = position;
			// The order id is read in the constructor, on the calling thread, before any
			// background work starts.
			mOrderId = mOrderList.get(position).orderId;
		}
		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			// Stays 0 if the request or parsing throws, which leads to the failure toast in
			// onPostExecute.
			int result = 0;
			try {
				String url = "https://app.example/yjqapp/rest/goodsModuleInfo/confirmOrder?orderId=" + mOrderId;
				result = tool.getResult(tool.getUrlDataOfGet(url, false));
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
				// isAdded guards the toasts so getString is not called on a detached fragment; the
				// reload below runs either way.
				if (isAdded()) {
					showCustomToast(getString(R.string.request_success));
				}
				mPage = 0;
				// The old rows are cleared and the list redrawn at once, so they disappear before
				// the fresh first page arrives.
				mOrderList.clear();
				mMyAdapter.notifyDataSetChanged();
				getOrderList();
				return;
			} else if (result == 2) {
				if (isAdded()) {
					showCustomToast(getString(R.string.request_dealing_with));
				}
				return;
			}
			if (isAdded()) {
				showCustomToast(getString(R.string.request_fail));
			}
		}
	}

	/**
	 * Same flow as ConfirmOrderTask, but it cancels the order with a form POST carrying orderId;
	 * the result codes 1, 2 and other values are handled the same way.
	 */
	private class CancalOrderTask extends AsyncTask<Void, Void, Integer> {
		private int mPosition;
		private String mOrderId;
		public CancalOrderTask(int position) {
			mPosition = position;
			mOrderId = mOrderList.get(position).orderId;
		}
		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			int result = 0;
			try {
				Map<String, String> map = new HashMap<>();
				map.put("orderId", mOrderId);
				result = tool.getResult(tool.getUrlDataOfPost("https://app.example/yjqapp/rest/goodsModuleInfo/cancelOrder", map, -1));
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
				mPage = 0;
				mOrderList.clear();
				mMyAdapter.notifyDataSetChanged();
				getOrderList();
				return;
			} else if (result == 2) {
				if (isAdded()) {
					showCustomToast(getString(R.string.request_dealing_with));
				}
				return;
			}
			if (isAdded()) {
				showCustomToast(getString(R.string.request_fail));
			}
		}
	}

	/**
	 * Inner, non-static adapter, so it can call the fragment's orderTrace, editOrder, display and
	 * getResources. It renders the list it is given, which is mOrderList itself.
	 */
	public class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.ViewHolder>{
		private Context mContext;
		private LayoutInflater inflater;
		private ArrayList<GoodsOrderList.Response.OrderList> orderLists = new ArrayList<>();
		private DecimalFormat mDecimalFormat = new DecimalFormat("######0.00");
		public MyRecycleViewAdapter(Context context, ArrayList<GoodsOrderList.Response.OrderList> list){
			mContext = context;
			// Replaces the empty list from the field initializer with the caller's list, so later
			// changes to that list show up after a notify call.
			orderLists = list;
			inflater = LayoutInflater.from(mContext);
		}

		/**
		 * Caches the child views of one order row so binding does not look them up again.
		 */
		class ViewHolder extends RecyclerView.ViewHolder {
			public View itemView;
			public TextView orderListLlSellerName;//商家,服务名
			public TextView orderListLlSellerStatus;//状态
			public LinearLayout orderListLlSeller;
			public LinearLayout orderListLlGoods;
			public LinearLayout orderListLlPrice;
			public LinearLayout orderListLlEdit;
			public LinearLayout orderListLlGoodsDes;
			public LinearLayout orderListLl;
			public TextView orderListLlGoodsDesName;
			public TextView orderListLlGoodsDesSpc;
			public TextView orderListLlCountTv;
			public TextView orderListLlPriceTv;
			public ViewHolder(View itemView) {
				super(itemView);
				this.itemView = itemView;
				orderListLlSellerName = (TextView)itemView.findViewById(R.id.order_list_ll_seller_name);
				orderListLlSellerStatus = (TextView)itemView.findViewById(R.id.order_list_ll_seller_status);
				orderListLlSeller = (LinearLayout)itemView.findViewById(R.id.order_list_ll_seller);
				orderListLlGoods = (LinearLayout)itemView.findViewById(R.id.order_list_ll_goods);
				orderListLlPrice = (LinearLayout)itemView.findViewById(R.id.order_list_ll_price);
				orderListLlEdit = (LinearLayout)itemView.findViewById(R.id.order_list_ll_edit);
				orderListLlGoodsDes = (LinearLayout)itemView.findViewById(R.id.order_list_ll_goods_des);
				orderListLl = (LinearLayout)itemView.findViewById(R.id.order_list_ll);
				orderListLlGoodsDesName = (TextView)itemView.findViewById(R.id.order_list_ll_goods_des_name);
				orderListLlGoodsDesSpc = (TextView)itemView.findViewById(R.id.order_list_ll_goods_des_spc);
				orderListLlCountTv = (TextView)itemView.findViewById(R.id.order_list_ll_count_tv);
				orderListLlPriceTv = (TextView)itemView.findViewById(R.id.order_list_ll_price_tv);
			}
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because the RecyclerView adds the row view itself.
			View view = inflater.inflate(R.layout.order_activity_item, parent,false);
			ViewHolder vh = new ViewHolder(view);
			return vh;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			final GoodsOrderList.Response.OrderList orderListItem = orderLists.get(position);
			holder.itemView.setTag(position);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					orderTrace(position);
				}
			});

			//跳转到商家
			holder.orderListLlSeller.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ShopMallSellerActivity.class);
					intent.putExtra("sellerId", orderListItem.sellerId);
					intent.putExtra("moduleType", "7");
					mContext.startActivity(intent);
				}
			});
			holder.orderListLlSellerName.setText(orderListItem.sellerName);

			// For orders with isFace set, the rebuy button is hidden while the other buttons stay
			// visible.
			boolean isFace = orderListItem.isFace;
			holder.orderListLlSellerStatus.setText(orderListItem.orderStatusDesc);


			// orderOperateOptions is a comma-separated list of one-based codes, and code n is
			// labelled with status[n - 1]; for example "1,3" gives buttons labelled status[0] and
			// status[2].
			String[] orderOperateOption = orderListItem.orderOperateOptions.split(",");
			// Recycled holders still hold the previous order's buttons, so the container is
			// cleared before rebuilding.
			holder.orderListLlEdit.removeAllViews();
			String[] status = getResources().getStringArray(R.array.order_tablayout_item_status);
			for (int ssIndex = 0; ssIndex < orderOperateOption.length; ssIndex++) {
				TextView tv = new TextView(mContext);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(13);
				if (isFace) {
					if ("再次购买".equals(status[Integer.parseInt(orderOperateOption[ssIndex]) - 1])) {
						tv.setVisibility(View.GONE);
					} else {
						tv.setVisibility(View.VISIBLE);
					}
				} else {
					tv.setVisibility(View.VISIBLE);
				}
				// Each button is 28.8dp high with a 9.6dp left margin and 3dp horizontal padding.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 28.8f));
				lp.setMargins(DensityUtil.dip2px(mContext, 9.6f), 0, 0, 0);
				tv.setPadding(DensityUtil.dip2px(mContext, 3), 0, DensityUtil.dip2px(mContext, 3), 0);
				tv.setLayoutParams(lp);
				try {
					// If the code fails to parse or is out of range, the button has no text, and a
					// tap passes an empty string that matches no action.
					tv.setText(status[Integer.parseInt(orderOperateOption[ssIndex]) - 1]);
				} catch (Exception e) {
					e.printStackTrace();
				}


				// Codes 1, 4, 5 and 7 get the orange text and special background; all other codes
				// get grey text and the default background.
				if (orderOperateOption[ssIndex].equals("1")
						|| orderOperateOption[ssIndex].equals("4")
						|| orderOperateOption[ssIndex].equals("5")
						|| orderOperateOption[ssIndex].equals("7")){
					tv.setTextColor(Color.parseColor("#ec6c00"));
					tv.setBackgroundResource(R.drawable.order_edit_btn_bg_special);
				}else{
					tv.setTextColor(Color.parseColor("#999999"));
					tv.setBackgroundResource(R.drawable.order_edit_btn_bg_defult);
				}

				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The label is trimmed before dispatch, so it has to equal a case label in
						// editOrder exactly.
						String string = ((TextView) v).getText().toString().trim();
						editOrder(string, position);
					}
				});
				holder.orderListLlEdit.addView(tv);
			}

			// Only a single-item order shows the name and spec block; orders with more items show
			// thumbnails alone.
			int orderGoodsCnt = orderListItem.goodsAmounts.size();
			if (orderGoodsCnt == 1){
				holder.orderListLlGoodsDes.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(orderListItem.goodsAmounts.get(0).goodsName)) {
					// When memberType is "1", the name is shown with a member prefix and the vip
					// drawable through formatStringOfAddImage.
					if ("1".equals(orderListItem.goodsAmounts.get(0).memberType)) {
						SpannableString ss = PublicFunction.formatStringOfAddImage(
								"会员  " + orderListItem.goodsAmounts.get(0).goodsName
								, 0
								, 2
								, getActivity().getResources().getDrawable(R.drawable.shape_vip_bg_selector));
						holder.orderListLlGoodsDesName.setText(ss);
					}else {
						holder.orderListLlGoodsDesName.setText(orderListItem.goodsAmounts.get(0).goodsName);
					}
				}
				holder.orderListLlGoodsDesSpc.setText(orderListItem.goodsAmounts.get(0).goodsSpec);
			} else {
				holder.orderListLlGoodsDes.setVisibility(View.GONE);
			}

			// Thumbnails are rebuilt on every bind, for the same reason as the buttons.
			holder.orderListLl.removeAllViews();
			for (int goodsIndex = 0; goodsIndex < orderGoodsCnt; goodsIndex++) {
				ImageView iv = new ImageView(mContext);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				// Thumbnails are squares of 57.6dp with a right margin of one eighth of that
				// width, 7.2dp before pixel conversion.
				int defaultWidth = DensityUtil.dip2px(mContext, 57.6f);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(defaultWidth, defaultWidth);
				lp.setMargins(0, 0, defaultWidth / 8, 0);
				iv.setLayoutParams(lp);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						orderTrace(position);
					}
				});
				display(orderListItem.goodsAmounts.get(goodsIndex).goodsUrl, iv, false);
				holder.orderListLl.addView(iv);
			}
			holder.orderListLlCountTv.setText( orderListItem.totalGoodsCnt);
			// The price is parsed and shown with two decimals, for example "99.9" is shown as
			// "99.90".
			holder.orderListLlPriceTv.setText( mDecimalFormat.format(Double.parseDouble(orderListItem.paymentAmount)));

		}
		@Override
		public int getItemCount() {
			// Reports the live size of the shared list, so it changes as soon as mOrderList does.
			return orderLists.size();
		}
	}
}
