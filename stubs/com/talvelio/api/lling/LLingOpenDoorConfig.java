/*
 * Stand-in for the LLing Bluetooth door-lock SDK (device that can't be had here): the open-door
 * request the app builds before asking the lock to open.
 */
package com.talvelio.api.lling;

/**
 * One open-door request: the kind of opening, the user's door keys and the door ids to try.
 */
public class LLingOpenDoorConfig {

    private final int openType;
    private final String[] keys;
    private final String[] deviceIds;

    public LLingOpenDoorConfig(int openType, String[] keys, String[] deviceIds) {
        this.openType = openType;
        this.keys = keys;
        this.deviceIds = deviceIds;
    }

    public int getOpenType() {
        return openType;
    }

    public String[] getKeys() {
        return keys;
    }

    public String[] getDeviceIds() {
        return deviceIds;
    }
}
