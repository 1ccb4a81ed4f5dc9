/*
 * Receives Discover subscription changes and the NetDeviceObj and SubDeviceModel objects reported
 * through onIam and onIhav, plus errors through ErrorCallback.
 */
package com.kf1.mlinklib.core.callback;

import com.kf1.mlinklib.core.entities.NetDeviceObj;
import com.kf1.mlinklib.core.entities.SubDeviceModel;
import com.kf1.mlinklib.interfaces.ErrorCallback;

public interface MLinkDiscoverCallback extends ErrorCallback{
    /**
     * 订阅Discover
     */
    void onSubscribeDiscover();

    /**
     * 将Discover取消订阅
     */
    void onUnsubscribeDiscover();

    void onIam(NetDeviceObj obj);

    void onIhav(SubDeviceModel obj);
}
