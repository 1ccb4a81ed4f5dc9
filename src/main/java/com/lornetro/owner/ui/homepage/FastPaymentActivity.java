/*
 * Takes payment for one or more service orders through Alipay or WeChat Pay, confirms the payment
 * with the server, and then opens the result screen for the flow. The flow code "come_from"
 * decides which order extras onCreate reads, how initData totals the amount, which signature
 * request a tap sends, and where paySuccessProcess goes. Flows 8, 9 and 10 use getPayInfoBR_Ali,
 * getPayInfoBR_WX and getOrderStatusBP, and the other flows use getPayInfo and getOrderStatus.
 * Alipay runs on a worker thread and reports to mHandler, while a WeChat payment is checked when
 * the screen comes back through onResume or onNewIntent. queryOrderNumStatus holds the pending
 * order number: it is set when a payment starts, cleared when a status query is sent, and kept in
 * saved instance state and preferences.
 */
package com.lornetro.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lornetro.model.PayInfoResult;
import com.lornetro.model.PayStatusQuery;
import com.lornetro.model.PropertyAccount;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewServiceListActivity;
import com.lornetro.owner.ui.bhservice.LocalLifeAppointmentSuccessActivity;
import com.lornetro.owner.ui.bhservice.prepaidphonecall.PrepaidPhoneCallsSucceceActivity;
import com.lornetro.owner.ui.me.OrderActivityTabLayout;
import com.lornetro.owner.ui.property.MaintainSubmitResultActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.Log;
import com.lornetro.util.LogUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Both payment rows route their taps to onClick, and each asynchronous step ends with setEnable so
 * the rows can be tapped again.
 */
public class FastPaymentActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set for flows 1, 4, 5, 6 and 7. For flow 5 it is a one-element list built in onCreate. For
	 * every other flow it stays null.
	 */
	private List<ServiceOrder> mServiceOrders;
	/**
	 * Set only for flows 8, 9 and 10, from the "extra_prefix" extra.
	 */
	private ServiceOrder mBackHomeOrder;
	/**
	 * Read from "come_from", defaulting to 1. It selects the intent parsing, the pricing, the
	 * request endpoints and the result screen.
	 */
	private int mComeFrom;

	/**
	 * Starts at zero, and initData adds each order's amount to it.
	 */
	private BigDecimal mPrice = new BigDecimal("0");

	private TextView mTvTitle;
	private TextView mTvPrice;

	private LinearLayout mAlipayLayout;
	private LinearLayout mWXLayout;

	private Gson gson;
	private PropertyAccount mBill;
	private String orderID;
	/**
	 * Set in onCreate for flows 6 to 10 and in initData for flows 1 and 4. It stays null for flow
	 * 5. The BR requests and SubmitOrderThread read it.
	 */
	private String orderNum ; // 服务订单编号
	/**
	 * Filled from the "coupons" key of the reply in SubmitOrderThread, and forwarded by
	 * paySuccessProcess only when it is non-empty.
	 */
	private String couponsInfo; // 支付后返回的优惠券提示信息

	/**
	 * These payFrom codes are sent to the server and compared against when handling replies.
	 * onClick passes the literal "2" for Alipay, which matches this value.
	 */
	public static final String PAYFROM_ALIPAY = "2";
	public static final String PAYFROM_WX = "3";

	/**
	 * The what value of the message that the Alipay worker thread posts to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Non-empty means a payment was started and its status has not been queried yet.
	 * getOrderStatus and getOrderStatusBP reset it to empty before sending their request.
	 */
	public String queryOrderNumStatus = ""; // 订单编号

	/**
	 * Only ever set to true and never reset, so it blocks a second query from onResume for the
	 * life of this instance.
	 */
	private boolean isQeryStatus = false;
	/**
	 * Starts as WeChat, so onResume queries the order unless a request has switched this to
	 * Alipay.
	 */
	private String queryPayFrom = PAYFROM_WX;
	private boolean mComeFromCart;
	/**
	 * getOrderStatus pre-increments this before comparing it with 0. Starting at 0, the first call
	 * already sees 1, so the loading dialog is shown.
	 */
	private int isFirst;

	/**
	 * Created with this activity as context. registerApp is called right before each use in the
	 * WeChat branches.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(FastPaymentActivity.this,
			null);

	// 支付宝支付结束后查询订单支付状态
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// Runs on the thread that built the activity, after the Alipay worker finishes. msg.obj,
		// the SDK result string, is not read here, because the server status query decides the
		// outcome.
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			setEnable();
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// getPayInfoBR_Ali sets this field but does not write preferences, so the
				// preference fallback only finds numbers stored by getPayInfo. The fallback always
				// uses getOrderStatus, whatever the flow.
				if (TextUtils.isEmpty(queryOrderNumStatus)) {
					String prefOrderNum = PublicFunction.getPrefString(
							"queryOrderNumStatus", "");
					getOrderStatus(prefOrderNum, "2");
				} else {
					// Flows 8, 9 and 10 were paid through the BR endpoints, so their status is
					// checked with getOrderStatusBP.
					if (mComeFrom == 10
							|| mComeFrom == 8
							|| mComeFrom == 9) {
						getOrderStatusBP(queryOrderNumStatus, "2");
					} else {
						getOrderStatus(queryOrderNumStatus, "2");
					}
				}
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sent only when the server confirms an Alipay payment as paid. It carries result 1.
	 */
	protected void sendSuccessBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.welrara.AlipaySuccessBroadCast");
		intent.putExtra("result", 1);
		sendBroadcast(intent);
	}

	/**
	 * Marker annotation placed on getPayInfo's payFrom parameter. It declares no elements.
	 */
	public @interface payfrom_sc {

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fast_payment);

		gson = new Gson();
		// Restores the pending order number so the status query can still run if the activity was
		// recreated while the user was in the payment app.
		if (savedInstanceState != null) {
			queryOrderNumStatus = savedInstanceState.getString("queryOrderNumStatus", "");
		}

		mComeFrom = getIntent().getIntExtra("come_from", 1);
		Serializable serializable = getIntent().getSerializableExtra(
				"extra_prefix");
		mComeFromCart = getIntent().getBooleanExtra(
				"ComeFromCart", false);
		
		// come_from defaults to 1. The "extra_prefix" extra must be a List<ServiceOrder> for flows
		// 1, 4, 6 and 7, and a single ServiceOrder for flows 8, 9 and 10. Flow 5 (group buy) brings
		// the amount and order number as "Price" and "orderNum". For any other value, both order
		// fields stay null.
		if (mComeFrom == 1
				|| mComeFrom == 4) {
			// This cast is unchecked. The next unchecked cast of the extra can fail if the extra
			// is not a list of ServiceOrder.
			mServiceOrders = (List<ServiceOrder>) serializable;
		}
		else if (mComeFrom == 6
				|| mComeFrom == 7) {
			
			mServiceOrders = (List<ServiceOrder>) serializable;
			// Flows 6 and 7 take the number from the first order's getOrderNo, so an empty list
			// throws here.
			orderNum = mServiceOrders.get(0).getOrderNo();
		}
		else if (mComeFrom == 8
				|| mComeFrom == 9) {
			
			mBackHomeOrder = (ServiceOrder) serializable;
			// Flows 8 and 9 number the order with getmOrderNum, while flow 10 below uses
			// getOrderId.
			orderNum = mBackHomeOrder.getmOrderNum();
		// 话费充值
		} else if (mComeFrom == 10) {
			
			mBackHomeOrder = (ServiceOrder) serializable;
			orderNum = mBackHomeOrder.getOrderId();
		// 团购
		} else if (mComeFrom == 5) {
			ServiceOrder teamBuyingOrder = new ServiceOrder();
			teamBuyingOrder.setMoney(getIntent().getFloatExtra("Price", 0));
			teamBuyingOrder.setmOrderNum(getIntent().getStringExtra("orderNum"));
			// Wraps the group-buy amount and number in an immutable one-element list, so pricing
			// and onClick can read flow 5 like the list flows.
			mServiceOrders = java.util.Collections.singletonList(teamBuyingOrder);
		}

		// init must run before initData, because initData writes into mTvPrice.
		init();

		initData();
	}

	private void init() {

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.please_select_pay_mode));

		TextView tvPayHint = (TextView) findViewById(R.id.pay_des);
		tvPayHint.setText(getString(R.string.order_price));

		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		// Both rows share this activity as their click listener, and onClick tells them apart by
		// reference.
		mAlipayLayout = (LinearLayout) findViewById(R.id.alipay_layout);
		mAlipayLayout.setOnClickListener(this);

		mTvPrice = (TextView) findViewById(R.id.price);

		mWXLayout = (LinearLayout) findViewById(R.id.weixin_layout);
		mWXLayout.setOnClickListener(this);

	}

	private void initData() {
		// Flows 1 and 5 sum getMoney over every order, and a null list leaves the total at zero.
		// For example, orders of 12.5 and 7.25 give 19.75.
		if (mComeFrom == 1 || mComeFrom == 5) {
			if (mServiceOrders != null) {
				for (ServiceOrder serviceOrderBean : mServiceOrders) {
					mPrice = mPrice.add(new BigDecimal(serviceOrderBean
							.getMoney()));
				}
			}
		} else if (mComeFrom == 4) {
			if (mServiceOrders != null) {
				for (ServiceOrder serviceOrderBean : mServiceOrders) {
					mPrice = mPrice.add(new BigDecimal(serviceOrderBean
							.getMoney()));
				}
			}
		} else if (mComeFrom == 6
				|| mComeFrom == 7) {
			if (mServiceOrders != null) {
				for (ServiceOrder serviceOrderBean : mServiceOrders) {
					mPrice = mPrice.add(new BigDecimal(serviceOrderBean
							.getMoney()));
				}
			}
		} else if (mComeFrom == 8
				|| mComeFrom == 9) {
			// Needs mBackHomeOrder from onCreate, so a missing extra for flows 8 and 9 throws
			// here.
			mPrice = mPrice.add(new BigDecimal(mBackHomeOrder.getMoney()));
		// 充话费
		} else if (mComeFrom == 10) {
			// Flow 10 keeps its price as a string. For example, "30" parses to 30.0 and is shown
			// as "30.00", while a non-numeric or null string throws.
			mPrice = mPrice.add(new BigDecimal(Double
					.parseDouble(mBackHomeOrder.getOrderPrice())));
		}

		// Rounds half-even to two places. For example, 10.125 shows "10.12" and 10.375 shows
		// "10.38".
		mTvPrice.setText(mPrice.setScale(2, BigDecimal.ROUND_HALF_EVEN) + "");
		// For flows 1 and 4, an order from the cart is numbered by getmOrderNum and any other by
		// getOrderNo. The result feeds SubmitOrderThread.
		if (mComeFrom == 1 || mComeFrom == 4) {
			if(mServiceOrders != null) {
				if(mComeFromCart) {
					orderNum = mServiceOrders.get(0).getmOrderNum();
				} else {
					orderNum = mServiceOrders.get(0).getOrderNo();
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables both rows when the user comes back from a payment app or dialog.
		setEnable();
		// The status query runs only once per activity instance, because isQeryStatus is only ever
		// set to true. A non-empty queryOrderNumStatus means a payment was started and its status
		// has not been queried yet. Alipay payments are queried by mHandler instead.
		if (!TextUtils.isEmpty(queryOrderNumStatus) && !isQeryStatus
				&& !PAYFROM_ALIPAY.equals(queryPayFrom)) {
			isQeryStatus = true;
			// Flows 8, 9 and 10 query the BR status endpoint, and the others use getOrderStatus.
			if (mComeFrom == 10
					|| mComeFrom == 8
					|| mComeFrom == 9) {
				getOrderStatusBP(queryOrderNumStatus, PAYFROM_WX);
			} else {
				getOrderStatus(queryOrderNumStatus, PAYFROM_WX);
			}
		}
	}

	/**
	 * Saves the pending number so a recreated instance can still query it in onResume.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		LogUtils.i("走了onSaveInstanceState");
		outState.putString("queryOrderNumStatus",
				queryOrderNumStatus);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onLeftClicked(View view) {
		goActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does not reach super.onKeyDown, so leaving always goes through goActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goActivity();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * finish runs first. Flow 6 then opens the service list and flows 1 and 4 open the order tabs,
	 * while any other flow simply closes this screen.
	 */
	public void goActivity() {
		finish();

		Intent intent = new Intent();
		if (mComeFrom == 6) {
			intent.setClass(this, WebViewServiceListActivity.class);
			startActivity(intent);
		} else if (mComeFrom == 1
				|| mComeFrom == 4) {
			intent.setClass(this, OrderActivityTabLayout.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View view) {
		// Disables the tapped row to block double taps until setEnable runs. This Alipay branch
		// does no network check, unlike the WeChat branch.
		if (view == mAlipayLayout) {
			mAlipayLayout.setEnabled(false);
			if (mComeFrom == 8
					|| mComeFrom == 9
					|| mComeFrom == 10) {
				// toPlainString gives a plain decimal string. For example, 19.75 is sent as
				// "19.75".
				getPayInfoBR_Ali(this.orderNum, mPrice.setScale(2,
						BigDecimal.ROUND_HALF_EVEN).toPlainString());
			} else if (mComeFrom == 4) {
				// Flow 4 sends the first order's getOrderNo, and the other flows send its
				// getmOrderNum. Both use order source "1".
				getPayInfo(mServiceOrders.get(0).getOrderNo(), "1", "2", "");
			} else {
				getPayInfo(mServiceOrders.get(0).getmOrderNum(), "1", "2", "");
			}
		} else if (view == mWXLayout) {
			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast(R.string.network_is_anavailable);
				return;
			}

			mWXLayout.setEnabled(false);
			if (mComeFrom == 8
					|| mComeFrom == 9
					|| mComeFrom == 10) {
				getPayInfoBR_WX(this.orderNum, mPrice.setScale(2,
						BigDecimal.ROUND_HALF_EVEN).toPlainString());
			} else if (mComeFrom == 4) {
				// The WeChat request also sends an app id as openId, which the Alipay request
				// leaves empty.
				getPayInfo(mServiceOrders.get(0).getOrderNo(), "1", PAYFROM_WX,
						"YOUR_WX_APP_ID");
			} else {
				getPayInfo(mServiceOrders.get(0).getmOrderNum(), "1", PAYFROM_WX,
						"YOUR_WX_APP_ID");
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setEnable();
		// Reads an int extra that defaults to -1 when missing. Only code 0 sends flows 8 to 10 to
		// the BR query in the first branch.
		int code = intent.getIntExtra("extra_prefix", -1);
		Log.i("code:" + code);
		// The first branch covers the first query in this instance and marks it done.
		if (!TextUtils.isEmpty(queryOrderNumStatus) && !isQeryStatus) {
			isQeryStatus = true;
			if (code == 0 && (mComeFrom == 10
					|| mComeFrom == 8
					|| mComeFrom == 9)) {
				getOrderStatusBP(queryOrderNumStatus, PAYFROM_WX);
			} else {
				getOrderStatus(queryOrderNumStatus, PAYFROM_WX);
			}
		} else if (!TextUtils.isEmpty(queryOrderNumStatus) && (mComeFrom == 10
				|| mComeFrom == 8
				|| mComeFrom == 9)) {
			getOrderStatusBP(queryOrderNumStatus, PAYFROM_WX);
		} else {
			// This branch runs when there is no pending order, or a query has already been made
			// outside flows 8, 9 and 10. It
			// queries the order number from preferences, so it can repeat a status query for an
			// order that was already checked.
			String orderNum = PublicFunction.getPrefString(
					"queryOrderNumStatus", "");
			getOrderStatus(orderNum, PAYFROM_WX);
		}
	}

	/**
	 * Runs SubmitOrderThread, whose result code goes to paySuccessProcess on the main thread.
	 */
	private void updateOrder() {
		SubmitOrderThread submitOrderThread = new SubmitOrderThread();
		submitOrderThread.execute();
	}

	/**
	 * Opens the result screen for the flow, if it has one, reports RESULT_OK and closes this screen. A result of
	 * 1 or 2 counts as success.
	 */
	private void paySuccessProcess(Integer result) {
		showLoadingDialog("数据加载中...");

		String mResultHint = getString(R.string.request_fail);
		Log.e("--result---" + result);
		if (result == 1 || result == 2) {
			mResultHint = getString(R.string.request_success);
		}

		String bill = "0";
		if (!mPrice.equals("0")) {
			bill = mPrice.setScale(2, BigDecimal.ROUND_HALF_EVEN).toPlainString();
		}

		Intent intent = new Intent();
		// Flows 1 and 4 first call IntegralTipsUtil with key "key15" and the amount. They then
		// open the submit-result screen with the success flag, the flow, the amount and any coupon
		// text.
		if (mComeFrom == 1
				|| mComeFrom == 4) {
			IntegralTipsUtil
			.getIntegral(this, "key15", "", "" + bill);

			intent.setClass(this, MaintainSubmitResultActivity.class);

			intent.putExtra("isSuccess", true);
			intent.putExtra("come_from", mComeFrom);
			intent.putExtra("money_extra_prefix", bill);
			// 当消费可获得优惠券的提示信息不为空，则传递数据
			if (!PublicFunction.isStringNullOrEmpty(this.couponsInfo)) {
				intent.putExtra("coupons", this.couponsInfo);
			}
		} else if (mComeFrom == 8
				|| mComeFrom == 9) {
			intent.setClass(this, LocalLifeAppointmentSuccessActivity.class);
			intent.putExtra("pay_service_order_code",
					mBackHomeOrder.getmOrderNum());
		} else if (mComeFrom == 6
				|| mComeFrom == 7) {
			intent.setClass(this, WebViewServiceListActivity.class);
			intent.putExtra("come_from", mComeFrom);
			intent.putExtra("money_extra_prefix", bill);
		} else if (mComeFrom == 10) {
			intent.setClass(this, PrepaidPhoneCallsSucceceActivity.class);
		}
		// Flow 5 and unknown flows set no component, so no screen opens. They still report
		// RESULT_OK and close.
		if (intent.getComponent() != null) {
			startActivity(intent);
		}
		setResult(RESULT_OK);
		finish();
		if (isLoadingDialogShow()) {
			dismissLoadingDialog();
		}
	}

	/**
	 * 获取支付信息
	 * 
	 * @param orderNum
	 * @param orderSource
	 * @param payFrom
	 * @param openId
	 */
	private void getPayInfo(String orderNum, String orderSource,
			@payfrom_sc final String payFrom, String openId) {
		// Records the order and payment source before the request, so the status check after
		// returning knows what to query. The preference copy serves mHandler and onNewIntent when
		// the field is empty.
		queryOrderNumStatus = orderNum;
		queryPayFrom = payFrom;
		PublicFunction.setPrefString("queryOrderNumStatus",
				orderNum);
		final AsyncUtils asyncUtil = new AsyncUtils(this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The body nests the order fields under "request", next to a fixed service name.
		map.put("service", "genPaySignature");

		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("orderSource", orderSource);
		request.put("openId", openId);
		request.put("payFrom", payFrom);
		request.put("orderNum", orderNum);

		map.put("request", request);
		asyncUtil.postJson("https://pay.example/yjqapp/rest/orderInfo/genPaySignature", map,
				new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String content) {
						// Rows are re-enabled as soon as the reply arrives, before any payment app
						// opens.
						setEnable();
						if (!TextUtils.isEmpty(content)) {
							PayInfoResult payInfoResult = gson.fromJson(
									content, PayInfoResult.class);
							// Status "0" means the server signed the order. The Alipay order
							// string is orderInfo followed by the quoted sign and sign_type.
							if ("0".equals(payInfoResult.status)) {

								final String alipayInfo = payInfoResult.response.orderInfo
										+ "&sign=\""
										+ payInfoResult.response.sign
										+ "\"&sign_type=\""
										+ payInfoResult.response.sign_type
										+ "\"";

								// The Alipay pay call blocks, so it runs on a new thread. Its
								// result is posted to mHandler, which then starts the status query
								// on the main thread.
								if (PAYFROM_ALIPAY.equals(payFrom)) {
									if (!TextUtils.isEmpty(alipayInfo)) {
										new Thread(new Runnable() {
											public void run() {
												// 构造PayTask 对象
												PayTask alipay = new PayTask(
														FastPaymentActivity.this);
												// 调用支付接口，获取支付结果
												String result = alipay.pay(
														alipayInfo, true);

												Message msg = new Message();
												msg.what = SDK_PAY_FLAG;
												msg.obj = result;
												mHandler.sendMessage(msg);
											}
										}).start();
									} else {
										setEnable();
									}
								} else if (PAYFROM_WX.equals(payFrom)) {
									// WeChat must be installed. When getWXAppSupportAPI returns 0,
									// the app is opened first. The PayReq is then filled from the
									// response, and the outcome is checked later in onResume or
									// onNewIntent.
									msgApi.registerApp("YOUR_WX_APP_ID");
									if (!msgApi.isWXAppInstalled()) {
										setEnable();
										Toast.makeText(
												FastPaymentActivity.this,
												"未安装微信程序", Toast.LENGTH_SHORT)
												.show();
										return;
									} else {
										if (msgApi.getWXAppSupportAPI() == 0) {
											msgApi.openWXApp();
										}
										PayReq req = new PayReq();
										req.appId = "YOUR_WX_APP_ID";
										req.partnerId = payInfoResult.response.partnerid;
										req.prepayId = payInfoResult.response.prepayid;
										req.packageValue = payInfoResult.response.package2;
										req.nonceStr = payInfoResult.response.noncestr;
										req.timeStamp = payInfoResult.response.timestamp;
										req.sign = payInfoResult.response.sign;
										msgApi.sendReq(req);
									}
								} else {
									setEnable();
								}
							} else {
								setEnable();
								ToastUtil.show(FastPaymentActivity.this,
										"获取支付信息错误");
							}
						} else {
							setEnable();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						setEnable();
						ToastUtil.show(FastPaymentActivity.this, "获取支付信息错误");
					}
				});
	}

	private void setEnable() {
		mAlipayLayout.setEnabled(true);
		mWXLayout.setEnabled(true);
	}

	/**
	 * 获取订单支付状态
	 * 
	 * @param orderNum
	 * @param payFrom
	 */
	private void getOrderStatus(String orderNum, final String payFrom) {
		if (++isFirst == 0) {
		} else {
			showLoadingDialog("数据加载中...");
		}
		final AsyncUtils asyncUtil = new AsyncUtils(this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("service", "genPaySignature");

		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("payFrom", payFrom);
		request.put("orderNum", orderNum);
		// Cleared before the request so that onResume or onNewIntent do not query the same order
		// again.
		queryOrderNumStatus = "";
		map.put("request", request);
		asyncUtil.postJson("https://pay.example/yjqapp/rest/orderInfo/searchPayStatus", map,
				new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String content) {
						if (isLoadingDialogShow()) {
							dismissLoadingDialog();
						}
						setEnable();

						if (!TextUtils.isEmpty(content)) {
							PayStatusQuery payStatusQuery = gson.fromJson(
									content, PayStatusQuery.class);
							// Status "0" with isPayed "1" means success, and isPayed "0" shows
							// pay_fail and leaves through goActivity. Any other reply only closes
							// the dialog and re-enables the rows.
							if ("0".equals(payStatusQuery.status)) {
								if (payStatusQuery.response != null
										&& !TextUtils
												.isEmpty(payStatusQuery.response.isPayed)) {
									String isPayed = payStatusQuery.response.isPayed;
									String totalFee = payStatusQuery.response.totalFee;
									if ("1".equals(isPayed)) {

										if (PAYFROM_ALIPAY.equals(payFrom)) {
											sendSuccessBroadcast();
										}
										paySuccessProcess(1);
									} else if ("0".equals(isPayed)) {
										showCustomToast(R.string.pay_fail);
										goActivity();
									}
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (isLoadingDialogShow()) {
							dismissLoadingDialog();
						}
						setEnable();
						ToastUtil.show(FastPaymentActivity.this, "获取支付信息错误");
					}
				});
	}

	/**
	 * Posts the payment confirmation to the server on a background thread, one call per order
	 * type, and returns the server's result code. Flows 5, 8, 9 and 10 post nothing and return 0.
	 */
	private class SubmitOrderThread extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			int resultTmp = 0;
			if (mComeFrom == 1
					|| mComeFrom == 4
					|| mComeFrom == 6
					|| mComeFrom == 7) {
				for (ServiceOrder serviceOrder : mServiceOrders) {
					// Types 1, 2, 3 and 7 confirm the whole batch with one call by orderNum and
					// then stop the loop. The code and coupon text come from the reply map, and a
					// null map or a map without "result" leaves 0.
					if (serviceOrder.getOrderType() == 2
							|| serviceOrder.getOrderType() == 3
							|| serviceOrder.getOrderType() == 1
							|| serviceOrder.getOrderType() == 7) {
						paramsMap.put("orderNo", orderNum);
						Log.i("url:" + "&orderNo=" + paramsMap.get("orderNo"));
						Map<String, String> result = submitOrderData(
								paramsMap,
								"https://pay.example/yjqapp/rest/goodsModuleInfo/payOrderByOrderNo");
						if (result != null && result.containsKey("result")) {
							resultTmp = Integer.valueOf(result.get("result"));
							couponsInfo = result.get("coupons");
						}
						break;

					} else if (serviceOrder.getOrderType() == 6) {
						paramsMap.put("orderId", serviceOrder.getOrderId());
						Log.i("url:" + "&orderId="
								+ paramsMap.get("orderId"));
						resultTmp = submitData(
								paramsMap,
								"https://pay.example/yjqapp/rest/goodsModuleInfo/payOrder");
					} else {
						paramsMap.put("ifPay", "1");
						paramsMap.put("orderId", serviceOrder.getOrderId());
						paramsMap.put("oddNum", "");
						paramsMap.put("money", serviceOrder.getMoney() + "");
						Log.i("url:"
								+ "https://pay.example/yjqapp/rest/crmServiceInfo/updateOrder"
										+ "?ifPay="
										+ paramsMap.get("ifPay")
										+ "&orderId="
										+ paramsMap.get("orderId")
										+ "&oddNum="
										+ paramsMap.get("oddNum")
										+ "&money="
										+ paramsMap.get("money"));
						resultTmp = submitData(paramsMap,
								"https://pay.example/yjqapp/rest/crmServiceInfo/updateOrder");
					}
				}
			}
			return resultTmp;
		}

		/**
		 * The dialog opens before the background work starts. onPostExecute runs on the main
		 * thread and passes the code on to paySuccessProcess.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.request_dealing_with));
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			paySuccessProcess(result);
		}

	}

	/**
	 * Any exception is caught and printed, and the method then returns 0, which paySuccessProcess
	 * treats as a failure code.
	 */
	private int submitData(HashMap<String, String> map, String urlStr) {
		ParseTool parseTool = new ParseTool();
		int result = 0;
		try {
			String jsonResult = parseTool.getUrlStringOfPost(urlStr, map,
					-1);
			result = parseTool.getResult(jsonResult);
			Log.i("submit result=" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null when the post or the parsing throws, and the caller checks for null.
	 */
	private Map<String, String> submitOrderData(HashMap<String, String> map,
			String urlStr) {
		ParseTool parseTool = new ParseTool();
		Map<String, String> result = null;
		try {
			String jsonResult = parseTool.getUrlStringOfPost(urlStr, map,
					-1);
			result = parseTool.getOrderPayResult(jsonResult);
			Log.i("submit result=" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 支付宝支付，获取支付信息
	 * 
	 * @param orderCode
	 * @param orderFee
	 */
	public void getPayInfoBR_Ali(String orderCode, String orderFee) {
		// Posts form parameters to the BR Alipay endpoint. isRecharge is "1" only for flow 10.
		showLoadingDialog("数据加载中...");

		final AsyncUtils asyncUtil = new AsyncUtils(this);
		RequestParams params = new RequestParams();
		params.add("isRecharge", mComeFrom == 10 ? "1" : "0");
		params.add("orderCode", orderCode);
		params.add("orderFee", orderFee);

		// Set before the request and not written to preferences, so mHandler reads this field
		// directly.
		queryOrderNumStatus = orderCode;
		queryPayFrom = PAYFROM_ALIPAY;
		asyncUtil.post("https://pay.example/wechat/pay/alipay/genPaySignature.do", params,
				new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String content) {
						if (isLoadingDialogShow()) {
							dismissLoadingDialog();
						}

						mAlipayLayout.setEnabled(true);

						if (!TextUtils.isEmpty(content)) {
							PayInfoResult payInfoResult = gson.fromJson(
									content, PayInfoResult.class);
							// BR replies use code and data, where getPayInfo reads status and
							// response.
							if ("0".equals(payInfoResult.code)) {

								final String alipayInfo = payInfoResult.data.orderInfo
										+ "&sign=\""
										+ payInfoResult.data.sign
										+ "\"&sign_type=\""
										+ payInfoResult.data.sign_type + "\"";

								if (!TextUtils.isEmpty(alipayInfo)) {
									new Thread(new Runnable() {
										public void run() {
											// 构造PayTask 对象
											PayTask alipay = new PayTask(
													FastPaymentActivity.this);
											// 调用支付接口，获取支付结果
											String result = alipay.pay(
													alipayInfo, true);

											Message msg = new Message();
											msg.what = SDK_PAY_FLAG;
											msg.obj = result;
											mHandler.sendMessage(msg);
										}
									}).start();
								} else {
									setEnable();
								}
							} else {
								setEnable();
								// The server's message is shown unless it equals the one text
								// checked here, in which case the generic error toast appears.
								if (!"参数不全".equals(payInfoResult.msg)) {
									ToastUtil.show(FastPaymentActivity.this,
											payInfoResult.msg);
								} else {
									ToastUtil.show(FastPaymentActivity.this,
											"获取支付信息错误");
								}
							}
						} else {
							setEnable();
							ToastUtil.show(FastPaymentActivity.this,
									"获取支付信息错误");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (isLoadingDialogShow()) {
							dismissLoadingDialog();
						}

						setEnable();
						ToastUtil.show(FastPaymentActivity.this, "获取支付信息错误");
					}
				});
	}

	/**
	 * 微信支付，获取支付信息
	 * 
	 * @param orderCode
	 * @param orderFee
	 */
	public void getPayInfoBR_WX(String orderCode, String orderFee) {
		// Sets no pending number before the request, so a failed signature leaves nothing for
		// onResume to query.
		showLoadingDialog("数据加载中...");

		final AsyncUtils asyncUtil = new AsyncUtils(this);
		RequestParams params = new RequestParams();
		params.add("isRecharge", mComeFrom == 10 ? "1" : "0");
		params.add("orderCode", orderCode);
		params.add("orderFee", orderFee);

		asyncUtil.post("https://pay.example/wechat/pay/wxpay/genPaySignature.do", params,
				new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String content) {
						if (isLoadingDialogShow()) {
							dismissLoadingDialog();
						}

						mWXLayout.setEnabled(true);

						if (!TextUtils.isEmpty(content)) {
							PayInfoResult payInfoResult = gson.fromJson(
									content, PayInfoResult.class);
							if ("0".equals(payInfoResult.code)) {
								msgApi.registerApp("YOUR_WX_APP_ID");
								if (!msgApi.isWXAppInstalled()) {
									setEnable();
									Toast.makeText(FastPaymentActivity.this,
											"未安装微信程序", Toast.LENGTH_SHORT)
											.show();
									return;
								} else {
									if (msgApi.getWXAppSupportAPI() == 0) {
										msgApi.openWXApp();
									}
									PayReq req = new PayReq();
									// The app id comes from the reply, unlike getPayInfo, which
									// fills it from a constant.
									req.appId = payInfoResult.data.appId;
									req.partnerId = payInfoResult.data.partnerid;
									req.prepayId = payInfoResult.data.prepayid;
									req.packageValue = payInfoResult.data.package2;
									req.nonceStr = payInfoResult.data.nonceStr;
									req.timeStamp = payInfoResult.data.timeStamp;
									req.sign = payInfoResult.data.paySign;

									// The pending number is taken from the reply's orderNum, set
									// just before the WeChat request is sent.
									queryOrderNumStatus = payInfoResult.data.orderNum;
									queryPayFrom = PAYFROM_WX;
									msgApi.sendReq(req);
								}
							} else {
								setEnable();
								if (!"参数不全".equals(payInfoResult.msg)) {
									ToastUtil.show(FastPaymentActivity.this,
											payInfoResult.msg);
								} else {
									ToastUtil.show(FastPaymentActivity.this,
											"获取支付信息错误");
								}
							}
						} else {
							setEnable();
							ToastUtil.show(FastPaymentActivity.this,
									"获取支付信息错误");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (isLoadingDialogShow()) {
							dismissLoadingDialog();
						}

						setEnable();
						ToastUtil.show(FastPaymentActivity.this, "获取支付信息错误");
					}
				});
	}

	/**
	 * 查询订单支付状态
	 * 
	 * @param orderCode
	 * @param payFrom
	 */
	private void getOrderStatusBP(String orderCode, final String payFrom) {
		// Unlike getOrderStatus, this method does not re-enable the rows. On isPayed "0" it shows
		// a toast but stays on this screen.
		showLoadingDialog("数据加载中...");

		final AsyncUtils asyncUtil = new AsyncUtils(this);
		RequestParams params = new RequestParams();
		params.add("payFrom", payFrom);
		params.add("orderNum", orderCode);

		// Cleared before posting so the same order is not queried again from onResume.
		queryOrderNumStatus = "";
		asyncUtil.post("https://pay.example/wechat/pay/payStatusQuery.do", params,
				new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String content) {
						if (isLoadingDialogShow()) {
							dismissLoadingDialog();
						}

						if (!TextUtils.isEmpty(content)) {
							PayStatusQuery payStatusQuery = gson.fromJson(
									content, PayStatusQuery.class);
							if ("0".equals(payStatusQuery.code)) {
								if (payStatusQuery.data != null
										&& !TextUtils
												.isEmpty(payStatusQuery.data.isPayed)) {
									String isPayed = payStatusQuery.data.isPayed;
									String totalFee = payStatusQuery.data.totalFee;
									if ("1".equals(isPayed)) {

										if (PAYFROM_ALIPAY.equals(payFrom)) {
											sendSuccessBroadcast();
										}
										paySuccessProcess(1);
									} else if ("0".equals(isPayed)) {
										ToastUtil.show(FastPaymentActivity.this, R.string.pay_fail);
									}
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (isLoadingDialogShow()) {
							dismissLoadingDialog();
						}
						ToastUtil.show(FastPaymentActivity.this, "获取支付信息错误");
					}
				});
	}
}
