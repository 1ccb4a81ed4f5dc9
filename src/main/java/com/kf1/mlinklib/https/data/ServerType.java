/*
 * Server node kinds; getId gives the number sent, 1 for MQTT and 2 for HTTP.
 */
package com.kf1.mlinklib.https.data;

/**
 * 服务节点类型（basic_server_super 的 server_type）
 */
public enum ServerType {
    MQTT(1),
    HTTP(2);

    private int id;

    ServerType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
