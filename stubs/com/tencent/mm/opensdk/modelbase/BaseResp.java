/*
 * Plain stand-in for the WeChat open SDK (not the original code; WeChat is not on this device):
 * a response WeChat would send back to the app.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_UNSUPPORT = -5;
    }
}
