/*
 * Builds a "readmult" request that lists several devices to read at once, each entry holding a
 * class id, a device id and an optional key. Adders return the command for chaining. Replies come
 * back through MiDispatcher's readmult case as one DeviceStatus per body entry.
 */
package com.kf1.mlinklib.core.client;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.enums.ClassId;
import com.kf1.mlinklib.core.helper.EndpointHelper;

import java.util.ArrayList;

public class ReadMultCommand extends CtrlCommand {

    @Expose
    private ArrayList<DevId> devlist;

    public ReadMultCommand() {
        this.devlist = new ArrayList<>();
    }

    /**
     * Empties the device list so the same command object can be filled again.
     */
    public ReadMultCommand clear() {
        this.devlist.clear();
        return this;
    }

    public ReadMultCommand addDevice(ClassId classId, String devId) {
        this.devlist.add(new DevId().setClassId(classId).setDevid(devId));
        return this;
    }

    public ReadMultCommand addDevice(int classid, String devId) {
        this.devlist.add(new DevId().setClassId(classid).setDevid(devId));
        return this;
    }

    public ReadMultCommand addDevice(ClassId classId, String devId, String key) {
        this.devlist.add(new DevId().setClassId(classId).setDevid(devId).setKey(key));
        return this;
    }

    public ReadMultCommand addDevice(int classid, String devId, String key) {
        this.devlist.add(new DevId().setClassId(classid).setDevid(devId).setKey(key));
        return this;
    }

    /**
     * Splits an endpoint string into class id, device id and key using EndpointHelper. Only
     * NetDevice and Device endpoints are added; any other class is ignored without error.
     */
    public ReadMultCommand addEndpoint(String endpoint) {
        int classId = EndpointHelper.parseClassId(endpoint);
        if (classId == ClassId.NetDevice.value() || classId == ClassId.Device.value()) {
            String devId = EndpointHelper.parseDevId(endpoint);
            String key = EndpointHelper.parseKey(endpoint);
            this.devlist.add(new DevId().setClassId(classId).setDevid(devId).setKey(key));
        }
        return this;
    }

    @Override
    String getCmd() {
        return "readmult";
    }

    /**
     * The command object itself is the data, so its exposed devlist forms the payload.
     */
    @Override
    Object getData() {
        return this;
    }


    /**
     * One devlist entry; its class id defaults to Device when not set.
     */
    private class DevId {
        @Expose
        private int classid = ClassId.Device.value();
        @Expose
        private String devid;
        @Expose
        private String key;

        public DevId() {
        }

        public DevId setClassId(int classId) {
            this.classid = classId;
            return this;
        }

        public DevId setClassId(ClassId classId) {
            this.classid = classId.value();
            return this;
        }

        public DevId setDevid(String devid) {
            this.devid = devid;
            return this;
        }

        public DevId setKey(String key) {
            this.key = key;
            return this;
        }

        public String getDevid() {
            return devid;
        }
    }
}
