/*
 * Small mutable record of a long id plus three text fields, each with a plain getter and setter.
 */
package com.kf1.mlinklib.https.entity;

public class EventEntity {

    /**
     * A long, so ids beyond the int range fit. It is 0 until set.
     */
    private long id;
    private String desc;
    private String modelid;
    private String eventkey;

    public long getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public String getModelid() {
        return modelid;
    }

    public String getEventkey() {
        return eventkey;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public void setEventkey(String eventkey) {
        this.eventkey = eventkey;
    }
}
