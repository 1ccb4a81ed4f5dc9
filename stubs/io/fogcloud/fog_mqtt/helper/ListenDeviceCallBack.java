/*
 * Small working replacement for the fog MQTT library (not the original code), handing on to the
 * Eclipse Paho MQTT client: receives the outcome of MQTT calls. Codes passed to
 * onDeviceStatusReceived: 4200 message on a subscribed topic (msg is {"topic":..,"payload":..}),
 * 4210 connected, 4212 disconnected by stopMqtt, 4213 subscribed, 4214 unsubscribed,
 * 4216 connection failed, 4217 connection lost, 4219 published.
 */
package io.fogcloud.fog_mqtt.helper;

public class ListenDeviceCallBack {

    public void onSuccess(int code, String message) {
    }

    public void onFailure(int code, String message) {
    }

    public void onDeviceStatusReceived(int code, String message) {
    }
}
