/*
 * Plain stand-in for the Umeng push SDK (not the original code; no push service here): would report the device token (never called here).
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onRegistered(String registrationId);
}
