/*
 * Holds the transport choice and destination shared by every command, and turns a subclass's cmd,
 * data and paths into a JSON payload, a CoAP URI and an MQTT topic. Subclasses supply getCmd,
 * getData, getCoapPath and getMqttPath. The fluent setters fill the CoAP address, port,
 * confirmable flag and token, and the MQTT model and device ids. getUri and getTopic return null
 * when parts of their destination are missing, and CoapExecutor answers an empty URI with a
 * DESTINATION error.
 */
package com.kf1.mlinklib.core.client;

import android.text.TextUtils;

import com.kf1.mlinklib.core.MiConfig;
import com.kf1.mlinklib.core.MiConst;
import com.kf1.mlinklib.core.entities.NetDeviceObj;
import com.kf1.mlinklib.utils.JsonUtils;

import java.util.HashMap;

public abstract class BaseCommand {
    public static final int MQTT_ONLY = 32;
    public static final int MQTT_FIRST = 33;
    public static final int COAP_ONLY = 16;
    public static final int COAP_FIRST = 18;

    /**
     * Defaults to COAP_FIRST; DiscoverCommand switches it to COAP_ONLY.
     */
    private int comPriority = COAP_FIRST;
    private String coapIpAddr;
    private int coapPort = MiConst.COAP_DEFAULT_PORT;
    private boolean isCON = true;
    private byte token[];
    private String mqttModelid;
    private String mqttDevid;

    public BaseCommand setComPriority(int priority) {
        comPriority = priority;
        return this;
    }

    public BaseCommand setMulticast() {
        // Targets a fixed IPv4 multicast group and clears the confirmable flag, since CoAP
        // multicast requests must be non-confirmable. The port is left as it was.
        coapIpAddr = "239.0.0.224";
        isCON = false;
        return this;
    }

    public BaseCommand setCon(boolean isCon) {
        this.isCON = isCon;
        return this;
    }

    public BaseCommand setToken(byte[] token) {
        this.token = token;
        return this;
    }

    public BaseCommand setCoapDest(String ipaddr) {
        coapIpAddr = ipaddr;
        coapPort = MiConst.COAP_DEFAULT_PORT;
        return this;
    }

    public BaseCommand setCoapDest(String ipaddr, int port) {
        coapIpAddr = ipaddr;
        coapPort = port;
        return this;
    }

    public BaseCommand setMqttDest(String modelid, String devid) {
        mqttModelid = modelid;
        mqttDevid = devid;
        return this;
    }

    public BaseCommand setDestination(NetDeviceObj obj) {
        // A null device is ignored and leaves every destination field as it was.
        if (obj != null) {
            coapIpAddr = obj.getIpAddr();
            coapPort = obj.getCoapPort();
            mqttModelid = obj.getModelId();
            mqttDevid = obj.getDevId();
        }
        return this;
    }

    public int getComPriority() {
        return comPriority;
    }

    public boolean isCon() {
        return isCON;
    }

    public byte[] getToken() {
        return token;
    }

    public String getDestIpAddr() {
        return coapIpAddr;
    }

    public String getDestModelId() {
        return mqttModelid;
    }

    public String getDestDevId() {
        return mqttDevid;
    }

    String getPayload() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cmd", getCmd());
        hashMap.put("data", getData());
        // Serializes as an object with cmd and data members; the shape of data is whatever the
        // subclass's getData returns.
        return JsonUtils.miGson().toJson(hashMap);
    }

    String getUri() {
        if(TextUtils.isEmpty(coapIpAddr)) {
            return null;
        }

        return "coap://" + coapIpAddr + ":" + coapPort + "/" + MiConfig.getInstance().getProtocol()
                + "/service/" + getCoapPath();
    }

    String getTopic() {
        // All three parts are required, so a subclass whose getMqttPath returns null, as
        // DiscoverCommand's does, never gets a topic.
        if(TextUtils.isEmpty(mqttModelid) || TextUtils.isEmpty(mqttDevid) || TextUtils.isEmpty(getMqttPath())) {
            return null;
        }

        return MiConfig.getInstance().getAppId() + "/" + MiConfig.getInstance().getProtocol()
                + "/" + mqttModelid + "/" + mqttDevid + "/" + getMqttPath();
    }

    abstract String getCoapPath();
    abstract String getMqttPath();
    abstract String getCmd();
    abstract Object getData();
}
