/*
 * Builds a "read" request for one device, identified by a class id and a device id, with an
 * optional key. Setters return the command so calls can be chained, and replies are handled by
 * MiDispatcher's read case.
 */
package com.kf1.mlinklib.core.client;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.enums.ClassId;

public class ReadCommand extends CtrlCommand {

    /**
     * Defaults to the Device class unless a setter changes it.
     */
    @Expose
    private int classid = ClassId.Device.value();
    @Expose
    private String devid;
    @Expose
    private String key;

    public ReadCommand() {
    }

    public ReadCommand setClassId(int classid) {
        this.classid = classid;
        return this;
    }

    public ReadCommand setClassId(ClassId classId) {
        this.classid = classId.value();
        return this;
    }

    public ReadCommand setDevid(String devid) {
        this.devid = devid;
        return this;
    }

    public ReadCommand setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    String getCmd() {
        return "read";
    }

    @Override
    Object getData() {
        return this;
    }
}
