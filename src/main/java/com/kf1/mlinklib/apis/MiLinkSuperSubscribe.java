/*
 * Forwards device subscribe and unsubscribe requests to the MiDeviceCommImpl singleton and returns
 * its result code synchronously.
 */
package com.kf1.mlinklib.apis;

public class MiLinkSuperSubscribe {
    private MiLinkApiCallback.MiLinkSubscribeCallback mMiLinkSubscribeCallback;

    MiLinkSuperSubscribe(MiLinkApiCallback.MiLinkSubscribeCallback callback) {
        this.mMiLinkSubscribeCallback = callback;
    }

    void setCallback(MiLinkApiCallback.MiLinkSubscribeCallback callback) {
        this.mMiLinkSubscribeCallback = callback;
    }

    /**
     * The code comes straight from MiDeviceCommImpl rather than through a callback.
     */
    int requestSubscribeDeviceSuper() {
        return MiDeviceCommImpl.getInstance().requestSubscribeDevice();
    }

    int requestUnSubscribeDeviceSuper() {
        return MiDeviceCommImpl.getInstance().requestUnSubscribeDevice();
    }
}
