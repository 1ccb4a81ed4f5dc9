/*
 * Activity that the WeChat SDK opens with a payment result. onCreate and onNewIntent both hand the
 * intent to the API, which calls onResp. onResp checks shared preference flags in a fixed order
 * and clears the first one that is set. It then routes the error code as a broadcast for the goods
 * flag, or as a restart of the repair or local-life screen with the code as an extra. The activity
 * finishes whatever the response type.
 */
package com.welrara.community.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lornetro.owner.ui.bhservice.LocalLifeFastPaymentActivity;
import com.lornetro.owner.ui.homepage.FastPaymentRepairActivity;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;

/**
 * 微信支付结果回调。把结果码（extra_prefix，0 为成功）交回发起支付的界面：
 * 商品扫码支付（WX_PAY_GOODSPAY）用广播，报修支付（WX_PAY_REPAIR）、本地生活支付（WX_PAY_LOCAL_LIFE）
 * 回到各自界面（onNewIntent）；其余直接返回。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            // Each flag is reset as soon as it is read, so a stale flag cannot route a later,
            // unrelated payment.
            if (PublicFunction.getPrefBoolean("WX_PAY_GOODSPAY", false)) {
                PublicFunction.setPrefBoolean("WX_PAY_GOODSPAY", false);
                Intent broadcast = new Intent("WX_PAY_GOODSPAY");
                broadcast.putExtra("extra_prefix", code);
                sendBroadcast(broadcast);
            } else {
                Class<?> target = null;
                if (PublicFunction.getPrefBoolean("WX_PAY_REPAIR", false)) {
                    PublicFunction.setPrefBoolean("WX_PAY_REPAIR", false);
                    target = FastPaymentRepairActivity.class;
                } else if (PublicFunction.getPrefBoolean("WX_PAY_LOCAL_LIFE", false)) {
                    PublicFunction.setPrefBoolean("WX_PAY_LOCAL_LIFE", false);
                    target = LocalLifeFastPaymentActivity.class;
                }
                // 其余支付界面（快捷支付、停车缴费）回到前台时在 onResume 中查询支付状态，直接返回即可
                if (target != null) {
                    Intent intent = new Intent(this, target);
                    intent.putExtra("extra_prefix", code);
                    // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target to the
                    // top and delivers the code through its onNewIntent instead of creating a
                    // copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        }
        finish();
    }
}
