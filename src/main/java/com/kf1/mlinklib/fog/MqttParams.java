/*
 * Plain holder for MQTT connection settings, all public, with null, false or 0 defaults.
 * MqttExecutor.connect passes it to Utils.toListenDeviceParams for conversion.
 */
package com.kf1.mlinklib.fog;

public class MqttParams {
    public String host = null;
    public String port = null;

    public String userName = null;
    public String passWord = null;

    public String clientID = null;  // clientID是MQTT连接服务器的客户端ID，必须保证全局唯一
    public String topic = null; // 订阅的主题
    public boolean isencrypt = false;   // 是否需要加密
    public int mqtttype = 0;            // 协议类型

    public String[] topicFilters = null;    //订阅的主题列表
}
