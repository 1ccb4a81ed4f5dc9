/*
 * Gives empty bodies to the callbacks declared across MiLinkCallback and its parent interfaces. A
 * listener can extend this class and override only the events it handles; every other notification
 * is silently ignored. The class is abstract so it cannot be created bare, though none of its own
 * methods is abstract.
 */
package com.kf1.mlinklib.core.callback;

import com.kf1.mlinklib.core.entities.DeviceInfo;
import com.kf1.mlinklib.core.entities.DeviceStatus;
import com.kf1.mlinklib.core.entities.EventMsg;
import com.kf1.mlinklib.core.entities.MdnsObj;
import com.kf1.mlinklib.core.entities.NetDeviceObj;
import com.kf1.mlinklib.core.entities.SubDeviceModel;
import com.kf1.mlinklib.core.helper.PageInfo;

import java.util.List;

public abstract class AbsMLinkCallback implements MiLinkCallback {
    public AbsMLinkCallback() {
    }

    /**
     * onError comes from ErrorCallback, which the account, sys, discover, manager, ctrl and event
     * interfaces all extend. This one body serves all of them.
     */
    @Override
    public void onError(int reqId, String msg) {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectException(int state) {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onLost() {
    }

    @Override
    public void onDevicesFind(List<MdnsObj> devices) {
    }

    @Override
    public void onStartEasyLink() {
    }

    @Override
    public void onStopEasyLink() {
    }

    @Override
    public void onClearData(int reqId) {
    }

    /**
     * The interfaces call this int reqId, but here it arrives under the name stat. The same holds
     * for onFactory, onUpdate, onUpgrade, onSetNet, onSetDemo, onSetAddr, onSetMesh, onFindDev and
     * onKeepAlive.
     */
    @Override
    public void onReset(int stat) {
    }

    @Override
    public void onFactory(int stat) {
    }

    /**
     * This single method satisfies onUpdate from MLinkManagerCallback.
     */
    @Override
    public void onUpdate(int stat) {
    }

    @Override
    public void onUpgrade(int stat) {
    }

    @Override
    public void onSetNet(int stat) {
    }

    @Override
    public void onSetDemo(int stat) {
    }

    @Override
    public void onSetAddr(int stat) {
    }

    @Override
    public void onSetMesh(int stat) {
    }

    @Override
    public void onSetNetworkStart() {
    }

    /**
     * Unlike onError, this comes from SetNetworkCallback, which does not extend ErrorCallback.
     */
    @Override
    public void onSetNetworkError(int reqId, String msg) {
    }

    @Override
    public void onSetNetworkStop() {
    }

    @Override
    public void onFindDev(int stat) {
    }

    @Override
    public void onGetDevInfo(int reqId, DeviceInfo info) {
    }

    @Override
    public void onKeepAlive(int stat) {
    }

    @Override
    public void onSubscribeDiscover() {
    }

    @Override
    public void onUnsubscribeDiscover() {
    }

    @Override
    public void onIam(NetDeviceObj obj) {
    }

    @Override
    public void onIhav(SubDeviceModel obj) {
    }

    @Override
    public void onDel(int reqId) {
    }

    @Override
    public void onAdd(int reqId) {
    }

    /**
     * objs is typed Object, so an override must cast it to whatever type the caller supplies.
     */
    @Override
    public void onGet(int reqId, PageInfo pageInfo, int cls, Object objs) {
    }
    @Override
    public void onSubscribeEvent() {
    }

    @Override
    public void onUnsubscribeEvent() {
    }

    @Override
    public void onStatusChanged(List<DeviceStatus> devStats) {
    }

    @Override
    public void onEvent(EventMsg eventMsg) {
    }

    /**
     * MLinkEventCallback names this first parameter reqId.
     */
    @Override
    public void onLinkTask(int taskId, int result) {
    }

    @Override
    public void onDevSet(int reqId) {
    }

    @Override
    public void onRead(int reqId, DeviceStatus devStat) {
    }

    @Override
    public void onReadMult(int reqId, List<DeviceStatus> devStats) {
    }

    @Override
    public void onWrite(int reqId) {
    }
}
