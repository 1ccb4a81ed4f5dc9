/*
 * Plain stand-in for the Alipay SDK (not the original code; Alipay is not on this device):
 * pay() never pays. It returns at once with resultStatus 4000 (payment failed), in the
 * "resultStatus={..};memo={..};result={..}" form that PayResult reads.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        Log.i("AlipayStandIn", "pay refused, Alipay is not available: nothing was paid");
        return "resultStatus={4000};memo={支付宝不可用，未付款};result={}";
    }
}
