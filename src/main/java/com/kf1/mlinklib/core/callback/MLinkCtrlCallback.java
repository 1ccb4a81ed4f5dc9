/*
 * Receives the results of device set, single read, multiple read and write requests, each carrying
 * a reqId.
 */
package com.kf1.mlinklib.core.callback;

import com.kf1.mlinklib.core.entities.DeviceStatus;
import com.kf1.mlinklib.interfaces.ErrorCallback;

import java.util.List;

public interface MLinkCtrlCallback extends ErrorCallback {
    void onDevSet(int reqId);

    void onRead(int reqId, DeviceStatus devStat);

    void onReadMult(int reqId, List<DeviceStatus> devStats);

    void onWrite(int reqId);
}
