package com.umeng.message;

/**
 * Plain stand-in for the Umeng push SDK (not the original code; no push service here): would report the device token (never called here).
 */
public interface IUmengRegisterCallback {

    void onRegistered(String registrationId);
}
