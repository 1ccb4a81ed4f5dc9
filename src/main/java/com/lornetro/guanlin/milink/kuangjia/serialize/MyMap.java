package com.lornetro.guanlin.milink.kuangjia.serialize;

import java.io.Serializable;

/**
 * 可序列化的键值对（端点 id -> 状态值），用于广播设备状态
 */
public class MyMap implements Serializable {
    private String key;
    private String value;

    public MyMap(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
