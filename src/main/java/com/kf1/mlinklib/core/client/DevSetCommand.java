/*
 * Builds devset control commands that ask a device to get, set or delete an object it stores, such
 * as scene or group membership for one of its endpoints. EndpointHelper splits an endpoint string
 * into a device id, sent as devid, and a key that travels inside the CtrlArgs attr. devSetNo
 * instead packs a list of key/value pairs into one hex-encoded byte record. Because it is a
 * CtrlCommand, it goes to the ctrl CoAP path or the Ctrl MQTT path.
 */
package com.kf1.mlinklib.core.client;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.entities.CtrlArgs;
import com.kf1.mlinklib.core.enums.ClassId;
import com.kf1.mlinklib.core.enums.ValType;
import com.kf1.mlinklib.core.helper.EndpointHelper;
import com.kf1.mlinklib.utils.ByteUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DevSetCommand extends CtrlCommand {
    public static final String GET = "get";
    public static final String SET = "set";
    public static final String DEL = "del";

    @Expose private String devid;
    /**
     * This is the inner operation (GET, SET or DEL), separate from the outer devset cmd returned
     * by getCmd.
     */
    @Expose private String cmd;
    @Expose private int objtype;
    @Expose private String objid;
    @Expose private Object attr;
    /**
     * These are boxed so they stay null until set.
     */
    @Expose private Integer limit;
    @Expose private Integer page;

    public DevSetCommand setDevId(String devId) {
        this.devid = devId;
        return this;
    }

    public DevSetCommand setCmd(String cmd) {
        this.cmd = cmd;
        return this;
    }

    public DevSetCommand setClassId(int classid) {
        this.objtype = classid;
        return this;
    }

    public DevSetCommand setClassId(ClassId val) {
        return setClassId(val.value());
    }

    public DevSetCommand setObjId(String objid){
        this.objid = objid;
        return this;
    }

    public DevSetCommand setAttr(CtrlArgs args){
        this.attr = args;
        return this;
    }

    public DevSetCommand setAttr(List<CtrlArgs> list){
        this.attr = list;
        return this;
    }

    public DevSetCommand setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public DevSetCommand setPage(int page) {
        this.page = page;
        return this;
    }

    public static DevSetCommand devSetScene(String sceneId, String endpoint, CtrlArgs args) {
        String devId = EndpointHelper.parseDevId(endpoint);
        return new DevSetCommand().setDevId(devId).setCmd(SET).setClassId(ClassId.Scene).setObjId(sceneId).setAttr(args);
    }

    public static DevSetCommand devDelScene(String sceneId, String endpoint) {
        String devId = EndpointHelper.parseDevId(endpoint);
        String key = EndpointHelper.parseKey(endpoint);
        CtrlArgs args = new CtrlArgs().setKey(key);
        return new DevSetCommand().setDevId(devId).setCmd(DEL).setClassId(ClassId.Scene).setObjId(sceneId).setAttr(args);
    }

    public static DevSetCommand devSetGroup(String endpoint, int groupAddr) {
        String devId = EndpointHelper.parseDevId(endpoint);
        String key = EndpointHelper.parseKey(endpoint);
        CtrlArgs args = new CtrlArgs().setKey(key);
        // The address is masked to 16 bits before formatting: -1 becomes 65535 and 0x12345 becomes
        // 9029.
        String objId = Integer.toString(groupAddr & 0xFFFF);
        return new DevSetCommand().setDevId(devId).setCmd(SET).setClassId(ClassId.Group).setObjId(objId).setAttr(args);
    }

    public static DevSetCommand devDelGroup(String endpoint, int groupAddr) {
        String devId = EndpointHelper.parseDevId(endpoint);
        String key = EndpointHelper.parseKey(endpoint);
        CtrlArgs args = new CtrlArgs().setKey(key);
        String objId = Integer.toString(groupAddr & 0xFFFF);
        return new DevSetCommand().setDevId(devId).setCmd(DEL).setClassId(ClassId.Group).setObjId(objId).setAttr(args);
    }

    public static DevSetCommand devSetNo(String devId, List<CtrlArgs> list) {
        // Sorts the caller's list in place by numeric key. A non-numeric key or value throws
        // NumberFormatException.
        Collections.sort(list, new Comparator<CtrlArgs>() {
            @Override
            public int compare(CtrlArgs o1, CtrlArgs o2) {
                return Integer.valueOf(o1.getKey()) - Integer.valueOf(o2.getKey());
            }
        });

        // The layout is a count byte, then three bytes per entry: its index in sorted order (not
        // its key), then its value's low byte and high byte. Keys 2→300 and 1→5 give 02 00 05 00
        // 01 2C 01. Counts above 255 and values above 0xFFFF keep only their low bits.
        byte[] bytes = new byte[1 + list.size() * 3];
        bytes[0] = (byte)list.size();
        for(int i = 0; i < list.size(); i++) {
            bytes[3*i + 1] = (byte)i;
            int scene_no = Integer.valueOf(list.get(i).getValue());
            bytes[3*i + 1 + 1] = (byte)(scene_no & 0xFF);
            bytes[3*i + 1 + 2] = (byte)((scene_no >> 8) & 0xFF);
        }

        // No object id is set here, so objid stays null.
        return new DevSetCommand().setDevId(devId).setCmd(SET).setClassId(ClassId.SceneShow).setAttr(new CtrlArgs()
        .setValType(ValType.HEX).setValue(ByteUtils.toHexString(bytes)));
    }

    @Override
    String getCmd() {
        return "devset";
    }

    @Override
    Object getData() {
        return this;
    }
}
