/*
 * Plain stand-in for the EasyLink Wi-Fi provisioning SDK (not the original code): onSuccess code 0 started, 4000 stopped.
 */
package io.fogcloud.sdk.easylink.helper;

public interface EasyLinkCallBack {

    void onSuccess(int code, String message);

    void onFailure(int code, String message);
}
