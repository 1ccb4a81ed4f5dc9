/*
 * Holds a device id and a packed status long for Gson, with static parsers that each take one byte
 * of it: device status from bits 0-7, power 8-15, tamper 16-23 and fault code 24-31; the instance
 * getters apply them to the stored status.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DeviceStatusObj implements Serializable {

    @Expose
    private String devid;

    /**
     * The default -255 is ...FF01 in two's complement, so until a status is set the device byte
     * reads 1 and the other three read 255.
     */
    @Expose
    private long status = -255;


    public String getDevId() {
        return devid;
    }

    public void setDevId(String devId) {
        this.devid = devId;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    // 设备状态
    public int getDeviceStatus() {
        return parseDeviceStatus(status);
    }

    // 电源状态
    public int getPowerStatus() {
        return parsePowerStatus(status);
    }

    // TamperAlarm
    public int getTamperAlarm() {
        return parseTamperStatus(status);
    }

    // 故障码
    public int getFaultCode() {
        return parseFaultCode(status);
    }


    public static int parseDeviceStatus(long statusObj) {
        return (int) ((statusObj >> 0) & 0xFF);
    }

    public static int parseFaultCode(long statusObj) {
        return (int) ((statusObj >> 24) & 0xFF);
    }

    public static int parsePowerStatus(long statusObj) {
        return (int) ((statusObj >> 8) & 0xFF);
    }

    public static int parseTamperStatus(long statusObj) {
        return (int)((statusObj >> 16) & 0xFF);
    }

}
