/*
 * Private service item: license has only a getter, while mac and pin have only setters, so values
 * derived elsewhere from license are stored back here.
 */
package com.kf1.mlinklib.https.entity;

/**
 * 用户私有服务项（license 解出 mac/pin）
 */
public class CommunityUserPrivateServiceItemEntity {
    private String license;
    private String mac;
    private String pin;

    public String getLicense() {
        return license;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
