/*
 * Plain stand-in for the WeChat open SDK (not the original code; WeChat is not on this device):
 * the WeChat API handle; see WXAPIFactory for its answers.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean sendReq(BaseReq req);
}
