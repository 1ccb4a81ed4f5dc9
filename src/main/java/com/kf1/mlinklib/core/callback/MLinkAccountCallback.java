/*
 * Receives connection lifecycle notices, mdns discovery results and EasyLink start and stop
 * events, plus the error callback inherited from ErrorCallback.
 */
package com.kf1.mlinklib.core.callback;

import com.kf1.mlinklib.core.entities.MdnsObj;
import com.kf1.mlinklib.interfaces.ErrorCallback;

import java.util.List;

public interface MLinkAccountCallback extends ErrorCallback {
    /**
     * 连接成功
     */
    void onConnected();

    /**
     * 连接异常
     */
    void onConnectException(int reason);

    /**
     * 断开连接
     */
    void onDisconnected();

    /**
     * 发现Mdns设备列表
     *
     * @param devices 发现的设备
     */
    void onDevicesFind(List<MdnsObj> devices);

    /**
     * 连接丢失
     */
    void onLost();

    /**
     * 开启组播
     */
    void onStartEasyLink();

    /**
     * 停止组播
     */
    void onStopEasyLink();
}
