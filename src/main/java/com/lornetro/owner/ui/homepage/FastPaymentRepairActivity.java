/*
 * Shows a repair order's payment details and lets the user pay it through Alipay or WeChat.
 * onCreate loads the order details by order id and stores the payment order number that the pay
 * buttons need. Tapping a method posts for a payment signature, then launches the payment SDK and
 * records the order number in queryOrderNumStatus just before launch. The status query runs once
 * the user comes back, through the Alipay handler message, onResume or onNewIntent. It clears the
 * pending state before posting and closes the screen when the server reports the order paid.
 */
package com.lornetro.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lornetro.model.PayInfoResult;
import com.lornetro.model.PayStatusQuery;
import com.lornetro.model.RepairDetailBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.CircleImageView;

import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 维修服务支付界面
 */
public class FastPaymentRepairActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code the Alipay thread uses to report back to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private LinearLayout mAlipayLayout;
    private LinearLayout mWXLayout;
    /**
     * Payment order number waiting for a status query. It is non-empty only between launching a
     * payment SDK and the next getOrderStatus call.
     */
    public String queryOrderNumStatus = "";//查询订单状态
    /**
     * Payment method of the payment in progress; onResume uses it to choose which method to query
     * with.
     */
    public String PAYFROM_TEMP = "";//临时保存支付方式
    public static final String PAYFROM_ALIPAY = "2";//支付宝支付
    public static final String PAYFROM_WX = "3";//微信支付
    public @interface payfrom_sc {
    }
    /**
     * Starts at zero and gains the order's payAmount once the details load.
     */
    private BigDecimal mPrice = new BigDecimal("0");
    private TextView pay_des_repair;
    private Gson gson;
    private CircleImageView repaire_evaluate_pay_iv;
    private TextView repaire_evaluate_pay_name;
    private TextView repaire_evaluate_pay_tel;
    private RatingBar repaire_evaluate_pay_level;
    private RepairDetailBean des;
    /**
     * Filled only by a successful details load; onClick refuses to pay while it is empty.
     */
    private String payOrderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_payment_repaire);
        gson = new Gson();
        String orderId = getIntent().getStringExtra("orderId");
        init();
        // Called after init because the response callback writes into the views that init looks
        // up.
        getData(orderId);
    }

    /**
     * Posts a body of the form {service, request: {orderId}} and fills the price, remark,
     * technician name, phone, avatar and rating from the response.
     */
    private void getData(String orderId) {
        AsyncUtils asy = new AsyncUtils(this);
        String TAG_SERVICE_NAME = "service";
        HashMap<String, Object> parameter = new HashMap<>();
        String TAG_SERVICE = "getQuestionOrderDetails";
        parameter.put(TAG_SERVICE_NAME, TAG_SERVICE);
        String TAG_REQUEST = "request";
        HashMap<String, String> request = new HashMap<>();
        String TAG_REQUEST_ORDERID = "orderId";
        request.put(TAG_REQUEST_ORDERID, orderId);
        parameter.put(TAG_REQUEST, request);
        asy.getJson("https://api.example/yjqapp/rest/crmRepairInfo/getQuestionOrderDetails", parameter, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                des = (gson.fromJson(content, RepairDetailBean.class));
                // A status of "0" marks success; any other status, or an unparseable body, shows a
                // request-failed toast.
                if (des != null && "0".equals(des.status)) {
                    payOrderNum = des.response.payOrderNum;
                    mTvPrice.setText(des.response.payAmount + "");
                    if (!TextUtils.isEmpty(des.response.payAmount)) {
                        // Guarded because a BigDecimal cannot be built from an empty string.
                        mPrice = mPrice.add(new BigDecimal(des.response.payAmount));
                    }
                    pay_des_repair.setText(des.response.payRemark + "");
                    repaire_evaluate_pay_name.setText(des.response.personName + "");
                    repaire_evaluate_pay_tel.setText(des.response.personPhone + "");
                    if (!TextUtils.isEmpty(des.response.personHeadPath)) {
                        ImageLoaderUtils.displayImageCircle(des.response.personHeadPath, repaire_evaluate_pay_iv, false);
                    }
                    // starLevel is parsed as an integer, so a non-numeric value throws here; a
                    // blank value hides the rating bar instead.
                    if (!TextUtils.isEmpty(des.response.starLevel)) {
                        repaire_evaluate_pay_level.setRating(Integer.valueOf(des.response.starLevel));
                    } else {
                        repaire_evaluate_pay_level.setVisibility(View.INVISIBLE);
                    }
                } else {
                    showCustomToast(getString(R.string.request_fail));
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // A failed request only closes the loading dialog, leaving the views empty and
                // payOrderNum unset.
                dismissLoadingDialog();
            }
        });
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText("支付");
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        findById();
    }

    private void findById() {
        mTvPrice = (TextView) findViewById(R.id.price_repair);
        pay_des_repair = (TextView) findViewById(R.id.pay_des_repair);
        repaire_evaluate_pay_iv = (CircleImageView) findViewById(R.id.repaire_evaluate_pay_iv);
        repaire_evaluate_pay_name = (TextView) findViewById(R.id.repaire_evaluate_pay_name);
        repaire_evaluate_pay_tel = (TextView) findViewById(R.id.repaire_evaluate_pay_tel);
        repaire_evaluate_pay_level = (RatingBar) findViewById(R.id.repaire_evaluate_pay_level);
        mAlipayLayout = (LinearLayout) findViewById(R.id.alipay_repair_layout);
        mAlipayLayout.setOnClickListener(this);
        mWXLayout = (LinearLayout) findViewById(R.id.weixin_repair_layout);
        mWXLayout.setOnClickListener(this);
    }

    /**
     * Re-enables both pay options and, if a payment was launched and not yet queried, queries its
     * status once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setEnable();
        if (!TextUtils.isEmpty(queryOrderNumStatus) && !isQeryStatus) {
            isQeryStatus = true;
            // Any method other than WeChat, including an empty one, is queried as Alipay.
            if (PAYFROM_TEMP.equals(PAYFROM_WX)) {
                getOrderStatus(queryOrderNumStatus, PAYFROM_WX);
            } else {
                getOrderStatus(queryOrderNumStatus, PAYFROM_ALIPAY);
            }
        }
    }


    public void onLeftClicked(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen; returning false skips the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The network and payOrderNum checks run before the tapped view is identified, so neither pay
     * option starts without both.
     */
    @Override
    public void onClick(View v) {
        if (!PublicFunction.isNetworkAvailable(this)) {
            showCustomToast(R.string.network_is_anavailable);
            return;
        }
        if (TextUtils.isEmpty(payOrderNum)) {
            showCustomToast("无支付单号");
            return;
        }
        if (v == mAlipayLayout) {
            // The tapped option stays disabled until a callback calls setEnable, which blocks
            // repeated taps while the signature request is in flight.
            mAlipayLayout.setEnabled(false);
            getPayInfo(payOrderNum, PAYFROM_ALIPAY, "");
        } else if (v == mWXLayout) {
            mWXLayout.setEnabled(false);
            // WeChat passes a fixed app-id string as the openId parameter; Alipay passes an empty
            // one.
            getPayInfo(payOrderNum, PAYFROM_WX, "YOUR_WX_APP_ID");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setEnable();
        int payCode = intent.getIntExtra("extra_prefix", -1);
        Log.i("code:" + payCode);
        if (!TextUtils.isEmpty(queryOrderNumStatus) && !isQeryStatus) {
            isQeryStatus = true;
            if (payCode == 0) {
                getOrderStatus(queryOrderNumStatus, PAYFROM_WX);
            }
        }

    }

    /**
     * 获取支付信息
     */
    private void getPayInfo(final String payOrderNum, final String payFrom, String openId) {
        // Stored only once the payment app is launched, so that onResume or onNewIntent query the
        // order status only after the user returns from a payment that was started.
        queryOrderNumStatus = "";
        // Allows onResume or onNewIntent to query once for this new payment.
        isQeryStatus = false;
        PAYFROM_TEMP = payFrom;
        String url = "https://api.example/yjqapp/rest/crmRepairInfo/getPaySignature";
        AsyncUtils asy = new AsyncUtils(this);
        String TAG_SERVICE_NAME = "service";
        HashMap<String, Object> parameter = new HashMap<>();
        String TAG_SERVICE = "getPaySignature";
        parameter.put(TAG_SERVICE_NAME, TAG_SERVICE);
        String TAG_REQUEST = "request";
        HashMap<String, String> request = new HashMap<>();
        String PARAMS_OPENID = "openId";
        request.put(PARAMS_OPENID, openId);
        String PARAMS_PAY_FROM = "payFrom";
        request.put(PARAMS_PAY_FROM, payFrom);
        String PARAMS_PAY_ORDER_NUM = "payOrderNum";
        request.put(PARAMS_PAY_ORDER_NUM, payOrderNum);
        parameter.put(TAG_REQUEST, request);

        asy.postJson(url, parameter, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                setEnable();
                // An empty body only re-enables the options, with no message.
                if (!TextUtils.isEmpty(content)) {
                    final PayInfoResult result = gson.fromJson(content, PayInfoResult.class);
                    if ("0".equals(result.status)) {
                        // Builds the Alipay order string by appending the quoted sign and
                        // sign_type fields to the server's orderInfo.
                        final String alipayInfo = result.response.orderInfo + "&sign=\"" + result.response.sign + "\"&sign_type=\"" + result.response.sign_type + "\"";
                        if (PAYFROM_ALIPAY.equals(payFrom)) {
                            if (!TextUtils.isEmpty(alipayInfo)) {
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // PayTask.pay blocks until the payment ends, so it runs on
                                        // its own thread and reports back through mHandler instead
                                        // of touching views.
                                        PayTask alipay = new PayTask(FastPaymentRepairActivity.this);
                                        String result = alipay.pay(alipayInfo, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                // Set before the thread starts so that the handler and onResume
                                // both see the pending order.
                                queryOrderNumStatus = payOrderNum;
                                payThread.start();
                            } else {
                                setEnable();
                            }
                        } else if (PAYFROM_WX.equals(payFrom)) {
                            // The app must be registered with the WeChat API before the
                            // installation check and sendReq.
                            msgApi.registerApp("YOUR_WX_APP_ID");
                            if (!msgApi.isWXAppInstalled()) {
                                setEnable();
                                Toast.makeText(FastPaymentRepairActivity.this, "未安装微信程序", Toast.LENGTH_SHORT).show();
                            } else {
                                // A supported API level of 0 makes the code open the WeChat app
                                // before sending the request.
                                if (msgApi.getWXAppSupportAPI() == 0) {
                                    msgApi.openWXApp();
                                }
                                // Records a boolean preference under WX_PAY_REPAIR before the
                                // payment request is sent.
                                PublicFunction.setPrefBoolean("WX_PAY_REPAIR", true);
                                PayReq req = new PayReq();
                                req.appId = "YOUR_WX_APP_ID";
                                req.partnerId = result.response.partnerid;
                                req.prepayId = result.response.prepayid;
                                req.packageValue = result.response.package2;
                                req.nonceStr = result.response.noncestr;
                                req.timeStamp = result.response.timestamp;
                                req.sign = result.response.sign;
                                // Set just before sendReq so that a return through onResume or
                                // onNewIntent finds the order to query.
                                queryOrderNumStatus = payOrderNum;
                                msgApi.sendReq(req);
                            }
                        } else {
                            setEnable();
                        }
                    } else {
                        setEnable();
                        ToastUtil.show(FastPaymentRepairActivity.this, result.errMsg + "");
                    }
                } else {
                    setEnable();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                setEnable();
                ToastUtil.show(FastPaymentRepairActivity.this, "获取支付信息错误");
            }
        });
    }

    /**
     * Re-enables both pay options; called from every callback path and from onResume and
     * onNewIntent.
     */
    private void setEnable() {
        mAlipayLayout.setEnabled(true);
        mWXLayout.setEnabled(true);
    }

    /**
     * Created with a null app id; getPayInfo registers the id before each WeChat payment.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setEnable();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Skipped when onResume has already queried and cleared the pending order.
                    if (!TextUtils.isEmpty(queryOrderNumStatus)) {
                        getOrderStatus(queryOrderNumStatus, PAYFROM_ALIPAY);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by the first status query from onResume or onNewIntent and cleared when a new payment
     * starts, so those two paths query at most once per payment. The Alipay handler path does not check it.
     */
    private boolean isQeryStatus = false;

    /**
     * Queries the server for the payment result. The pending order and method are cleared before
     * the post, so any later onResume or handler call finds nothing to query and the same payment
     * is not queried twice.
     */
    private void getOrderStatus(String payOrderNum, String payFrom) {
        String url = "https://api.example/yjqapp/rest/crmRepairInfo/searchPayStatus";
        AsyncUtils asy = new AsyncUtils(this);
        String TAG_SERVICE_NAME = "service";
        HashMap<String, Object> parameter = new HashMap<>();
        String TAG_SERVICE = "searchPayStatus";
        parameter.put(TAG_SERVICE_NAME, TAG_SERVICE);
        String TAG_REQUEST = "request";
        HashMap<String, String> request = new HashMap<>();
        String PARAMS_OPENID = "payFrom";
        request.put(PARAMS_OPENID, payFrom);
        String PARAMS_PAY_FROM = "payOrderNum";
        request.put(PARAMS_PAY_FROM, payOrderNum);
        queryOrderNumStatus = "";
        PAYFROM_TEMP = "";
        parameter.put(TAG_REQUEST, request);
        asy.postJson(url, parameter, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("=========getOrderStatus=" + content);
                setEnable();
                if (!TextUtils.isEmpty(content)) {
                    PayStatusQuery result = gson.fromJson(content, PayStatusQuery.class);
                    // Requires a success status, a response object and a non-empty isPayed value;
                    // otherwise nothing is shown.
                    if ("0".equals(result.status) && null != result.response && !TextUtils.isEmpty(result.response.isPayed)) {
                        String isPayed = result.response.isPayed;
                        String orderPrice = result.response.totalFee;
                        // "1" shows success and closes the screen, and "0" shows a failure toast;
                        // any other value shows nothing.
                        if ("1".equals(isPayed)) {
                            showCustomToast("支付成功");
                            finish();
                        } else if ("0".equals(isPayed)) {
                            showCustomToast(R.string.pay_fail);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // A failed status query re-enables the options and shows an error toast, but the
                // pending order has already been cleared, so the query is not retried.
                setEnable();
                ToastUtil.show(FastPaymentRepairActivity.this, "获取支付信息错误");
            }
        });
    }
}
