/*
 * Plain stand-in for the WeChat open SDK (not the original code; WeChat is not on this device):
 * the handle it creates reports that WeChat is not installed: every request to WeChat is refused (sendReq false).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;
import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPIStandIn", "sendReq refused, WeChat is not installed");
                return false;
            }
        };
    }
}
