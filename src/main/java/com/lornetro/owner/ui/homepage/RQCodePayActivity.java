/*
 * Runs a pay-the-merchant screen: the user types an amount, picks WeChat or Alipay, and chooses
 * pickup or a delivery address. Confirming goes from checkAndPay to confirmOrder, which submits
 * the order, and then to getPayInfo, which fetches the payment signature and hands it to the
 * chosen SDK. The pending order number is kept in queryOrderNumStatus and in a preference. Each
 * return path (the Alipay handler message, onNewIntent and MyReceiver) calls getOrderStatus with
 * that number. getOrderStatus then opens the result screen as paid through paySuccessProcess, or
 * as not paid through goActivity.
 */
package com.lornetro.owner.ui.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lornetro.model.GetGoodsCalcPrice;
import com.lornetro.model.PayInfoResult;
import com.lornetro.model.PayStatusQuery;
import com.lornetro.model.RoadAccess;
import com.lornetro.model.UpdateOrder;
import com.lornetro.model.UpdateOrderResult;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ShippingAddressListActivity;
import com.lornetro.owner.ui.property.MaintainSubmitResultActivity;
import com.lornetro.owner.ui.yiShare.weight.AfterTextChangedWatcher;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.Log;
import com.lornetro.util.LogUtils;
import com.lornetro.util.MoneyUtil;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 类名： RQCodePayActivity.java
 * <p>
 * 用途：扫码支付
 */

public class RQCodePayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created once with the activity as context; getPayInfo calls registerApp on it before each
     * WeChat payment request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this,null);
    private TitleView titleView;
    private ImageView ivSellerLogo;
    private TextView tvSellerName;
    private EditText etPrice;
    private LinearLayout llWxPay;
    private LinearLayout llAliPay;
    private ImageView ivWxPay;
    private ImageView ivAlPay;
    private TextView tvConfromPay;
    private RelativeLayout rlSendWay;
    private TextView tvSendWay;
    private EditText etBeizhu;
    /**
     * Set by checkAndPay from the entered text; used to build the order and again by
     * paySuccessProcess for the amount shown on the result screen.
     */
    private Double aDoublePrice;
    /**
     * Comes from the "extra_prefix" intent extra. Only element 0 is read: getData shows its seller
     * name and checkAndPay writes the remark into it, so the list must hold at least one seller.
     */
    private ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts> mSellersList;
    /**
     * Null until getPayInfo stores an order number, and set to "" by getOrderStatus. MyReceiver
     * treats null, empty and non-empty differently, so these three states matter.
     */
    private String queryOrderNumStatus;
    private MyReceiver myReceiver;

    private LinearLayout llZiTi;
    private LinearLayout llAddress;
    private TextView contactNameTv;
    private TextView addressTv;
    private TextView phoneTv;
    /**
     * mZiTi is the starting mode from the intent and is passed to the address chooser;
     * isSelectZiti is the current choice, changed by onActivityResult and sent with the order.
     */
    private boolean mZiTi;
    /**
     * These three stay null until the address chooser returns a delivery address, and confirmOrder
     * passes them on as they are.
     */
    private String contactName;
    private String contactPhone;
    private String contactAddress;
    private boolean isSelectZiti;
    /**
     * Identifies the address chooser's result in onActivityResult.
     */
    private static final int REQUEST_CODE_CONTACT = 256;
    public @interface payfrom_sc {
    }

    /**
     * 微信支付
     */
    public static final String PAYFROM_WX = "3";
    /**
     * 支付宝支付
     */
    public static final String PAYFROM_ALIPAY = "2";
    /**
     * The what value of the message the Alipay thread posts once PayTask returns.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built during construction on the main thread, so handleMessage runs there, where
     * getOrderStatus and the UI calls it leads to can run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                        // The payment outcome comes from the server status query, not from the
                        // result string in msg.obj. No query is made when no order number is
                        // pending.
                        if (!TextUtils.isEmpty(queryOrderNumStatus)){
                            LogUtils.i("支付成功");
                            getOrderStatus(queryOrderNumStatus,PAYFROM_ALIPAY);
                        }

                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Must run after findView, because it switches llAddress and llZiTi and sets the seller name.
     * The receiver registered here is unregistered in onDestroy.
     */
    public void getData() {
        IntentFilter intentFilter = new IntentFilter("WX_PAY_GOODSPAY");
        myReceiver = new MyReceiver();
        registerReceiver(myReceiver, intentFilter);
        mSellersList = (ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts>) getIntent().getSerializableExtra("extra_prefix");
        // With the default false, the screen starts in delivery mode showing the address layout.
        mZiTi = getIntent().getBooleanExtra("isFromZxing", false);
        //如果mZiTi =true，则显示自提界面，否则显示收货地址界面
        if (mZiTi) {
            isSelectZiti = true;
            //自提
            llAddress.setVisibility(View.GONE);
            llZiTi.setVisibility(View.VISIBLE);
        } else {
            isSelectZiti = false;
            //配送
            llAddress.setVisibility(View.VISIBLE);
            llZiTi.setVisibility(View.GONE);
        }
        tvSellerName.setText(mSellersList.get(0).sellerName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_pay);
        findView();
        // processView runs before getData, so the default pay channel and the amount rules are in
        // place before the intent data is applied.
        processView();
        getData();

    }

    private void processView() {
        titleView.setTitle("订单支付");
        llWxPay.setOnClickListener(this);
        llAliPay.setOnClickListener(this);
        tvConfromPay.setOnClickListener(this);
        rlSendWay.setOnClickListener(this);
        llZiTi.setOnClickListener(this);
        llAddress.setOnClickListener(this);

        // The click goes through onClick, so the WeChat icon starts selected; the listeners above
        // must be set first.
        llWxPay.performClick();
        // Normalises the amount as it is typed and enables confirm only for a non-zero value. Each
        // setText here fires this watcher again on the corrected text.
        etPrice.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void textChanged(Editable s) {
                String text = s.toString();
                if (text.length() > 0) {
                    etPrice.setTextSize(39);
                    if (text.contains(".")) {
                        int dotIndex2 = text.indexOf(".");
                        // A leading dot gets a zero in front, for example ".5" becomes "0.5".
                        if (dotIndex2 == 0) {
                            etPrice.setText("0" + text);
                            etPrice.setSelection(etPrice.getText().toString().trim().length());
                        }
                        // Keeps at most two decimals: for "1.234" the dot is at 1 and the length
                        // minus 1 is 4, which is more than 3, so the text becomes "1.23".
                        if (text.length() - 1 > dotIndex2 + 2) {
                            etPrice.setText(text.substring(0, dotIndex2 + 3));
                            etPrice.setSelection(etPrice.getText().toString().trim().length());

                        }
                        // Zero forms such as "0." or "0.00" leave confirm disabled, while "0.01"
                        // enables it.
                        if (text.equals("0") || text.equals("0.0") || text.equals("0.") || text.equals("0.00")) {
                            tvConfromPay.setSelected(false);
                            tvConfromPay.setClickable(false);
                        } else {
                            tvConfromPay.setSelected(true);
                            tvConfromPay.setClickable(true);
                        }

                    } else {
                        // A second leading zero is dropped, so "00" becomes "0".
                        if (text.equals("00")) {
                            etPrice.setText(text.substring(0, 1));
                            etPrice.setSelection(etPrice.getText().toString().trim().length());
                        }
                        // Caps the whole-number part at five digits: "123456" becomes "12345".
                        if (text.length() > 5) {
                            if (!text.substring(5, 6).equals(".")) {
                                etPrice.setText(text.substring(0, 5));
                                etPrice.setSelection(etPrice.getText().toString().trim().length());

                            }
                        }
                        if (text.equals("0") || text.equals("0.0") || text.equals("0.") || text.equals("0.00") || text.equals("00")) {
                            tvConfromPay.setSelected(false);
                            tvConfromPay.setClickable(false);
                        } else {
                            tvConfromPay.setSelected(true);
                            tvConfromPay.setClickable(true);
                        }
                    }
                } else {
                    // Empty text disables confirm and switches to the smaller size used for the
                    // empty field.
                    tvConfromPay.setSelected(false);
                    tvConfromPay.setClickable(false);
                    etPrice.setHint("");
                    etPrice.setTextSize(20);
                }
            }
        });
        // Shows the "请输入金额" hint only when the field is empty and has lost focus, and keeps the
        // text size matching empty or filled.
        etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etPrice.getText().toString().trim().length() == 0) {
                        etPrice.setHint("");
                    }
                } else {
                    if (etPrice.getText().toString().trim().length() == 0) {
                        etPrice.setHint("请输入金额");
                        etPrice.setTextSize(20);
                    } else {
                        etPrice.setHint("");
                        etPrice.setTextSize(39);

                    }
                }
            }
        });

    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        ivSellerLogo = (ImageView) findViewById(R.id.iv_seller_logo);
        tvSellerName = (TextView) findViewById(R.id.tv_seller_name);
        etPrice = (EditText) findViewById(R.id.et_price);
        llWxPay = (LinearLayout) findViewById(R.id.ll_wxpay);
        llAliPay = (LinearLayout) findViewById(R.id.ll_alpay);
        ivWxPay = (ImageView) findViewById(R.id.iv_wxpay);
        ivAlPay = (ImageView) findViewById(R.id.iv_alpay);
        tvConfromPay = (TextView) findViewById(R.id.tv_confrom_pay);
        rlSendWay = (RelativeLayout) findViewById(R.id.rl_send_way);
        tvSendWay = (TextView) findViewById(R.id.tv_send_way);
        etBeizhu = (EditText) findViewById(R.id.et_beizhu);

        //联系人、地址、电话
        llZiTi = (LinearLayout) findViewById(R.id.ll_ziti_layout);
        llAddress = (LinearLayout) findViewById(R.id.link_layout);
        contactNameTv = (TextView) findViewById(R.id.goods_order_del_new_name);
        addressTv = (TextView) findViewById(R.id.goods_order_del_new_address);
        phoneTv = (TextView) findViewById(R.id.goods_order_del_new_tel);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The two icons' selected states are the only record of the pay channel; confirmOrder
            // checks ivWxPay to pick one.
            case R.id.ll_wxpay:
                ivWxPay.setSelected(true);
                ivAlPay.setSelected(false);
                break;
            case R.id.ll_alpay:
                ivWxPay.setSelected(false);
                ivAlPay.setSelected(true);
                break;
            case R.id.tv_confrom_pay:
                checkAndPay();
                break;
            case R.id.ll_ziti_layout:
            case R.id.link_layout:
                // Both the pickup and the delivery layouts open the same chooser; its answer is
                // handled in onActivityResult under REQUEST_CODE_CONTACT.
                Intent intent = new Intent(this, ShippingAddressListActivity.class);
                intent.putExtra("mIsTakePro", true);
                intent.putExtra("isFrom", "ConfirmOrderActivity");
                intent.putExtra("isZiTi", mZiTi);
                startActivityForResult(intent, REQUEST_CODE_CONTACT);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra is read only for logging; the payment outcome comes from the server query
        // below.
        String code = intent.getIntExtra("extra_prefix",-1) +"";
        Log.e("code:onNewIntent" + code);
        // This is the WeChat return path when the activity is brought back with a new intent, and
        // it queries only while an order number is pending.
        if (!TextUtils.isEmpty(queryOrderNumStatus)){
            getOrderStatus(queryOrderNumStatus,PAYFROM_WX);
        }
    }

    private void checkAndPay() {
        String etPriceStr = etPrice.getText().toString().trim();
        // The watcher has already normalised the text, so confirm is only reachable with a
        // non-zero amount of at most two decimals.
        if (TextUtils.isEmpty(etPriceStr)) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        aDoublePrice = Double.valueOf(etPriceStr);
        String etBeizhuStr = etBeizhu.getText().toString().trim();
        // The remark rides on seller 0, which getQrUpdateOrderInfo receives with the rest of the
        // list.
        mSellersList.get(0).remark = etBeizhuStr;
        confirmOrder();
    }

    /**
     * 提交订单并获取支付信息
     */
    private void confirmOrder() {
        // Both callbacks dismiss this dialog. The later getPayInfo request has no dialog of its
        // own.
        showLoadingDialog("正在提交");
        // The member name comes from the "real_name" column of the first row in the user provider.
        // It stays "" when there is no row or no cursor.
        Cursor c = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        String memberName = "";
        if (c != null) {
            if (c.moveToFirst()) {
                // 获取联系人的Name
                memberName = c.getString(c.getColumnIndex("real_name"));
            }
            c.close();// 关闭结果集
        }
        String projectName = PublicFunction.getPrefString("default_project_name", "");
        AsyncUtils au = new AsyncUtils(this);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("service", "orderSubmit");
        // Builds the order entries from the seller list, member and project names, contact
        // details, price and pickup flag; they are sent under request.orderInfos with service
        // "orderSubmit".
        List<UpdateOrder.Request.OrderInfos> orderList = PublicFunction.getQrUpdateOrderInfo(mSellersList, memberName, projectName,
                contactName, contactPhone, contactAddress, aDoublePrice, isSelectZiti);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("orderInfos", orderList);
        paramsMap.put("request", requestMap);
        au.postJson("https://api.example/app/rest/orderInfo/orderSubmitFace", paramsMap, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(content)) {
                    Gson gson = new Gson();
                    UpdateOrderResult updateOrderResult = gson.fromJson(content, UpdateOrderResult.class);
                    LogUtils.i("errCode=   " + updateOrderResult.errCode + "  errMsg=   " + updateOrderResult.errMsg + "成功了" + content);
                    // Success needs status "0" and a response. Only the first returned order's
                    // number is used to start payment.
                    if (null != updateOrderResult && "0".equals(updateOrderResult.status) && null != updateOrderResult.response) {
                        List<UpdateOrderResult.Response.OrderInfos> mOrderInfos = updateOrderResult.response.orderInfos;
                        if (mOrderInfos != null && mOrderInfos.size() > 0) {
                            String mOrderNum = mOrderInfos.get(0).orderNum;

                            if (!TextUtils.isEmpty(mOrderNum)) {
                                // The channel is read from the icon state at the time of the
                                // reply, and orderSource is always "1". For WeChat the app id is
                                // sent in the openId field, while Alipay sends "".
                                if (ivWxPay.isSelected()){
                                    //调用微信支付
                                    String appId = "YOUR_WX_APP_ID";
                                    getPayInfo(mOrderNum, "1", PAYFROM_WX ,appId);
                                }else{
                                    //调用支付宝支付
                                    getPayInfo(mOrderNum, "1",PAYFROM_ALIPAY ,"");
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(RQCodePayActivity.this, updateOrderResult.errMsg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                showCustomToast("提交服务器失败...");
            }
        });
    }

    /**
     * 通过支付接口和获取签名信息
     *
     * @param mOrderNum
     * @param orderSource
     */
    private void getPayInfo(String mOrderNum, String orderSource, final String payfrom, final String appId) {
        // The order number is stored before the request, in the field for the return paths and in
        // the "queryOrderNumStatus" preference. goActivity, paySuccessProcess and MyReceiver's
        // fallback read it from that preference.
        queryOrderNumStatus = mOrderNum;
        PublicFunction.setPrefString("queryOrderNumStatus", queryOrderNumStatus);
        AsyncUtils au = new AsyncUtils(this);
        Map<String, Object> params = new HashMap<>();
        params.put("service", "genPaySignature");
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("orderSource", orderSource);
        requestMap.put("openId", appId);
        requestMap.put("payFrom", payfrom);
        requestMap.put("orderNum", mOrderNum);
        params.put("request", requestMap);
        au.postJson("https://api.example/app/rest/orderInfo/genPaySignature", params, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String content) {
                LogUtils.i("吊起支付接口成功");
                if (!TextUtils.isEmpty(content)) {
                    PayInfoResult payInfoResult = new Gson().fromJson(content, PayInfoResult.class);
                    if ("0".equals(payInfoResult.status)) {
                        // Alipay's pay string is the server's orderInfo followed by
                        // &sign="..."&sign_type="..." built from the same response.
                        final String alipayInfo = payInfoResult.response.orderInfo + "&sign=\"" + payInfoResult.response.sign
                                + "\"&sign_type=\"" + payInfoResult.response.sign_type + "\"";
                        if (PAYFROM_ALIPAY.equals(payfrom)) {
                            if (!TextUtils.isEmpty(alipayInfo)) {
                                // PayTask.pay runs on a new thread, and its result is posted to
                                // mHandler so the status query starts back on the main thread.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(RQCodePayActivity.this);
                                        // 调用支付接口，获取支付结果
                                        String result = alipay.pay(alipayInfo, true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else if (PAYFROM_WX.equals(payfrom)){
                            msgApi.registerApp("YOUR_WX_APP_ID");
                            //检测是否安装微信，如果未安装，则直接返回到界面中
                            if(!msgApi.isWXAppInstalled()) {
                                Toast.makeText(RQCodePayActivity.this, "未安装微信程序", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            //检测微信版本号是否支持微信支付功能，如果不支持，则打开微信
                            if(msgApi.getWXAppSupportAPI() == 0) {
                                //跳回到微信
                                msgApi.openWXApp();
                            }
                            final PayReq req = new PayReq();
                            
                            // The "WX_PAY_GOODSPAY" preference flag is set to true just before the
                            // request is sent.
                            PublicFunction.setPrefBoolean("WX_PAY_GOODSPAY",true);
                            //appid
                            req.appId = "YOUR_WX_APP_ID";
                            //商户号
                            req.partnerId = payInfoResult.response.partnerid;
                            //订单id,就是商户系统下单后返回的结果
                            req.prepayId = payInfoResult.response.prepayid;
                            //packageValue
                            req.packageValue = payInfoResult.response.package2;
                            //随机编码
                            req.nonceStr = payInfoResult.response.noncestr;
                            //时间戳
                            req.timeStamp = payInfoResult.response.timestamp;
                            //签名
                            req.sign = payInfoResult.response.sign;
                            // Hands the request to WeChat. The outcome comes back through
                            // onNewIntent or MyReceiver, and both query the server.
                            msgApi.sendReq(req);
                        }
                    } else {
                        ToastUtil.show(RQCodePayActivity.this, "获取支付信息错误");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.show(RQCodePayActivity.this, "获取支付信息错误");
            }
        });
    }

    /**
     * 查询订单支付状态
     */
    private void getOrderStatus(final String mOrderNum, final String payFrom) {
        // Posts the order number and channel to the pay status endpoint and routes the answer to
        // the success or failure screen.
        AsyncUtils au = new AsyncUtils(this);
        final Map<String, Object> params = new HashMap<>();
        params.put("service", "genPaySignature");
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("payFrom",payFrom);
        requestMap.put("orderNum", mOrderNum);
        // The field is cleared before the request, so a second return path firing for the same
        // payment finds it empty and does not query again.
        queryOrderNumStatus = "";
        params.put("request", requestMap);
        au.postJson("https://api.example/app/rest/orderInfo/searchPayStatus", params, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String content) {
                LogUtils.i("getOrderStatus:" + content);
                if (!TextUtils.isEmpty(content)) {
                    PayStatusQuery payStatusQuery = new Gson().fromJson(content,PayStatusQuery.class);
                    // An isPayed of "1" counts as paid, and Alipay also broadcasts the change. "0"
                    // shows a failure toast and the failure screen, as does a missing isPayed or a
                    // non-"0" status. Any other isPayed value, or an empty reply, does nothing.
                    if ("0".equals(payStatusQuery.status) && payStatusQuery.response != null){
                        if (!TextUtils.isEmpty(payStatusQuery.response.isPayed)){
                            String isPayed = payStatusQuery.response.isPayed;
                            String totalFee = payStatusQuery.response.totalFee;
                            if ("1".equals(isPayed)){
                                if (PAYFROM_ALIPAY.equals(payFrom)){
                                    sendSuccessBroadcast();
                                }
                                paySuccessProcess(1);
                            }else if ("0".equals(isPayed)){
                                showCustomToast(R.string.pay_fail);
                                goActivity();
                            }
                        }else{
                            goActivity();
                        }
                    }else{
                        goActivity();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.show(RQCodePayActivity.this, "获取支付信息错误");
            }
        });
    }

    /**
     * Opens the result screen marked not successful, with the order number from the preference.
     * This activity is not finished, so it stays on the back stack.
     */
    private void goActivity() {
        Intent intent = new Intent();
        intent.setClass(RQCodePayActivity.this, MaintainSubmitResultActivity.class);
        intent.putExtra("come_from", 1);
        intent.putExtra("isSuccess",false);
        intent.putExtra("orderNum",PublicFunction.getPrefString("queryOrderNumStatus",""));
        startActivity(intent);

    }

    private void paySuccessProcess(int result) {
        String resultInfo = getString(R.string.request_fail);
        Log.e("--result---" + result);
        // 1 and 2 pick the success text. The only caller passes 1.
        if (result == 1 || result == 2)
            resultInfo = getString(R.string.request_success);

        // The amount shown and passed with "key15" to IntegralTipsUtil is the typed price,
        // formatted by MoneyUtil.MoneyFomatWithTwoPoint.
        String money = MoneyUtil.MoneyFomatWithTwoPoint(aDoublePrice);
        Intent intent = new Intent();
        IntegralTipsUtil.getIntegral(this, "key15", "", money + "");
        intent.setClass(this, MaintainSubmitResultActivity.class);
        intent.putExtra("come_from", 1);
        intent.putExtra("money_extra_prefix", money);
        intent.putExtra("isSuccess",true);
        intent.putExtra("orderNum",PublicFunction.getPrefString("queryOrderNumStatus",""));
        startActivity(intent);
        // RESULT_OK goes to whoever started this screen, and finishing removes it so going back
        // does not return to a paid order.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 支付宝支付成功发送广播告订单有状态变化
     */
    protected void sendSuccessBroadcast() {
        // The broadcast carries result 1 under the "com.welrara.AlipaySuccessBroadCast" action and
        // is sent only after a paid Alipay status.
        Intent intent = new Intent();
        intent.setAction("com.welrara.AlipaySuccessBroadCast");
        intent.putExtra("result", 1);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data from the address chooser is handled; a cancel keeps the
        // earlier mode and contact.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CONTACT && data != null) {
            isSelectZiti = data.getBooleanExtra("isSelectZiti", false);
            // 联系人
            if (isSelectZiti) {
                //自提
                llAddress.setVisibility(View.GONE);
                llZiTi.setVisibility(View.VISIBLE);
            } else {
                //配送
                llAddress.setVisibility(View.VISIBLE);
                llZiTi.setVisibility(View.GONE);
                // Delivery needs a RoadAccess under "shippingaddresslist_loc". Without one, the
                // layout still switches to delivery but the earlier contact fields are kept and a
                // toast asks for a choice.
                if (data.getSerializableExtra("shippingaddresslist_loc") != null && !data.getSerializableExtra("shippingaddresslist_loc").equals("")) {

                    RoadAccess roadAccess = (RoadAccess) data.getSerializableExtra("shippingaddresslist_loc");
                    if (roadAccess != null) {
                        setContactInfo(roadAccess.getContactName(), roadAccess.getContactTel(), roadAccess.getAddress(), true);
                    }
                } else {
                    showCustomToast("您尚未选择联系人与地址");
                }
            }
        }
    }
    //联系人姓名、电话、地址
    private void setContactInfo(String contactName, String contactPhone, String contactAddress, boolean bFromChooseActivity) {
        // The fields feed the next confirmOrder, and the views show the same values.
        this.contactName = contactName;
        this.contactPhone = contactPhone;
        this.contactAddress = contactAddress;
        contactNameTv.setText(contactName);
        phoneTv.setText(contactPhone);
        addressTv.setText(contactAddress);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in getData.
        unregisterReceiver(myReceiver);
    }

    /**
     * The broadcast path for a WeChat result, used alongside onNewIntent; it queries the WeChat
     * status for the pending order.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("extra_prefix", -1);
            // Once a status query has cleared the field, the order has been queried; only a field
            // that was never set falls back to the preference copy.
            if (!TextUtils.isEmpty(queryOrderNumStatus)) {
                getOrderStatus(queryOrderNumStatus, PAYFROM_WX);
            } else if (queryOrderNumStatus == null) {//如果activity本身活着，key没有释放，则不会走onNewIntent
                // Falls back to the order number that getPayInfo saved to the preference; nothing
                // is queried when that is "" as well.
                String key = PublicFunction.getPrefString("queryOrderNumStatus", "");
                if (!TextUtils.isEmpty(key))
                    getOrderStatus(key, PAYFROM_WX);
            }
        }
    }
}
