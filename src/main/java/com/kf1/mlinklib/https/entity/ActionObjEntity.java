/*
 * Scene action as returned by the cloud, with getters for every field and two conversions for
 * sending it to a device: an endpoint id built from devid and key, and ActionArgs built from type,
 * valtype and value.
 */
package com.kf1.mlinklib.https.entity;

import com.kf1.mlinklib.core.entities.ActionArgs;
import com.kf1.mlinklib.core.enums.ClassId;
import com.kf1.mlinklib.core.helper.EndpointHelper;

/**
 * 场景操作（云端查询结果；下发到设备时转成端点 id 与动作参数）
 */
public class ActionObjEntity {
    private String devid;
    private String id;
    private String name;
    private int type;
    private int valtype;
    private String key;
    private String value;
    private int delay;

    public String getDevid() {
        return devid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getValtype() {
        return valtype;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * 设备侧的端点 id：子设备（devid 含 "-"）按 Device，网关按 NetDevice
     */
    public String getIdForDev() {
        // A null devid counts as a gateway; for example "ab-01" is treated as a sub device and
        // "ab01" as a gateway.
        ClassId classId = devid != null && devid.contains("-") ? ClassId.Device : ClassId.NetDevice;
        return EndpointHelper.createId(classId, devid, key);
    }

    public ActionArgs getActionForDev() {
        // delay, id and name are not carried into the ActionArgs.
        return new ActionArgs().setType(type).setValType(valtype).setValue(value);
    }
}
