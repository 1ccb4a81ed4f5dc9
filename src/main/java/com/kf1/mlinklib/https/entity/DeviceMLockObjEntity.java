/*
 * Bundles eight string settings for one device, model_type, device_ac, send_push, accept_push,
 * lock_password_share, license, mac and pin, with plain getters and setters. Every field is a
 * String, so flags such as send_push and accept_push keep whatever text is supplied, unlike the
 * int accept_push in CommunityLockItemEntity.
 */
package com.kf1.mlinklib.https.entity;

public class DeviceMLockObjEntity {
    private String model_type;
    private String device_ac;
    private String send_push;
    private String accept_push;
    private String lock_password_share;
    /**
     * license, mac and pin are stored unchanged and returned verbatim, with no format or length
     * check.
     */
    private String license;
    private String mac;
    private String pin;

    public String getModel_type() {
        return model_type;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }

    public String getDevice_ac() {
        return device_ac;
    }

    public void setDevice_ac(String device_ac) {
        this.device_ac = device_ac;
    }

    public String getSend_push() {
        return send_push;
    }

    public void setSend_push(String send_push) {
        this.send_push = send_push;
    }

    public String getAccept_push() {
        return accept_push;
    }

    public void setAccept_push(String accept_push) {
        this.accept_push = accept_push;
    }

    public String getLock_password_share() {
        return lock_password_share;
    }

    public void setLock_password_share(String lock_password_share) {
        this.lock_password_share = lock_password_share;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
