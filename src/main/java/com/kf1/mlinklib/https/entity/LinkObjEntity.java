/*
 * Groups three strings, indevid, outdevid and ctrl, with plain getters and setters that store
 * values unchanged.
 */
package com.kf1.mlinklib.https.entity;

public class LinkObjEntity {

    private String indevid;
    private String outdevid;
    private String ctrl;

    public String getIndevid() {
        return indevid;
    }

    public String getOutdevid() {
        return outdevid;
    }

    public String getCtrl() {
        return ctrl;
    }

    public void setIndevid(String indevid) {
        this.indevid = indevid;
    }

    public void setOutdevid(String outdevid) {
        this.outdevid = outdevid;
    }

    public void setCtrl(String ctrl) {
        this.ctrl = ctrl;
    }
}
