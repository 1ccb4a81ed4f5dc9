/*
 * Lets the user pay an existing local-life service order with WeChat or Alipay, then confirms the
 * payment with the server. onCreate reads the origin code, a pricing flag and the order from the
 * intent; only origins 8 and 9 load the order, its number and its amount. Pressing pay asks the
 * server for a signed payment request, hands it to the chosen SDK and records the order number in
 * queryOrderNumStatus. The Alipay result arrives through mHandler and the WeChat result through
 * onNewIntent; both call getOrderStatusBP. A confirmed payment runs SubmitOrderThread, which
 * reports the order and opens the success screen.
 */
package com.lornetro.owner.ui.bhservice;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.apache.http.Header;

public class LocalLifeFastPaymentActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView title;

	private RelativeLayout mRlZfb, mRlWx;
	private ImageView mIvSelectZfb, mIvSelectWx;
	private TextView mEtPrice;

	private Button mBtPay;
	/**
	 * 1 selects WeChat (the default) and 2 selects Alipay; onClick switches this value and the two
	 * check icons together.
	 */
	private int mPayType = 1;
	private Gson gson;
	private final static int SDK_PAY_FLAG = 1;
	private int mComeFrom;
	private ServiceOrder mBackHomeOrder;

	/**
	 * Starts at zero; initData adds the order amount, and a pay click replaces it with the parsed
	 * display amount, rounded to two places before sending.
	 */
	private BigDecimal mPrice = new BigDecimal("0");
	/**
	 * Order number awaiting a status check; a payment request sets it and getOrderStatusBP clears
	 * it, so an empty value means nothing is pending.
	 */
	public String queryOrderNumStatus = "";
	private String orderNum;
	private String mPayTypeContant;

	/**
	 * Formatted amount; it stays null unless the pricing flag is "1", and in that case a pay click
	 * stops at the empty-amount toast.
	 */
	private String money;

	private ImageView ivOrderState;

	// 微信支付使用的变量
	PayReq req;
	StringBuffer sb;
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	public @interface payfrom_sc {
	}

	public static final String PAYFROM_ALIPAY = "2";

	public static final String PAYFROM_WX = "3";

	/**
	 * Broadcast carrying result 1, sent only after the server confirms an Alipay payment.
	 */
	protected void sendSuccessBroadcast() {
		final int result = 1;
		Intent intent = new Intent();
		intent.setAction("com.welrara.AlipaySuccessBroadCast");
		intent.putExtra("result", result);
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_life_fast_payment);
		gson = new Gson();
		// A missing come_from defaults to 9, so an intent without it is treated as an order
		// payment and must carry the order extra.
		mComeFrom = getIntent().getIntExtra("come_from", 9);
		mPayTypeContant = getIntent().getStringExtra("extra_prefix2");
		Serializable serializableExtra = getIntent().getSerializableExtra(
				"extra_prefix");
		// Only origins 8 and 9 cast the extra to ServiceOrder; for any other origin mBackHomeOrder
		// stays null.
		if (mComeFrom == 8 || mComeFrom == 9) {
			mBackHomeOrder = (ServiceOrder) serializableExtra;
			orderNum = mBackHomeOrder.getmOrderNum();
		}
		init();
		initData();
	}

	private void init() {
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText("订单支付");
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mBtPay = (Button) findViewById(R.id.bt_pay);
		mBtPay.setOnClickListener(this);
		mRlZfb = (RelativeLayout) findViewById(R.id.rl_zfb);
		mRlWx = (RelativeLayout) findViewById(R.id.rl_wx);
		mIvSelectWx = (ImageView) findViewById(R.id.iv_select_wx);
		mIvSelectZfb = (ImageView) findViewById(R.id.iv_select_zfb);
		mRlZfb.setOnClickListener(this);
		mRlWx.setOnClickListener(this);
		mEtPrice = (TextView) findViewById(R.id.tv_price);
		req = new PayReq();
		sb = new StringBuffer();
		msgApi.registerApp("YOUR_WX_APP_ID");
		if (!TextUtils.isEmpty(mPayTypeContant)
				&& "1".equals(mPayTypeContant)) {
			// The pattern keeps at least one integer digit and exactly two decimals; for example 5
			// becomes "5.00" and 0.5 becomes "0.50", shown after a currency sign.
			DecimalFormat df = new DecimalFormat("######0.00");
			money = df.format(Double.parseDouble(mBackHomeOrder.getMoney() + ""));
			mEtPrice.setText("￥" + money);
		}

		ivOrderState = (ImageView) findViewById(R.id.iv_order_state);

		if (mComeFrom == 8 || mComeFrom == 9) {
			ivOrderState.setVisibility(View.VISIBLE);
		} else {
			ivOrderState.setVisibility(View.GONE);
		}
	}

	private void initData() {
		if (mComeFrom == 8 || mComeFrom == 9) {
			// mPrice is still zero here, so the sum equals the order amount.
			mPrice = mPrice.add(new BigDecimal(mBackHomeOrder.getMoney()));
		}
	}

	public void onLeftClicked(View v) {
		goActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goActivity();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void goActivity() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_zfb:
			mPayType = 2;
			mIvSelectWx.setBackgroundResource(R.drawable.local_life_select_pay_nor);
			mIvSelectZfb.setBackgroundResource(R.drawable.local_life_select_pay_click);
			break;
		case R.id.rl_wx:
			mPayType = 1;
			mIvSelectWx.setBackgroundResource(R.drawable.local_life_select_pay_click);
			mIvSelectZfb.setBackgroundResource(R.drawable.local_life_select_pay_nor);
			break;
		case R.id.bt_pay:

			if (PublicFunction.isStringNullOrEmpty(money)) {
				showCustomToast("金额不能为空");
				return;
			}
			// The amount is parsed again from the formatted string and must not be below the order
			// amount before it becomes mPrice.
			Double targetPrice = Double.parseDouble(money);
			Double goodPrice = mBackHomeOrder.getMoney();
			if (targetPrice < goodPrice) {
				showCustomToast("输入价格不能小于最低价格");
				return;
			} else {
				// new BigDecimal(double) keeps the exact binary value; for example 19.9 becomes
				// 19.8999999..., which setScale(2, HALF_EVEN) below turns back into "19.90".
				mPrice = new BigDecimal(targetPrice);
			}

			// The checks run in order: amount, minimum, network, then WeChat installation for
			// WeChat; any failure returns before a request is sent.
			if (!PublicFunction.isNetworkAvailable(this)) {
				showCustomToast(R.string.network_is_anavailable);
				return;
			}

			if (mPayType == 1) {
				if (!msgApi.isWXAppInstalled()) {
					toastContent("未安装微信程序");
					return;
				}
				getPayInfoBR_WX(orderNum, mPrice.setScale(2,
						BigDecimal.ROUND_HALF_EVEN).toPlainString());
			} else {
				getPayInfoBR_Ali(orderNum, mPrice.setScale(2,
						BigDecimal.ROUND_HALF_EVEN).toPlainString());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created on the UI thread, so messages posted from the Alipay worker thread are handled here;
	 * every message re-enables the pay button.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mBtPay.setEnabled(true);
			switch (msg.what) {
			case SDK_PAY_FLAG:
				// after the Alipay SDK returns, confirm the payment with the server
				if (msg.what == SDK_PAY_FLAG
						&& !TextUtils.isEmpty(queryOrderNumStatus)
						&& (mComeFrom == 8 || mComeFrom == 9)) {

					// The SDK result string in msg.obj is not read; the payment state comes only
					// from the server query, and only for origins 8 and 9.
					getOrderStatusBP(queryOrderNumStatus, PAYFROM_ALIPAY);
				}
				break;
			}
		}
	};

	private void toastContent(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void getPayInfoBR_Ali(String orderCode, String orderFee) {
		// The button stays disabled while the request is pending, and every success and failure
		// path below enables it again.
		mBtPay.setEnabled(false);
		Log.d("LocalLifeFastPaymentAct", "mBtPay:" + mBtPay);
		AsyncUtils util = new AsyncUtils(this);
		RequestParams requestParams = new RequestParams();
		// isRecharge is "1" only for origin 10.
		requestParams.add("isRecharge", mComeFrom == 10 ? "1"
				: "0");
		requestParams.add("orderCode", orderCode);
		requestParams.add("orderFee", orderFee);
		// Set before the request, so the later Alipay status check uses the local order number.
		queryOrderNumStatus = orderCode;
		util.post("https://api.example/wechat/pay/alipay/genPaySignature.do",
				requestParams, new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String response) {
						mBtPay.setEnabled(true);
						if (!TextUtils.isEmpty(response)) {
							PayInfoResult payInfoResult = gson.fromJson(
									response, PayInfoResult.class);
							if ("0".equals(payInfoResult.code)) {
								// The server-signed order string with sign and sign_type appended
								// as quoted parameters.
								final String orderInfo = payInfoResult.data.orderInfo
										+ "&sign=\"" + payInfoResult.data.sign
										+ "\"&sign_type=\""
										+ payInfoResult.data.sign_type + "\"";
								if (!TextUtils.isEmpty(orderInfo)) {
									// PayTask.pay blocks until the Alipay flow ends, so it runs on
									// its own thread and posts the result to mHandler.
									Thread payThread = new Thread(
											new Runnable() {

												@Override
												public void run() {
													PayTask alipay = new PayTask(
															LocalLifeFastPaymentActivity.this);
													// 调用支付接口,获取支付结果
													String result = alipay.pay(
															orderInfo, true);
													Message msg = new Message();
													msg.what = SDK_PAY_FLAG;
													msg.obj = result;
													mHandler.sendMessage(msg);
												}
											});
									payThread.start();
								} else {
									mBtPay.setEnabled(true);
								}

							} else {
								mBtPay.setEnabled(true);
								// One specific server message is replaced by a generic error
								// toast; any other message is shown as returned.
								if ("参数不全".equals(payInfoResult.msg)) {
									ToastUtil
											.show(LocalLifeFastPaymentActivity.this,
													"获取支付信息错误");

								} else {
									ToastUtil.show(
											LocalLifeFastPaymentActivity.this,
											payInfoResult.msg);
								}

							}

						} else {
							mBtPay.setEnabled(true);
							ToastUtil.show(LocalLifeFastPaymentActivity.this,
									"获取支付信息错误");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

						mBtPay.setEnabled(true);
						ToastUtil.show(LocalLifeFastPaymentActivity.this,
								"获取支付信息错误");
					}
				});
	}

	public void getPayInfoBR_WX(String orderCode, String orderFee) {
		mBtPay.setEnabled(false);
		AsyncUtils util = new AsyncUtils(this);
		RequestParams requestParams = new RequestParams();
		requestParams.add("isRecharge",mComeFrom == 10 ? "1"
				: "0");
		requestParams.add("orderCode", orderCode);
		requestParams.add("orderFee", orderFee);
		util.post("https://api.example/wechat/pay/wxpay/genPaySignature.do",
				requestParams, new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String response) {
						if (!TextUtils.isEmpty(response)) {
							PayInfoResult payInfoResult = gson.fromJson(
									response, PayInfoResult.class);
							if ("0".equals(payInfoResult.code)) {
								msgApi.registerApp("YOUR_WX_APP_ID");
								// Installation is checked again after the server reply; if WeChat
								// is missing the button is re-enabled and no request is sent.
								if (!msgApi.isWXAppInstalled()) {
									mBtPay.setEnabled(true);
									Toast.makeText(LocalLifeFastPaymentActivity.this,
											"未安装微信程序", Toast.LENGTH_SHORT)
											.show();
									return;
								}

								int wxSdkVersion = msgApi
										.getWXAppSupportAPI();
								// A supported-API value of 0 makes it open WeChat before the
								// request is sent.
								if (wxSdkVersion == 0) {
									msgApi.openWXApp();
								}

								PublicFunction
										.setPrefBoolean(
												"WX_PAY_LOCAL_LIFE",
												true);
								// Every field comes straight from the server reply; this local req
								// shadows the field of the same name.
								PayReq req = new PayReq();
								req.appId = payInfoResult.data.appId;
								req.partnerId = payInfoResult.data.partnerid;
								req.prepayId = payInfoResult.data.prepayid;
								req.packageValue = payInfoResult.data.package2;
								req.nonceStr = payInfoResult.data.nonceStr;
								req.timeStamp = payInfoResult.data.timeStamp;
								req.sign = payInfoResult.data.paySign;
								// Unlike Alipay, the pending number here comes from the server
								// reply, not from the local order.
								queryOrderNumStatus = payInfoResult.data.orderNum;
								// The button stays disabled after sendReq; onNewIntent enables it
								// again when the screen receives a new intent.
								msgApi.sendReq(req);

							} else {
								mBtPay.setEnabled(true);
								if ("参数不全".equals(payInfoResult.msg)) {
									ToastUtil
											.show(LocalLifeFastPaymentActivity.this,
													"获取支付信息错误");

								} else {
									ToastUtil.show(
											LocalLifeFastPaymentActivity.this,
											payInfoResult.msg);
								}

							}

						} else {
							mBtPay.setEnabled(true);
							ToastUtil.show(LocalLifeFastPaymentActivity.this,
									"获取支付信息错误");
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						mBtPay.setEnabled(true);
						ToastUtil.show(LocalLifeFastPaymentActivity.this,
								"获取支付信息错误");
					}
				});
	}

	private void getOrderStatusBP(String orderNum, String payFrom) {
		AsyncUtils util = new AsyncUtils(this);
		RequestParams requestParams = new RequestParams();
		requestParams.add("payFrom", payFrom);
		requestParams.add("orderNum", orderNum);
		// Cleared before the request, so a repeated callback for the same payment does not query
		// again.
		queryOrderNumStatus = "";
		util.post("https://api.example/wechat/pay/payStatusQuery.do",
				requestParams, new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String response) {
						if (!TextUtils.isEmpty(response)) {
							PayStatusQuery payStatusQuery = gson.fromJson(
									response, PayStatusQuery.class);
							// A reply with a non-zero code, no data or an empty isPayed flag is
							// ignored without any message.
							if ("0".equals(payStatusQuery.code)
									&& payStatusQuery.data != null
									&& !TextUtils
											.isEmpty(payStatusQuery.data.isPayed)) {
								String isPayed = payStatusQuery.data.isPayed;
								String totalFee = payStatusQuery.data.totalFee;
								// "1" means paid: Alipay also sends the success broadcast, then
								// both methods submit the order. "0" shows a failure toast, and
								// any other value does nothing.
								if ("1".equals(isPayed)) {
									if (PAYFROM_ALIPAY.equals(payFrom)) {
										sendSuccessBroadcast();
									}
									updateOrder();

								} else if ("0".equals(isPayed)) {
									ToastUtil.show(
											LocalLifeFastPaymentActivity.this,
											R.string.pay_fail);
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						ToastUtil.show(LocalLifeFastPaymentActivity.this,
								"获取支付信息错误");
					}
				});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mBtPay.setEnabled(true);
		// The result code defaults to -1 when absent; only 0, together with a pending order number
		// and origin 8 or 9, starts a WeChat status query.
		int extra_prefix = intent.getIntExtra("extra_prefix", -1);
		Log.i("code:" + extra_prefix);
		if (!TextUtils.isEmpty(queryOrderNumStatus) && extra_prefix == 0) {
			if (mComeFrom == 8 || mComeFrom == 9) {

				getOrderStatusBP(queryOrderNumStatus, PAYFROM_WX);
			}
		}

	}

	private void updateOrder() {
		new SubmitOrderThread().execute();
	}

	private class SubmitOrderThread extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			// Stays 0 unless the order type is 8.
			int message_back = 0;
			HashMap<String, String> temp = new HashMap<String, String>();
			if (mBackHomeOrder.getOrderType() == 8) {
				// 本地生活中心提交
				temp.put("orderId", mBackHomeOrder.getOrderId());
				// The blocking post runs here on the background thread.
				message_back = submitData(temp,
						"https://api.example/yjqapp/rest/goodsModuleInfo/payOrder");
			}

			return message_back;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.request_dealing_with));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			String msg = getString(R.string.request_fail);
			// Results 1 and 2 count as success.
			if (result == 1 || result == 2) {
				msg = getString(R.string.request_success);

			}
			if (!mPrice.equals("0")) {
				mPrice.setScale(2, BigDecimal.ROUND_HALF_EVEN).toPlainString();
			}
			Intent intent = new Intent();
			// For origins 8 and 9 the success screen gets isFromServiceOrder true, which makes it
			// show the order-state image, plus the order number.
			if (mComeFrom == 8 || mComeFrom == 9) {
				intent.setClass(LocalLifeFastPaymentActivity.this,
						LocalLifeAppointmentSuccessActivity.class);
				intent.putExtra("isFromServiceOrder", true);
				intent.putExtra("pay_service_order_code",
						mBackHomeOrder.getmOrderNum());
			}
			startActivity(intent);
			// Marks RESULT_OK and closes this screen after starting the next one.
			LocalLifeFastPaymentActivity.this.setResult(RESULT_OK);
			LocalLifeFastPaymentActivity.this.finish();
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
		}
	}

	/**
	 * Posts paramMap to url and returns what ParseTool.getResult reads from the reply; any
	 * exception is printed and yields 0.
	 */
	private int submitData(HashMap<String, String> paramMap, String url) {
		int message_back = 0;
		ParseTool parseTool = new ParseTool();
		String ret;
		try {
			ret = parseTool.getUrlStringOfPost(url, paramMap, -1);
			message_back = parseTool.getResult(ret);
			Log.i("submit result=" + message_back);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return message_back;
	}
}
