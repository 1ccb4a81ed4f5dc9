/*
 * Lets the user pick a payment method for an order given by the payUrl, payUserID and payTelephone
 * extras, asks BinGuoScanUtil to create the payment, and runs any returned Alipay order string
 * through the Alipay SDK. The SDK call runs on a worker thread and reports back through the
 * handler, which opens the success screen or shows a failure toast. The method layouts are
 * disabled when tapped and re-enabled on each failure path in startPayment and in onResume. A
 * failure reported by the scan callback goes back to the calling activity as the payScan result
 * extra.
 */
package com.lornetro.owner.ui.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayResult;
import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.bhservice.LocalLifeAppointmentSuccessActivity;
import com.lornetro.owner.ui.binguo.BinGuoScanGoodsImpl;
import com.lornetro.owner.ui.binguo.BinGuoScanUtil;
import com.lornetro.owner.ui.binguo.bean.ScanPaymentBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式的界面
 */

public class ChoosePayTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The what value that routes the Alipay result message to the handler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private final String WX_PAY = "1";
    private final String ALI_PAY = "2";

    private LinearLayout weixin_layout, alipay_layout;
    private String payUrl = "", payUseId = "", telephone = "";
    /**
     * Created on the UI thread by the field initializer, so its callback runs on the main looper
     * and may touch views and start activities; returning false lets Handler.handleMessage also
     * run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the raw result string returned by PayTask.pay on the worker thread.
                PayResult payResult = new PayResult((String) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                String resultMemo = payResult.getMemo();//错误原因
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                // 判断resultStatus为9000则代表支付成功

                if (TextUtils.equals(resultStatus, "9000")) {

                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Toast.makeText(ChoosePayTypeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    // On success the appointment-success screen opens with binguo_look_order set
                    // to 1, and this activity finishes so back does not return to the method
                    // picker.
                    Intent intent = new Intent();

                    intent.setClass(ChoosePayTypeActivity.this, LocalLifeAppointmentSuccessActivity.class);
                    intent.putExtra("binguo_look_order", "1");
                    startActivity(intent);
                    finish();
                } else {
                    // Any status other than 9000 lands here; this branch does not re-enable the
                    // method layouts itself.
                    Toast.makeText(ChoosePayTypeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_payment);

        initView();
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables both method layouts each time the screen returns to the foreground, undoing
        // the disable done by a tap.
        setEnable();
    }

    //订单支付，获取支付宝信息
    private void startPayment(final String payTpye) {
        // Callback for the payment request: scanSuccess parses the server reply and scanFial hands
        // the failure text back to the caller.
        BinGuoScanGoodsImpl.ScanInterface scanInterface = new BinGuoScanGoodsImpl.ScanInterface() {

            @Override
            public void scanSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Only status 200 continues; any other status shows the server's msg and
                    // re-enables the layouts, and getString throwing on a missing key also ends in
                    // re-enabling through the catch.
                    if (object.getString("status").equals("200")) {
                        ScanPaymentBean f_gson = new Gson().fromJson(s, ScanPaymentBean.class);
                        // Only the Alipay pre-pay string is read from the parsed bean; when it is
                        // empty the layouts are re-enabled and no payment starts.
                        String alipayInfo = f_gson.data.aliPayPrePayInfo;
                        if (!TextUtils.isEmpty(alipayInfo)) {
                            final String orderInfo = alipayInfo;   // 订单信息
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(ChoosePayTypeActivity.this);
                                    // PayTask.pay blocks until the Alipay flow ends, which is why
                                    // it runs on its own thread; the boolean asks the SDK to show
                                    // its loading indicator.
                                    String result = alipay.pay(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // The result is handed to the main-thread handler, since views
                                    // cannot be changed from this worker thread.
                                    handler.sendMessage(msg);

                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            setEnable();
                        }

                    } else {
                        String result = object.getString("msg");
                        ToastUtil.show(ChoosePayTypeActivity.this, result);
                        setEnable();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setEnable();
                }
            }

            @Override
            public void scanFial(String s) {
                Intent intent = new Intent();

                intent.putExtra("payScan", s);
                // The result is set before finish so the calling activity receives the failure
                // text under payScan with RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        BinGuoScanGoodsImpl goodsImpl = new BinGuoScanGoodsImpl(this, scanInterface);
        BinGuoScanUtil scanUtil = new BinGuoScanUtil(this, goodsImpl);
        // Pay type and telephone are set on the util before scanBinGuo starts the request with
        // payUrl, so both are in place when it runs.
        scanUtil.setPayType(payTpye);
        scanUtil.setTelPhone(telephone);
        scanUtil.scanBinGuo(payUrl);

    }

    private void setEnable() {
        weixin_layout.setEnabled(true);
        alipay_layout.setEnabled(true);
    }

    private void getData() {
        Intent intent = getIntent();
        // Absent extras make these fields null, replacing their empty-string defaults.
        payUrl = intent.getStringExtra("payUrl");
        payUseId = intent.getStringExtra("payUserID");
        telephone = intent.getStringExtra("payTelephone");
    }

    private void initView() {
        weixin_layout = (LinearLayout) findViewById(R.id.weixin_layout);
        weixin_layout.setOnClickListener(this);
        alipay_layout = (LinearLayout) findViewById(R.id.alipay_layout);
        alipay_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay_layout:
                //支付宝支付
                alipay_layout.setEnabled(false);
                ToastUtil.show(this, "选择的是支付宝支付");
                choosedALIType(ALI_PAY);
                break;
            case R.id.weixin_layout:
                //微信支付
                weixin_layout.setEnabled(false);
                // This branch shows that WeChat pay is not yet available but still calls
                // startPayment, with type 1.
                ToastUtil.show(this, "微信支付功能还未开通");

                choosedWXType(WX_PAY);

                break;
        }
    }

    private void choosedALIType(String aliPay) {
        startPayment(aliPay);
    }

    private void choosedWXType(String wxPay) {
        startPayment(wxPay);
    }

    /**
     * 发送支付宝支付成功的广播
     */
    protected  void sendSuccessBroadcast(){
        Intent intent = new Intent();
        // Broadcasts a fixed action with the result extra set to 1; receivers must register for
        // this exact action string.
        intent.setAction("com.welrara.AlipaySuccessBroadCast");
        intent.putExtra("result", 1);  //用于标识支付的成功与失败
        sendBroadcast(intent);

    }

    private void setFalseEnable() {
        alipay_layout.setEnabled(false);
        weixin_layout.setEnabled(false);
    }

    //禁用支付方式按钮，参数未使用
    public void getCheckResult(String sign, String signType, String authToken, String paramsForSign) {
        setFalseEnable();
    }


}
