/*
 * Receives event subscription changes, batches of changed DeviceStatus, single EventMsg events,
 * and link task results as a reqId and result pair.
 */
package com.kf1.mlinklib.core.callback;

import com.kf1.mlinklib.core.entities.DeviceStatus;
import com.kf1.mlinklib.core.entities.EventMsg;
import com.kf1.mlinklib.interfaces.ErrorCallback;

import java.util.List;

public interface MLinkEventCallback extends ErrorCallback {

    /**
     * 订阅事件
     */
    void onSubscribeEvent();

    /**
     * 取消订阅事件
     */
    void onUnsubscribeEvent();

    void onStatusChanged(List<DeviceStatus> devStats);

    void onEvent(EventMsg eventMsg);

    void onLinkTask(int reqId, int result);
}
