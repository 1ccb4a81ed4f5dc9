/*
 * Links a device id and name to a list of ProductOwnerUserEntity records. The list is stored and
 * returned as the same reference without copying, so edits through getUser change this entity, and
 * it stays null until setUser runs.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class ProductOwnerEntity {

    private String devid;
    private String devName;
    private List<ProductOwnerUserEntity> user;

     public String getDevid() {
        return devid;
    }

    public String getDevName() {
        return devName;
    }

    public List<ProductOwnerUserEntity> getUser() {
        return user;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setUser(List<ProductOwnerUserEntity> user) {
        this.user = user;
    }

}
