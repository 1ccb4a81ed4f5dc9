/*
 * Builds "ctrllatticemode" control commands whose payload is the command object itself, carrying a
 * string value and a class id that defaults to Device.
 */
package com.kf1.mlinklib.core.client;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.enums.ClassId;

/**
 * 存储"ctrllatticemode"类型的指令
 */
public class WriteLatticeCommand extends CtrlCommand {

    @Expose
    private int classid = ClassId.Device.value();
    @Expose
    private String value;

    public WriteLatticeCommand setClassId(int id) {
        classid = id;
        return this;
    }

    public WriteLatticeCommand setClassId(ClassId id) {
        classid = id.value();
        return this;
    }

    public WriteLatticeCommand setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    String getCmd() {
        return "ctrllatticemode";
    }

    /**
     * Returning this makes classid and value the payload.
     */
    @Override
    Object getData() {
        return this;
    }
}
