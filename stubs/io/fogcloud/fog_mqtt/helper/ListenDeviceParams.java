/*
 * Small working replacement for the fog MQTT library (not the original code), handing on to the
 * Eclipse Paho MQTT client: where and as whom to connect. host and port are
 * the broker the caller names (the app reads them from its settings).
 */
package io.fogcloud.fog_mqtt.helper;

public class ListenDeviceParams {

    public String host;
    public String port;
    public String clientID;
    public String userName;
    public String passWord;
}
