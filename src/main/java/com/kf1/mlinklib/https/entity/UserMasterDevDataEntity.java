/*
 * Pairs a device class id with a single gateway device record, as a plain holder whose fields
 * change only through its setters.
 */
package com.kf1.mlinklib.https.entity;

public class UserMasterDevDataEntity {

    private int classid;
    private NetDevObjEntity dev;

    public int getClassid() {
        return classid;
    }

    public NetDevObjEntity getDev() {
        return dev;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setDev(NetDevObjEntity dev) {
        this.dev = dev;
    }
}
