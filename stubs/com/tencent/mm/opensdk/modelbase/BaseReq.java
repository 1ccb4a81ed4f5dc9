/*
 * Plain stand-in for the WeChat open SDK (not the original code; WeChat is not on this device):
 * a request handed to IWXAPI.sendReq().
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
