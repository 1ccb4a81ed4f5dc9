/*
 * Holds a scene with the same fields as SceneEntity minus is_collection, together with the list of
 * ActionObjEntity items it carries. Each getter sits next to its setter, and the actions list is
 * stored and returned as the same reference.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class SceneEpRelationEntity {

    private long id;
    /**
     * room_uid is a String here but a long in SceneEntity and SceneObjEntity, so values do not
     * pass between them without a conversion.
     */
    private String room_uid;
    private int scene_index;
    private String name;
    private String desc;
    private String photo;
    private String position_index;
    private List<ActionObjEntity> actions;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRoom_uid() {
        return room_uid;
    }

    public void setRoom_uid(String room_uid) {
        this.room_uid = room_uid;
    }

    public int getScene_index() {
        return scene_index;
    }

    public void setScene_index(int scene_index) {
        this.scene_index = scene_index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPosition_index() {
        return position_index;
    }

    public void setPosition_index(String position_index) {
        this.position_index = position_index;
    }

    public List<ActionObjEntity> getActions() {
        return actions;
    }

    /**
     * No copy is made, so later changes to the caller's list show through getActions; a null
     * leaves the scene with no list rather than an empty one.
     */
    public void setActions(List<ActionObjEntity> actions) {
        this.actions = actions;
    }
}
