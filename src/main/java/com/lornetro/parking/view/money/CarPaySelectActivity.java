/*
 * Pays a long-term lease or a short parking stay through Alipay or WeChat. The "flag" extra picks
 * the mode and the serialized "bean" extra supplies the amount. A tap disables both buttons and
 * fetches an order string on the thread pool. Handler message codes then drive the flow: 1 sends a
 * WeChat PayReq, 2 runs the Alipay PayTask, 3 reads its result, 4 handles the server check, and 5
 * handles the short-stay confirmation. WeChat outcomes are polled in onResume. On success the
 * activities in OApplication.activitys are finished and a history screen opens.
 */
package com.lornetro.parking.view.money;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayResult;
import com.welrara.community.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lornetro.application.OApplication;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.parking.bean.LongPaymentBean;
import com.lornetro.parking.bean.ShortPayementBean;
import com.lornetro.parking.bean.WXLongPaymentOrderBean;
import com.lornetro.parking.manager.YjqManger;
import com.lornetro.parking.model.ParkBiz;
import com.lornetro.parking.util.ShareUtil;
import com.lornetro.util.PublicFunction;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 车辆缴费页面 描述
 *
 */
public class CarPaySelectActivity extends BaseActivity implements
        View.OnClickListener {

    private LinearLayout leftLayout;
    private TextView tvTitle, price;
    private LinearLayout alipay_layout, weixin_layout;
    private IWXAPI api;
    private ParkBiz biz;
    /**
     * Only the bean matching flag is set and the other stays null, so every use of either bean
     * sits behind the same flag test.
     */
    private LongPaymentBean longBean;
    private ShortPayementBean shortBean;
    /**
     * Expected to be "long" or "short". With any other value or no extra, both beans stay null and
     * mPrice stays zero. A tap then only disables the buttons until the next onResume re-enables
     * them.
     */
    private String flag;
    /**
     * Starts at zero, and onCreate adds the bean's actual_money string once. new BigDecimal throws
     * NumberFormatException if that string is not a decimal number.
     */
    private BigDecimal mPrice = new BigDecimal("0");
    private Gson gson;
    /**
     * The WeChat button sets this to true and the Alipay button sets it to false. onResume polls
     * the WeChat status only while it is true. Nothing resets it, so every later resume polls
     * again.
     */
    private boolean isWx = false;

    /**
     * Created during activity construction on the main thread, so handleMessage runs on the UI
     * thread. The background Runnables post results here so that toasts, button state and
     * navigation all happen on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (1 == msg.what) { // 微信订单返回后调起微信支付
                String wxResult = (String) msg.obj;
                // The strings "2" and "3" both re-enable the buttons and show a retry toast. Any
                // other string is parsed by Gson as a WXLongPaymentOrderBean, whose fields fill
                // the PayReq.
                if (wxResult.equals("2")) {
                    setTrueEnable();
                    Toast.makeText(CarPaySelectActivity.this, "请稍后重试",
                            Toast.LENGTH_SHORT).show();
                } else if (wxResult.equals("3")) {
                    setTrueEnable();
                    Toast.makeText(CarPaySelectActivity.this, "请稍后重试",
                            Toast.LENGTH_SHORT).show();
                } else {
                    WXLongPaymentOrderBean wXLongPaymentOrderBean = gson
                            .fromJson(wxResult, WXLongPaymentOrderBean.class);
                    PayReq req = new PayReq();
                    req.appId = "YOUR_WX_APP_ID";
                    req.partnerId = wXLongPaymentOrderBean.getPartnerid();
                    req.prepayId = wXLongPaymentOrderBean.getPrepayid();
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = wXLongPaymentOrderBean.getNoncestr();
                    req.timeStamp = wXLongPaymentOrderBean.getTimestamp();
                    req.sign = wXLongPaymentOrderBean.getSign();
                    // sendReq hands off to the WeChat app with the buttons still disabled.
                    // onResume re-enables them and checks the outcome when the user comes back.
                    api.sendReq(req);
                }
            } else if (2 == msg.what) { // 支付宝返回之后的支付宝支付
                final String aliResult = (String) msg.obj;
                // Same "2"/"3" split as the WeChat branch, except that "3" shows a network toast
                // instead.
                if (aliResult.equals("2")) {
                    setTrueEnable();
                    Toast.makeText(CarPaySelectActivity.this, "请稍后重试",
                            Toast.LENGTH_SHORT).show();
                } else if (aliResult.equals("3")) {
                    setTrueEnable();
                    Toast.makeText(CarPaySelectActivity.this, "网络不给力",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on the thread
                    // pool. Its raw result string comes back as message 3.
                    OApplication.getInstance().getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(CarPaySelectActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(aliResult, true);
                            Message msg = Message.obtain();
                            msg.what = 3;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    });
                }
            } else if (3 == msg.what) { // 通过支付宝结果来判断
                String checkResult = (String) msg.obj;
                // The status, result and memo parsed here go unchanged to getCheckResult, tagged
                // with the current flag. With a flag other than "long" or "short", nothing is sent
                // and the buttons stay disabled.
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String memo = payResult.getMemo();
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    if ("long".equals(flag)) {
                        // 通过自己的服务器检测一下结果
                        getCheckResult(memo, resultStatus, resultInfo,
                                "long");
                    } else if ("short".equals(flag)) {
                        // 通过自己的服务器检测一下结果
                        getCheckResult(memo, resultStatus, resultInfo,
                                "short");
                    }
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(CarPaySelectActivity.this, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        setTrueEnable();
                        Toast.makeText(CarPaySelectActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (4 == msg.what) { // 支付宝检测控制跳转页面
                String isPaySuccess = (String) msg.obj;
                // Only a server reply of exactly "1" counts as confirmed. Anything else, null
                // included, re-enables the buttons and shows a failure toast.
                if ("1".equals(isPaySuccess)) {
                    goActivity();
                } else {
                    setTrueEnable();
                    Toast.makeText(CarPaySelectActivity.this, "支付失败",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (5 == msg.what) {// 短期支付成功后确定
                String result = (String) msg.obj;
                // On "1" the short-stay history opens first, then every tracked activity, this one
                // included, is finished. On any other reply only the buttons are re-enabled.
                if ("1".equals(result)) {

                    Intent intent = new Intent(CarPaySelectActivity.this,
                            ShortPaymentHistoryActivity.class);
                    startActivity(intent);

                    // Entries are removed from the end until the list is empty, so each is
                    // finished at most once; entries already finishing are just dropped. The same
                    // loop appears in goActivity and onResume.
                    while (OApplication.activitys.size() > 0) {
                        Activity activity = OApplication.activitys
                                .remove(OApplication.activitys.size() - 1);
                        if (activity != null && !activity.isFinishing())
                            activity.finish();
                    }

                } else {
                    setTrueEnable();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_payment);
        gson = new Gson();
        biz = (ParkBiz) YjqManger.getInstance().get(YjqManger.Type.PARKBIZ);
        // Registers this screen in the shared OApplication.activitys list so a successful payment
        // can finish it along with the other listed screens. onDestroy removes it again.
        OApplication.activitys.add(this);
        // Created with a null app id; the WeChat tap registers the id before the first
        // isWXAppInstalled or sendReq call.
        api = WXAPIFactory.createWXAPI(this, null);
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        if ("long".equals(flag)) {
            longBean = (LongPaymentBean) intent.getSerializableExtra("bean");
            mPrice = mPrice.add(new BigDecimal(longBean.getActual_money()));
        } else if ("short".equals(flag)) {
            shortBean = (ShortPayementBean) intent.getSerializableExtra("bean");
            mPrice = mPrice.add(new BigDecimal(shortBean.getActual_money()));
        }
        initView();
        initListener();
    }

    private void initView() {
        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        leftLayout.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.please_select_pay_mode));
        TextView pay_des = (TextView) findViewById(R.id.pay_des);
        pay_des.setText(getString(R.string.order_park_price));
        price = (TextView) findViewById(R.id.price);
        // Shows the amount rounded to two places with half-even rounding. For example, 12.345
        // becomes 12.34 and 12.355 becomes 12.36.
        price.setText("" + mPrice.setScale(2, BigDecimal.ROUND_HALF_EVEN));
        alipay_layout = (LinearLayout) findViewById(R.id.alipay_layout);
        weixin_layout = (LinearLayout) findViewById(R.id.weixin_layout);
    }

    private void initListener() {
        alipay_layout.setOnClickListener(this);
        weixin_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The network check runs before any button state changes, so with no network both buttons
        // stay enabled.
        if (!PublicFunction.isNetworkAvailable(this)) {
            showCustomToast(R.string.network_is_anavailable);
            return;
        }
        switch (v.getId()) {
            case R.id.alipay_layout:
                // Disabling both buttons before the request stops a second tap from starting a
                // parallel order. The handler's failure branches re-enable them.
                setFalseEnable();
                isWx = false;
                if ("long".equals(flag)) {
                    // Long payments use the lease id as the order key, and short ones use the
                    // report entry id.
                    goLongAliPay(longBean.getLease_id());
                } else if ("short".equals(flag)) {
                    goShortAliPay(shortBean.getReport_entry_id());
                }
                break;
            case R.id.weixin_layout:
                setFalseEnable();
                isWx = true;
                // The app id is registered before the install check. If WeChat is missing, the
                // buttons are re-enabled at once.
                api.registerApp("YOUR_WX_APP_ID");
                if (api.isWXAppInstalled()) {
                    if ("long".equals(flag)) {
                        goLongWXPay(longBean.getLease_id());
                    } else if ("short".equals(flag)) {
                        goShortWXPay(shortBean.getReport_entry_id());
                    }
                } else {
                    setTrueEnable();
                    Toast.makeText(CarPaySelectActivity.this, "未安装微信程序",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void onLeftClicked(View v) {
        // Closing here triggers onDestroy, which clears the "carPay" value and drops this screen
        // from the shared list.
        finish();
    }

    /**
     * 设置按钮可用
     */
    private void setTrueEnable() {
        alipay_layout.setEnabled(true);
        weixin_layout.setEnabled(true);
    }

    /**
     * 设置按钮不可用
     */
    private void setFalseEnable() {
        alipay_layout.setEnabled(false);
        weixin_layout.setEnabled(false);
    }

    /**
     * 跳转到微信界面
     */
    public void goLongWXPay(final String leaseid) {
        // Runs the blocking order request on the application thread pool and posts the order
        // string as message 1, which the handler's first branch consumes.
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String wxOrder = biz.getWXCarPayOrder(leaseid);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = wxOrder;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Same as goLongWXPay, but the order is built from the short-stay report entry id.
     */
    public void goShortWXPay(final String reportid) {
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String shortWXOrder = biz.getShortWXCarPayOrder(reportid);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = shortWXOrder;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 跳转到支付宝界面
     */
    public void goLongAliPay(final String leaseid) {
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String aliOrder = biz.getLongPaymentAliOrder(leaseid);
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = aliOrder;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * onClick passes shortBean's report entry id here. The short-stay Alipay order is posted as
     * message 2.
     */
    public void goShortAliPay(final String leaseid) {
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String shortAliOrder = biz.getShortPaymentAliOrder(leaseid);
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = shortAliOrder;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 通过自己的服务器获取校验结果
     */
    public void getCheckResult(final String memo, final String resultStatus,
                               final String result, final String type) {
        // Keeps both buttons disabled while the server checks the Alipay result. The reply arrives
        // as message 4.
        setFalseEnable();
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String data = biz.getAliStatus(memo, resultStatus, result, type);
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 回调控制页面
     */
    public void goActivity() {
        // Branches on the stored "carPay" preference value, not on flag. An empty or unknown value
        // does nothing and leaves the buttons disabled until the next resume. Each branch clears
        // the value before navigating.
        if (ShareUtil.getCarPay(this, "carpay", "carPay").equals("long")) {
            Map<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("carPay", "");
            ShareUtil.setCarPay(this, "carpay", dataMap);
            // Here the history screen opens before the tracked activities are finished, the same
            // order as the message 5 branch.
            startActivity(new Intent(this, LongPaymentHistoryActivity.class));

            while (OApplication.activitys.size() > 0) {
                Activity activity = OApplication.activitys
                        .remove(OApplication.activitys.size() - 1);
                if (activity != null && !activity.isFinishing())
                    activity.finish();
            }

        } else if (ShareUtil.getCarPay(this, "carpay", "carPay").equals(
                "short")) {
            Map<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("carPay", "");
            ShareUtil.setCarPay(this, "carpay", dataMap);
            // The short branch confirms the payment with the server, using the report id saved
            // under file "tempreportid", key "reportid". The message 5 branch then decides whether
            // to navigate.
            OApplication.getInstance().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    String json = ((ParkBiz) YjqManger.getInstance().get(
                            YjqManger.Type.PARKBIZ)).setPaymentSuccess(ShareUtil.get(
                            CarPaySelectActivity.this, "tempreportid",
                            "reportid"));
                    Message msg = Message.obtain();
                    msg.obj = json;
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Clears the "carPay" value whenever the state is saved through this persistable overload.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("carPay", "");
        ShareUtil.setCarPay(CarPaySelectActivity.this, "carpay", dataMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enabling on every resume undoes the disable from a pay tap, including when coming
        // back from Alipay or WeChat.
        setTrueEnable();
        if (!isWx)
            return;
        // The status calls block, so the poll runs on the thread pool. On success it clears the
        // "carPay" value, finishes all tracked activities first, then starts the matching history
        // screen through this activity's context. On failure nothing changes.
        OApplication.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if ("long".equals(flag)) {
                    boolean isSuccess = biz.getLongWeChatStatus(longBean
                            .getLease_id());
                    if (isSuccess) {
                        Map<String, String> dataMap = new HashMap<String, String>();
                        dataMap.put("carPay", "");
                        ShareUtil.setCarPay(CarPaySelectActivity.this,
                                "carpay", dataMap);
                        while (OApplication.activitys.size() > 0) {
                            Activity activity = OApplication.activitys
                                    .remove(OApplication.activitys.size() - 1);
                            if (activity != null && !activity.isFinishing())
                                activity.finish();
                        }
                        Intent intent = new Intent(CarPaySelectActivity.this,
                                LongPaymentHistoryActivity.class);
                        startActivity(intent);
                    }
                } else if ("short".equals(flag)) {
                    boolean isSuccess = biz.getShortWeChatStatus(shortBean
                            .getReport_entry_id());
                    if (isSuccess) {
                        Map<String, String> dataMap = new HashMap<String, String>();
                        dataMap.put("carPay", "");
                        ShareUtil.setCarPay(CarPaySelectActivity.this,
                                "carpay", dataMap);
                        while (OApplication.activitys.size() > 0) {
                            Activity activity = OApplication.activitys
                                    .remove(OApplication.activitys.size() - 1);
                            if (activity != null && !activity.isFinishing())
                                activity.finish();
                        }
                        Intent intent = new Intent(CarPaySelectActivity.this,
                                ShortPaymentHistoryActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the "carPay" value and unregisters this screen, so a later cleanup loop will not
        // reach it.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("carPay", "");
        ShareUtil.setCarPay(CarPaySelectActivity.this, "carpay", dataMap);
        OApplication.activitys.remove(this);
    }
}
