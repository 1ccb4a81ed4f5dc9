/*
 * Pairs an EndPointEntity with a separate string value through plain getters and setters; neither
 * field is checked or derived from the other.
 */
package com.lornetro.guanlin.milink.bean;

import com.kf1.mlinklib.https.entity.EndPointEntity;

public class MyEndPointEntity {
    private EndPointEntity endPointEntity;

    public EndPointEntity getEndPointEntity() {
        return endPointEntity;
    }

    public void setEndPointEntity(EndPointEntity endPointEntity) {
        this.endPointEntity = endPointEntity;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String value;


}
