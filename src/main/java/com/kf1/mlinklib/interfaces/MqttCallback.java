/*
 * Callback for MQTT connection, message, publish and subscription events; a connect failure
 * carries an integer reason code.
 */
package com.kf1.mlinklib.interfaces;

public interface MqttCallback extends ErrorCallback {
    void onConnected();
    void onDisconnected();
    void onReceived(String topic, String content);
    void onPublish();
    void onSubscribe();
    void onUnsubscribe();
    void onConnectException(int reasonCode);
    void onLost();
}
