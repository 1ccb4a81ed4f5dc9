/*
 * Callback for EasyLink start and stop, devices found as an MdnsObj list, and errors.
 */
package com.kf1.mlinklib.interfaces;

import com.kf1.mlinklib.core.entities.MdnsObj;

import java.util.List;

public interface FogCallback extends ErrorCallback {

    void onStartEasyLink();

    void onStopEasyLink();

    void onDevicesFind(List<MdnsObj> devices);
}
