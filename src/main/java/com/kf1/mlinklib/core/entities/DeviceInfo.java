/*
 * Holds a device's identity for Gson: MAC, address, model id, hardware and software version
 * strings, protocol and an int status that is 0 until set. The accessors are plain pass-throughs,
 * but getHardVer and setHardVer use the field named hardware, which is the name Gson writes by
 * default.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    @Expose
    private String mac;

    @Expose
    private String addr;

    @Expose
    private String modelid;

    @Expose
    private String hardware;

    @Expose
    private String softver;

    @Expose
    private String protocol;

    @Expose
    private int status;


    public String getMac() {
        return mac;
    }

    public String getAddr() {
        return addr;
    }

    public String getModelId() {
        return modelid;
    }

    public String getHardVer() {
        return hardware;
    }

    public String getSoftVer() {
        return softver;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getStatus() {
        return status;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setModelId(String modelid) {
        this.modelid = modelid;
    }

    public void setHardVer(String hardver) {
        this.hardware = hardver;
    }

    public void setSoftver(String softver) {
        this.softver = softver;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
