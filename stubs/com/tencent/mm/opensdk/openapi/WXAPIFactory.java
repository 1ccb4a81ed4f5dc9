/*
 * Plain stand-in for the WeChat open SDK (not the original code; WeChat is not on this device):
 * the handle it creates reports that WeChat is not installed: registerApp succeeds locally, every request to WeChat is refused (sendReq/openWXApp false), no intent carries a WeChat response, so no sign-in happens and no payment is made.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private static final String TAG = "WXAPIStandIn";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean openWXApp() {
                Log.i(TAG, "openWXApp: WeChat is not installed");
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i(TAG, "sendReq refused, WeChat is not installed: " + (req == null ? null : req.getClass().getName()));
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
