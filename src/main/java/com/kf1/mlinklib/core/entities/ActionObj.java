/*
 * Describes one action target for Gson: a uuid, a ClassId that starts as ClassId.Device, an action
 * code, and a key/value pair, with plain getters and setters.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.enums.ClassId;

import java.io.Serializable;

public class ActionObj implements Serializable {

    @Expose
    private String uuid;

    /**
     * {@link ClassId}
     */
    @Expose
    private ClassId classid = ClassId.Device;

    /**
     * Boxed, so it stays null until setActionCode is called; getActionCode can then return null,
     * and unboxing that into an int throws a NullPointerException.
     */
    @Expose
    private Integer actioncode;

    @Expose
    private String key;

    @Expose
    private String value;

    public ClassId getClassId() {
        return classid;
    }

    public String getUuid() {
        return uuid;
    }

    public Integer getActionCode() {
        return actioncode;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setClassId(ClassId classId) {
        this.classid = classId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setActionCode(int actionCode) {
        this.actioncode = actionCode;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
