/*
 * Plain stand-in for the WeChat open SDK (not the original code; WeChat is not on this device):
 * the handle it creates reports that WeChat is not installed: registerApp succeeds locally, every request to WeChat is refused (sendReq/openWXApp false), so no sign-in happens and no payment is made.
 * handleIntent reads a sign-in answer from the extras WeChat puts on the intent that starts the app's .wxapi.WXEntryActivity
 * (_wxapi_command_type, _wxapi_baseresp_errcode, _wxapi_baseresp_errstr, _wxapi_baseresp_transaction, _wxapi_baseresp_openId,
 * _wxapi_sendauth_resp_token) and hands it to the handler's onResp; any other intent is not WeChat's.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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
                if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_SENDAUTH) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                resp.openId = intent.getStringExtra("_wxapi_baseresp_openId");
                resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
