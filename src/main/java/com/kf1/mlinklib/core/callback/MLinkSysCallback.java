/*
 * Receives the results of system requests, each with a reqId: clear data, reset, factory, device
 * info, find, keep alive, upgrade, and the net, demo, addr and mesh settings.
 */
package com.kf1.mlinklib.core.callback;

import com.kf1.mlinklib.core.entities.DeviceInfo;
import com.kf1.mlinklib.interfaces.ErrorCallback;

public interface MLinkSysCallback extends ErrorCallback {
    void onClearData(int reqId);

    /**
     * reset返回
     *
     * @param reqId 请求ID
     */
    void onReset(int reqId);

    void onFactory(int reqId);

    void onGetDevInfo(int reqId, DeviceInfo devInfo);

    void onFindDev(int reqId);

    void onKeepAlive(int reqId);

    void onUpgrade(int reqId);

    void onSetNet(int reqId);

    void onSetDemo(int reqId);

    void onSetAddr(int reqId);

    void onSetMesh(int reqId);
}
