/*
 * Plain stand-in for the WeChat open SDK (not the original code; WeChat is not on this device):
 * receives requests and responses from WeChat (none arrive here).
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
