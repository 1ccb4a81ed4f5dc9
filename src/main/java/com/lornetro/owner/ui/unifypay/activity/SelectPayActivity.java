/*
 * Shows a bill's payment-method choice and, on confirm, posts the bill plus the chosen method as a
 * JSON payment request. launch wraps the bill map in a SerializableMap extra, and initView unwraps
 * it into billMap, which createOrder later sends. The radio-group listener keeps the pay button's
 * label and msgType in step with the checked button. A successful order opens PayResultActivity
 * with request code 99. When that screen returns result 100, this screen sets result 98 for its
 * own caller and closes.
 */
package com.lornetro.owner.ui.unifypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.unifypay.bean.CreateOrderBean;
import com.lornetro.owner.ui.unifypay.bean.SerializableMap;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ToastUtils;
import com.lornetro.wheel2.TextUtil;

import java.util.HashMap;

import org.apache.http.Header;

public class SelectPayActivity extends BaseActivity {
    private RelativeLayout rlBack;
    private RadioGroup rgPay;
    private TextView tvMoney;
    private TextView tvPay;
    private RadioButton rbYun;
    private HashMap<String, Object> billMap;
    private Gson gson;
    private String msgType;

    /**
     * The extra key "billMap" must match the key initView reads back. The caller receives this
     * screen's result in its own onActivityResult under requestCode.
     */
    public static void launch(Activity act, HashMap<String, Object> billMap, int requestCode) {
        Intent intent = new Intent(act, SelectPayActivity.class);
        SerializableMap serMap = new SerializableMap();
        serMap.setMap(billMap);
        intent.putExtra("billMap", serMap);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
        initView();
        setListener();
    }

    private void initView() {
        gson = new Gson();
        // This needs the activity to have been started through launch. Without the extra, serMap
        // is null and the next line throws.
        SerializableMap serMap = (SerializableMap) getIntent().getSerializableExtra("billMap");
        billMap = serMap.getMap();
        rlBack = (RelativeLayout) findViewById(R.id.rl_select_pay);
        rgPay = (RadioGroup) findViewById(R.id.rg_select_pay);
        tvPay = (TextView) findViewById(R.id.tv_select_pay);
        tvMoney = (TextView) findViewById(R.id.tv_select_money);
        rbYun = (RadioButton) findViewById(R.id.rb_select_pay_yun);
        // setListener runs after initView, so checking this button does not fire the change
        // listener. That is why the label and msgType defaults are set by hand below and must
        // match the first radio case.
        rbYun.setChecked(true);
        SpannableStringBuilder style = new SpannableStringBuilder("需支付：99.00");
        // The span covers indices 4 to 9 of the 9-character text: the three leading characters and
        // the colon are indices 0 to 3, so only "99.00" is coloured.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pay_select_money)), 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMoney.setText(style);
        tvPay.setText("云闪付支付：88.00元");
        msgType = "uac.appOrder";
    }

    private void setListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
            }
        });
        // Each case sets the label and msgType together. An id not listed here leaves the previous
        // pair in place.
        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_select_pay_yun:
                        tvPay.setText("云闪付支付：88.00元");
                        msgType = "uac.appOrder";
                        break;
                    case R.id.rb_select_pay_quan:
                        tvPay.setText("全民付支付：88.00元");
                        msgType = "qmf.order";
                        break;
                    case R.id.rb_select_pay_alipay:
                        tvPay.setText("支付宝支付：88.00元");
                        msgType = "trade.precreate";
                        break;
                    case R.id.rb_select_pay_wechat:
                        tvPay.setText("微信支付：88.00元");
                        msgType = "wx.unifiedOrder";
                        break;
                }
            }
        });
    }

    // 支付接口
    private void createOrder() {
        // The dialog is shown before the request, and both the success and failure callbacks
        // dismiss it.
        showLoadingDialog("");
        AsyncUtils async = new AsyncUtils(SelectPayActivity.this);
        HashMap<String, Object> map = new HashMap<>();
        // These keys are written into billMap itself, so repeated taps overwrite them and only the
        // latest msgType is sent. The body posted is {"request": billMap}.
        billMap.put("posPay", "2");
        billMap.put("msgType", msgType);
        map.put("request", billMap);
        async.postJson("https://api.example/app/rest/propertyPaymentInfo/pay", map, true, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String con) {
                dismissLoadingDialog();
                Log.d("LCH-->>", con);
                // If parsing yields null, the callback just returns; the dialog is already
                // dismissed and no message is shown.
                CreateOrderBean orderBean = gson.fromJson(con, CreateOrderBean.class);

                if (orderBean == null) {
                    return;
                }

                // Only status "0" counts as success. For any other status, the server's errMsg is
                // toasted only when it is non-empty; otherwise nothing is shown.
                if (!TextUtil.isEmpty(orderBean.getStatus()) && orderBean.getStatus().equals("0")) {
                    PayResultActivity.launch(SelectPayActivity.this, orderBean.getResponse().getPaymentAmount(), 99);
                } else if (!TextUtils.isEmpty(orderBean.getErrMsg())) {
                    ToastUtils.showToast(SelectPayActivity.this, orderBean.getErrMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] arg2,
                                  Throwable throwable) {
                dismissLoadingDialog();
                Log.d("LCH-->>", "失败");
                ToastUtils.showToast(SelectPayActivity.this, "支付失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 99 paired with result 100 closes this screen. Any other result leaves it
        // open for another attempt.
        if(requestCode == 99 && resultCode == 100){
            setResult(98);
            finish();
        }
    }
}
