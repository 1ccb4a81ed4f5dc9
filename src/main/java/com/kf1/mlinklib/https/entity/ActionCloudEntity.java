/*
 * Scene action in the shape uploaded to the cloud. It has only setters, so the shown code never
 * reads the fields back; their names and types match ActionObjEntity field for field, which keeps
 * uploaded and queried actions in one layout.
 */
package com.kf1.mlinklib.https.entity;

/**
 * 场景操作（上传云端的形式）
 */
public class ActionCloudEntity {
    private String devid;
    private String id;
    private String name;
    private int type;
    private int valtype;
    private String key;
    private String value;
    private int delay;

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValtype(int valtype) {
        this.valtype = valtype;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
