/*
 * Extends ActionArgs with an exposed key and overrides each inherited setter only to narrow its
 * return type, so a chain such as new CtrlArgs().setValue("1").setKey("k") keeps the CtrlArgs type
 * and can reach setKey after inherited setters.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.enums.TypeDef;
import com.kf1.mlinklib.core.enums.ValType;

public class CtrlArgs extends ActionArgs {

    @Expose
    private String key;

    public String getKey() {
        return key;
    }

    public CtrlArgs setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public CtrlArgs setType(int type) {
        super.setType(type);
        return this;
    }

    /**
     * The inherited enum setter forwards to setType(int), so this class's int override runs as
     * well.
     */
    @Override
    public CtrlArgs setType(TypeDef type) {
        super.setType(type);
        return this;
    }

    @Override
    public CtrlArgs setValType(int valType) {
        super.setValType(valType);
        return this;
    }

    @Override
    public CtrlArgs setValType(ValType valType) {
        super.setValType(valType);
        return this;
    }

    @Override
    public CtrlArgs setValue(String value) {
        super.setValue(value);
        return this;
    }

}
