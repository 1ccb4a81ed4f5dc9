/*
 * Builds del commands that name an object to remove by class id and object id. Each static factory
 * only pairs a ClassId with the given id string. getData returns the command itself, so classid
 * and objid form the data sent with the del cmd. Nothing here checks the id, so a null or empty id
 * is passed through as given.
 */
package com.kf1.mlinklib.core.client;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.enums.ClassId;

public class DelCommand extends ManagerCommand {

    @Expose private int classid;
    @Expose private String objid;

    public DelCommand setClassId(int classid) {
        this.classid = classid;
        return this;
    }

    public DelCommand setClassId(ClassId val) {
        this.classid = val.value();
        return this;
    }

    public DelCommand setObjId(String id){
        this.objid = id;
        return this;
    }

    public static DelCommand delDevice(String devId) {
        return new DelCommand().setClassId(ClassId.Device).setObjId(devId);
    }

    /**
     * The endpoint string is used as the object id as is, not split into device id and key as
     * DevSetCommand does.
     */
    public static DelCommand delEndpoint(String endpoint) {
        return new DelCommand().setClassId(ClassId.Endpoint).setObjId(endpoint);
    }

    public static DelCommand delScene(String sceneId) {
        return new DelCommand().setClassId(ClassId.Scene).setObjId(sceneId);
    }

    public static DelCommand delRoom(String roomId) {
        return new DelCommand().setClassId(ClassId.Room).setObjId(roomId);
    }

    public static DelCommand delEndpointLink(String linkId) {
        return new DelCommand().setClassId(ClassId.EndpointLink).setObjId(linkId);
    }

    public static DelCommand delLinkTask(String linkTaskId) {
        return new DelCommand().setClassId(ClassId.LinkTask).setObjId(linkTaskId);
    }

    public static DelCommand delLinkTaskTrigger(String triggerId) {
        return new DelCommand().setClassId(ClassId.LinkTaskTrigger).setObjId(triggerId);
    }

    public static DelCommand delSceneShow(String sceneId) {
        return new DelCommand().setClassId(ClassId.SceneShow).setObjId(sceneId);
    }

    @Override
    String getCmd() {
        return "del";
    }

    @Override
    Object getData() {
        return this;
    }

}
