/*
 * Request body for controlling an NB device: an encryption type, a device id and a command string,
 * set through setters and never read back here.
 */
package com.kf1.mlinklib.https.entity;

/**
 * NB 设备控制请求体
 */
public class MiLinkConrolNBEntity {
    private String encrypttype;
    private String device_id;
    private String cmd;

    public void setEncrypttype(String encrypttype) {
        this.encrypttype = encrypttype;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
