/*
 * Builds alarm-event query parameters through chained setters that each return this. The Gson
 * annotations map every field to a snake_case key. Paging starts at page 1 with 10 items per page
 * unless it is overridden.
 */
package com.kf1.mlinklib.https.entity;

import com.google.gson.annotations.SerializedName;

public class EzvizAlarmEventQueryMap {

    @SerializedName("device_serial")
    private String deviceSerial;

    /**
     * The boxed Long allows null to mean unset. Under Gson's default settings null fields are left
     * out when serializing, so a query with only setDeviceSerial("X") sends device_serial,
     * page_start 1 and page_size 10.
     */
    @SerializedName("start_time")
    private Long startTime;

    @SerializedName("end_time")
    private Long endTime;

    /**
     * Defaults to 1. Passing null to setPageStart removes this default.
     */
    @SerializedName("page_start")
    private Integer pageStart = 1;

    /**
     * Defaults to 10, and nothing here enforces an upper or lower bound.
     */
    @SerializedName("page_size")
    private Integer pageSize = 10;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Integer getPageStart() {
        return pageStart;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Returning this lets calls chain, as in new
     * EzvizAlarmEventQueryMap().setDeviceSerial(s).setPageSize(20).
     */
    public EzvizAlarmEventQueryMap setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
        return this;
    }

    public EzvizAlarmEventQueryMap setStartTime(Long startTime) {
        this.startTime = startTime;
        return this;
    }

    public EzvizAlarmEventQueryMap setEndTime(Long endTime) {
        this.endTime = endTime;
        return this;
    }

    public EzvizAlarmEventQueryMap setPageStart(Integer pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public EzvizAlarmEventQueryMap setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
