/*
 * Cloud device kinds with the numeric ids the cloud uses: 1 for a gateway, 2 for a sub device.
 */
package com.kf1.mlinklib.https.data;

/**
 * 云端设备类型：主设备（网关）与子设备，取值同 ClassId 的 NetDevice / Device
 */
public enum NetDevType {
    NET_DEV_MAIN(1),
    NET_DEV_SUB(2);

    private int id;

    NetDevType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
