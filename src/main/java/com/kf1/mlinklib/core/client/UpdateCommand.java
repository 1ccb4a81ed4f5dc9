/*
 * Builds "update" commands whose payload is the command object itself. That payload holds a class
 * id telling which kind of record is updated and an object holding its data. Each static factory
 * pairs one ClassId with either the entity object as given or a map assembled from its arguments.
 * The @Expose fields are the ones Gson keeps when it is configured to serialize only exposed
 * fields.
 */
package com.kf1.mlinklib.core.client;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.entities.DeviceObj;
import com.kf1.mlinklib.core.entities.EndpointLinkObj;
import com.kf1.mlinklib.core.entities.EndpointObj;
import com.kf1.mlinklib.core.entities.LinkTaskObj;
import com.kf1.mlinklib.core.entities.LinkTaskTriggerObj;
import com.kf1.mlinklib.core.entities.NetDeviceObj;
import com.kf1.mlinklib.core.entities.RoomObj;
import com.kf1.mlinklib.core.entities.SceneObj;
import com.kf1.mlinklib.core.entities.SceneShowAction;
import com.kf1.mlinklib.core.entities.SceneShowObj;
import com.kf1.mlinklib.core.enums.ClassId;

import java.util.HashMap;
import java.util.List;

/**
 * 存储{"cmd":"update"}类型的指令
 */
public class UpdateCommand extends ManagerCommand {

    @Expose
    private int classid;
    @Expose
    private Object obj;

    public UpdateCommand setClassId(int id) {
        classid = id;
        return this;
    }

    public UpdateCommand setClassId(ClassId id) {
        classid = id.value();
        return this;
    }

    public UpdateCommand setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    public static UpdateCommand updateNetDevice(NetDeviceObj obj) {
        return new UpdateCommand().setClassId(ClassId.NetDevice).setObj(obj);
    }

    public static UpdateCommand updateDevice(DeviceObj obj) {
        return new UpdateCommand().setClassId(ClassId.Device).setObj(obj);
    }

    /**
     * The array and List overloads build the same map of "fid" and "endpoint"; they differ only in
     * the container type of the endpoints.
     */
    public static UpdateCommand updateEndpoint(String fid, EndpointObj[] endpoints) {
        HashMap<String, Object> obj = new HashMap<String, Object>();
        obj.put("fid", fid);
        obj.put("endpoint", endpoints);
        return new UpdateCommand().setClassId(ClassId.Endpoint).setObj(obj);
    }

    public static UpdateCommand updateEndpoint(String fid, List<? extends EndpointObj> endpoints) {
        HashMap<String, Object> obj = new HashMap<String, Object>();
        obj.put("fid", fid);
        obj.put("endpoint", endpoints);
        return new UpdateCommand().setClassId(ClassId.Endpoint).setObj(obj);
    }

    public static UpdateCommand updateScene(SceneObj obj) {
        return new UpdateCommand().setClassId(ClassId.Scene).setObj(obj);
    }

    public static UpdateCommand updateRoom(RoomObj obj) {
        return new UpdateCommand().setClassId(ClassId.Room).setObj(obj);
    }

    public static UpdateCommand updateEndpointLink(EndpointLinkObj obj) {
        return new UpdateCommand().setClassId(ClassId.EndpointLink).setObj(obj);
    }

    public static UpdateCommand updateLinkTask(LinkTaskObj obj) {
        return new UpdateCommand().setClassId(ClassId.LinkTask).setObj(obj);
    }

    public static UpdateCommand updateLinkTaskTrigger(String id, LinkTaskTriggerObj[] inputs) {
        // cflag sets one low bit per trigger input, 2^n - 1: 3 inputs give 7 (binary 111), and an
        // empty or null array gives 0; from 31 inputs on, the double-to-int cast yields
        // Integer.MAX_VALUE.
        int cflag = (inputs != null) ? (int) (Math.pow(2, inputs.length) - 1) : 0;

        HashMap<String, Object> obj = new HashMap<String, Object>();
        obj.put("id", id);
        obj.put("cflag", cflag);
        // A null array is stored as null under "input", alongside cflag 0.
        obj.put("input", inputs);

        return new UpdateCommand().setClassId(ClassId.LinkTaskTrigger).setObj(obj);
    }

    public static UpdateCommand updateLinkTaskTrigger(String id, List<? extends LinkTaskTriggerObj> inputs) {
        // Same mask as the array overload, counted from the list size.
        int cflag = (inputs != null) ? (int) (Math.pow(2, inputs.size()) - 1) : 0;

        HashMap<String, Object> obj = new HashMap<String, Object>();
        obj.put("id", id);
        obj.put("cflag", cflag);
        obj.put("input", inputs);

        return new UpdateCommand().setClassId(ClassId.LinkTaskTrigger).setObj(obj);
    }

    public static UpdateCommand updateSceneShow(SceneShowObj obj) {
        // Rejects an empty or null id before building anything.
        if (TextUtils.isEmpty(obj.getId())) {
            throw new IllegalArgumentException("scene id cannot be empty!");
        }

        String[] byteList = null;
        SceneShowAction[] actions = obj.getActions();
        if (actions != null) {
            byteList = new String[actions.length];
            // Each action is sent as its toString form, in the actions' order; null actions leave
            // "dolist" null.
            for (int i = 0; i < actions.length; i++) {
                byteList[i] = actions[i].toString();
            }
        }

        HashMap<String, Object> obj1 = new HashMap<String, Object>();
        obj1.put("id", obj.getId());
        obj1.put("dolist", byteList);

        return new UpdateCommand().setClassId(ClassId.SceneShow).setObj(obj1);
    }

    @Override
    String getCmd() {
        return "update";
    }

    @Override
    Object getData() {
        // Returning this makes classid and obj the payload rather than a separate map.
        return this;
    }
}
