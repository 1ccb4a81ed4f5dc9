/*
 * Both fields are plain strings with no parsing or validation, and they stay null until their
 * setters run, so display code must handle null.
 */
package com.lornetro.model;

/**
 * 订单/反馈/快递跟踪中的一条记录：内容与时间（ParseTool.getOrderTrackingList、getExpressOrderTrackingList 读出）。
 */
public class OrderTracking {

    private String text;
    private String time;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
