/*
 * Holds an encryption type, a device id and a list of MiLinkCmdEntity commands. All three fields
 * are public, so the accessors are optional for callers.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class MiLinkConrolEntity {
    public String encrypttype;

    public String getEncrypttype() {
        return encrypttype;
    }

    public String getDevice_id() {
        return device_id;
    }

    public List<MiLinkCmdEntity> getCmd() {
        return cmd;
    }

    public void setEncrypttype(String encrypttype) {
        this.encrypttype = encrypttype;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setCmd(List<MiLinkCmdEntity> cmd) {
        this.cmd = cmd;
    }

    /**
     * Declared after the accessors but otherwise just like encrypttype. setCmd keeps the given
     * list reference without copying it.
     */
    public String device_id;
    public List<MiLinkCmdEntity> cmd;
}
