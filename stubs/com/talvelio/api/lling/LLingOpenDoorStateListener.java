/*
 * Stand-in for the LLing Bluetooth door-lock SDK (device that can't be had here): the callbacks
 * the SDK makes while it looks for, connects to and opens a lock. Every method does nothing by
 * default; the app overrides the ones it handles.
 */
package com.talvelio.api.lling;

public abstract class LLingOpenDoorStateListener {

    /** The lock opened. */
    public void onOpenSuccess(String macAddress, String deviceId, int soundType) {
    }

    /** A lock was found nearby. */
    public void onFoundDevice(String macAddress, String deviceId, int soundType) {
    }

    /** Connecting to the lock. */
    public void onConnectting(String macAddress, String deviceId, int soundType) {
    }

    /** An open-door run is already going on. */
    public void onRunning() {
    }

    /**
     * The door did not open. failType: 2 open failed, 3 open error, 4 connection error,
     * 5 no lock found nearby.
     */
    public void onOpenFaild(int failType, int resultcode, String macAddress, String deviceId, String doorUrl) {
    }
}
