package com.talvifen.openfire;

/**
 * XMPP 连接状态变化的回调（由 XMPPHelper 在主线程调用）。
 * connectedState 取 XMPPHelper.CONNECTED / CONNECTING / DISCONNECTED / LOGIN_AUTHORIZED_WRONG。
 */
public interface IConnectionStatusCallback {

    void connectionStatusChanged(int connectedState);
}
