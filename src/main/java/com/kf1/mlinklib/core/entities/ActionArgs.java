/*
 * Carries one control argument as a type code, a value-type code and a string value, all exposed
 * to Gson, and renders that value as hex according to its value type. Setters return this so calls
 * chain, and each enum overload stores that enum's value() code.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.enums.TypeDef;
import com.kf1.mlinklib.core.enums.ValType;
import com.kf1.mlinklib.core.helper.HexValue;

import java.io.Serializable;

public class ActionArgs implements Serializable {

    /**
     * 类型定义
     */
    @Expose
    private int type = TypeDef.DATA.value();

    /**
     * 值类型
     */
    @Expose
    private int valtype = ValType.BYTE.value();

    /**
     * 控制值
     */
    @Expose
    private String value;

    public int getType() {
        return type;
    }

    public int getValType() {
        return valtype;
    }

    public String getValue() {
        return value;
    }

    /**
     * The result depends on the current valtype, which stays ValType.BYTE unless setValType is
     * called first.
     */
    public String getHexValue() {
        return HexValue.toHexValueByValType(value, valtype);
    }

    public ActionArgs setType(int type) {
        this.type = type;
        return this;
    }

    public ActionArgs setType(TypeDef type) {
        return setType(type.value());
    }

    public ActionArgs setValType(int valType) {
        this.valtype = valType;
        return this;
    }

    public ActionArgs setValType(ValType valType) {
        return setValType(valType.value());
    }

    public ActionArgs setValue(String value) {
        this.value = value;
        return this;
    }

}
