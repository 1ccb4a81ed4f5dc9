/*
 * Represents an event notification: level, event type and notification type, plus a nested Msg
 * that holds device id, endpoint id, key, value and key type. Getters that read Msg return null
 * when no Msg exists. getDevId and getKey fill an empty value from the endpoint id through
 * EndpointHelper and store the result back in Msg. Setters return this so calls can be chained,
 * and they create Msg on first use.
 */
package com.kf1.mlinklib.core.entities;

import com.kf1.mlinklib.core.helper.EndpointHelper;

import java.io.Serializable;

public class EventMsg implements Serializable {
    private int eventlevel; //事件级别
    private int eventtype; //事件类型
    private int notitype; //通知类型
    private Msg msg; //消息内容

    private class Msg implements Serializable {
        private String devid; //设备ID
        private String endpointid; //端点ID
        private String key; //端点key
        private String value; //端点值
        /**
         * Kept as Integer so that a key type that was never set reads as null rather than 0.
         */
        private Integer keytype; //端点类型

    }

    /**
     * 事件级别
     */
    public int getEventLevel() {
        return eventlevel;
    }

    /**
     * 事件类型
     */
    public int getEventType() {
        return eventtype;
    }

    /**
     * 通知类型
     */
    public int getNotiType() {
        return notitype;
    }

    /**
     * 设备ID
     */
    public String getDevId() {
        if (msg == null) {
            return null;
        }
        // Derives the device id only when it is empty and an endpoint id exists. The result is
        // cached in msg.devid, so a later setEndpointId does not refresh it.
        if ((msg.devid == null || msg.devid.length() == 0)
                && msg.endpointid != null) {
            msg.devid = EndpointHelper.parseDevId(msg.endpointid);
        }
        return msg.devid;
    }

    /**
     * 端点ID
     */
    public String getEndpointId() {
        if (msg == null) {
            return null;
        }
        return msg.endpointid;
    }

    /**
     * 端点key
     */
    public String getKey() {
        if (msg == null) {
            return null;
        }
        // Same lazy derivation as getDevId, with the parsed key cached in msg.key.
        if ((msg.key == null || msg.key.length() == 0)
                && msg.endpointid != null) {
            msg.key = EndpointHelper.parseKey(msg.endpointid);
        }
        return msg.key;
    }

    /**
     * 端点类型
     */
    public Integer getKeyType() {
        if (msg == null) {
            return null;
        }
        return msg.keytype;
    }

    /**
     * 端点值或透传数据
     */
    public String getValue() {
        if (msg == null) {
            return null;
        }
        return msg.value;
    }

    //设置属性值

    public EventMsg setEventLevel(int eventlevel) {
        this.eventlevel = eventlevel;
        return this;
    }

    public EventMsg setEventType(int eventtype) {
        this.eventtype = eventtype;
        return this;
    }

    public EventMsg setNotiType(int notitype) {
        this.notitype = notitype;
        return this;
    }

    public EventMsg setEndpointId(String endpointId) {
        if (msg == null) {
            // Created lazily, so an EventMsg with no setter calls keeps msg null and its getters
            // return null.
            msg = new Msg();
        }
        msg.endpointid = endpointId;
        // The key is always re-derived from the new endpoint id, which replaces any key set
        // before.
        msg.key = EndpointHelper.parseKey(endpointId);
        return this;
    }

    public EventMsg setKeyType(int keyType) {
        if (msg == null) {
            msg = new Msg();
        }
        msg.keytype = keyType;
        return this;
    }

    public EventMsg setValue(String value) {
        if (msg == null) {
            msg = new Msg();
        }
        msg.value = value;
        return this;
    }
}
