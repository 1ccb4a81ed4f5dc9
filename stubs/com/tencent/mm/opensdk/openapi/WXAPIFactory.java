/*
 * Plain stand-in for the WeChat open SDK (not the original code; WeChat is not on this device):
 * the handle it creates reports that WeChat is not installed: registerApp succeeds locally, every request to WeChat is refused (sendReq/openWXApp false), so no sign-in happens and no payment is made.
 * handleIntent reads a sign-in answer from extras of the stand-in's own on the intent that starts the app's .wxapi.WXEntryActivity,
 * one for each thing the app's onResp reads off the answer:
 *   wechat_standin.type    int, the answer's type (getType): ConstantsAPI.COMMAND_SENDAUTH (1) is a sign-in answer, the only one handled
 *   wechat_standin.errCode int, errCode: BaseResp.ErrCode.ERR_OK (0, the default) signed in, ERR_USER_CANCEL (-2) cancelled
 *   wechat_standin.openId  String, openId: the WeChat user's id for the app
 *   wechat_standin.code    String, SendAuth.Resp.code: the sign-in code that the app trades for an access token
 * and hands it to the handler's onResp; any other intent is not WeChat's.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {

    private static final String TAG = "WXAPIStandIn";
    private static final String ANSWER = "wechat_standin.";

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
                if (intent == null || intent.getIntExtra(ANSWER + "type", 0) != ConstantsAPI.COMMAND_SENDAUTH) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(ANSWER + "errCode", BaseResp.ErrCode.ERR_OK);
                resp.openId = intent.getStringExtra(ANSWER + "openId");
                resp.code = intent.getStringExtra(ANSWER + "code");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
