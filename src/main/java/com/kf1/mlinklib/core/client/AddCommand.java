/*
 * Builds add commands that pair the add cmd with a class id and an object describing what to
 * create. Each static factory picks a ClassId and then either passes the entity through unchanged
 * or wraps fields in a HashMap whose keys become JSON member names. The setters return this so the
 * factories can chain them. getData returns the command itself, so classid and obj are what
 * travels as the request's data.
 */
package com.kf1.mlinklib.core.client;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.entities.DeviceObj;
import com.kf1.mlinklib.core.entities.EndpointLinkObj;
import com.kf1.mlinklib.core.entities.EndpointObj;
import com.kf1.mlinklib.core.entities.LinkTaskObj;
import com.kf1.mlinklib.core.entities.LinkTaskTriggerObj;
import com.kf1.mlinklib.core.entities.RoomObj;
import com.kf1.mlinklib.core.entities.SceneObj;
import com.kf1.mlinklib.core.entities.SceneShowAction;
import com.kf1.mlinklib.core.entities.SceneShowObj;
import com.kf1.mlinklib.core.enums.ClassId;

import java.util.HashMap;
import java.util.List;

public class AddCommand extends ManagerCommand {

    @Expose private int classid;
    @Expose private Object obj;

    public AddCommand setClassId(int classid) {
        this.classid = classid;
        return this;
    }

    public AddCommand setClassId(ClassId val) {
        this.classid = val.value();
        return this;
    }

    public AddCommand setObj(Object obj){
        this.obj = obj;
        return this;
    }

    public static AddCommand addDevice(DeviceObj obj) {
        return new AddCommand().setClassId(ClassId.Device).setObj(obj);
    }

    /**
     * The parent id goes under fid and the endpoints under endpoint. The array and List overloads
     * differ only in the collection type stored.
     */
    public static AddCommand addEndpoint(String id, EndpointObj[] endpoint) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("fid", id);
        hashMap.put("endpoint", endpoint);

        return new AddCommand().setClassId(ClassId.Endpoint).setObj(hashMap);
    }

    public static AddCommand addEndpoint(String id, List<? extends EndpointObj> endpoint) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("fid", id);
        hashMap.put("endpoint", endpoint);

        return new AddCommand().setClassId(ClassId.Endpoint).setObj(hashMap);
    }

    public static AddCommand addScene(SceneObj scene) {
        return new AddCommand().setClassId(ClassId.Scene).setObj(scene);
    }

    public static AddCommand addRoom(RoomObj room) {
        return new AddCommand().setClassId(ClassId.Room).setObj(room);
    }

    public static AddCommand addEndpointLink(EndpointLinkObj endpointLink) {
        return new AddCommand().setClassId(ClassId.EndpointLink).setObj(endpointLink);
    }

    public static AddCommand addLinkTask(LinkTaskObj linkTask) {
        return new AddCommand().setClassId(ClassId.LinkTask).setObj(linkTask);
    }

    public static AddCommand addLinkTaskTrigger(String id, LinkTaskTriggerObj[] linkTaskTriggers) {
        // cflag sets one low bit per trigger, 2^n - 1: three triggers give 7 (binary 111), an
        // empty array gives 0, and null gives 0 with input stored as null. Math.pow works in
        // double, so from 31 triggers on the cast stays at Integer.MAX_VALUE.
        int cflag = linkTaskTriggers == null ? 0 : (int)(Math.pow(2, linkTaskTriggers.length) - 1);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("cflag", cflag);
        hashMap.put("input", linkTaskTriggers);
        return new AddCommand().setClassId(ClassId.LinkTaskTrigger).setObj(hashMap);
    }

    public static AddCommand addLinkTaskTrigger(String id, List<? extends LinkTaskTriggerObj> linkTaskTriggers) {
        // This is the same mask as the array overload, sized from the list.
        int cflag = linkTaskTriggers == null ? 0 : (int) (Math.pow(2, linkTaskTriggers.size()) - 1);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("cflag", cflag);
        hashMap.put("input", linkTaskTriggers);
        return new AddCommand().setClassId(ClassId.LinkTaskTrigger).setObj(hashMap);
    }

    public static AddCommand addSceneShow(SceneShowObj scene) {
        // TextUtils.isEmpty rejects both a null and an empty id, so the command is never built
        // without one.
        if(TextUtils.isEmpty(scene.getId())) {
            throw new IllegalArgumentException("scene id cannot be empty!");
        }

        SceneShowAction[] actions = scene.getActions();
        // Each action is sent as its toString() text, in the same order. A null action array
        // leaves dolist null rather than empty.
        String[] dolist = actions == null ? null : new String[actions.length];
        if(dolist != null) {
            for(int i = 0; i < actions.length; i++) {
                dolist[i] = actions[i].toString();
            }
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", scene.getId());
        hashMap.put("dolist", dolist);

        return new AddCommand().setClassId(ClassId.SceneShow).setObj(hashMap);
    }

    @Override
    String getCmd() {
        return "add";
    }

    @Override
    Object getData() {
        return this;
    }

}
